// Stand-in for WeChat's open SDK (the WeChat app is not on any machine here): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
