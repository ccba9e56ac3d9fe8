// Stand-in for WeChat's com.tencent.mm.opensdk.modelbase.BaseResp (a billing service): WeChat's answer.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
}
