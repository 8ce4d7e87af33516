/*
 * Receives the WeChat payment result and reports success to the callback kept on IndexActivity. It
 * shows a toast for cancel or failure and always closes itself.
 */
package com.lz.localgamesz.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.interfac.IOnPaySuccess;
import com.lz.localgamesz.utils.AppManager;
import com.lz.localgamesz.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 0 is success, -2 the SDK's user-cancel code, and anything else a failure. The success
        // callback runs only if IndexActivity is alive and has one set; otherwise nothing else
        // happens.
        if (baseResp.errCode == 0) {
            // 支付结果回调由CzVipActivity设置在IndexActivity上
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (activity != null) {
                IOnPaySuccess iOnPaySuccess = ((IndexActivity) activity).getiOnPaySuccess();
                if (iOnPaySuccess != null) {
                    iOnPaySuccess.onSuccess();
                }
            }
        } else if (baseResp.errCode == -2) {
            ToastUtils.showShortToast(this, "支付未完成");
        } else {
            ToastUtils.showShortToast(this, "支付失败");
        }
        // Every result ends here, so the activity never stays open.
        finish();
    }
}
