// Stand-in for WeChat's open SDK (the WeChat app is not on any machine here): a payment answer.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
