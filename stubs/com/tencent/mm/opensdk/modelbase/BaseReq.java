// Stand-in for WeChat's com.tencent.mm.opensdk.modelbase.BaseReq (a billing service): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
