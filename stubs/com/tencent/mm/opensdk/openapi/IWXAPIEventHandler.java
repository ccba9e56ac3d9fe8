// Stand-in for WeChat's com.tencent.mm.opensdk.openapi.IWXAPIEventHandler (a billing service).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
