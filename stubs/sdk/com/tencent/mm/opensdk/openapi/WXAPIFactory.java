// Stand-in for WeChat's open SDK: plays the WeChat app, answering the app's wxapi activities itself.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    /**
     * appId and checkSignature are ignored here; the real SDK uses them to bind the app and check
     * WeChat's signature.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Always true here with nothing registered; the real call can return false.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isWXAppInstalled()) {
                    return false;
                }
                BaseResp resp;
                String activity;
                if (req instanceof SendAuth.Req) {
                    //登录: 同意授权, 给一个新的 code
                    SendAuth.Resp authResp = new SendAuth.Resp();
                    authResp.errCode = 0;
                    authResp.code = UUID.randomUUID().toString().replace("-", "");
                    resp = authResp;
                    activity = "WXEntryActivity";
                } else if (req instanceof PayReq) {
                    //支付: 总是未支付
                    resp = new PayResp();
                    // -2 is the SDK's user-cancel code: every payment here ends cancelled at once,
                    // where the real SDK waits for WeChat's answer.
                    resp.errCode = -2;
                    activity = "WXPayEntryActivity";
                } else {
                    return false;
                }
                Bundle bundle = new Bundle();
                resp.toBundle(bundle);
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".wxapi." + activity));
                intent.putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent.getExtras();
                String answer = extras == null ? null : extras.getString(BaseResp.KEY_RESP);
                BaseResp resp;
                if (SendAuth.Resp.class.getName().equals(answer)) {
                    resp = new SendAuth.Resp();
                } else if (PayResp.class.getName().equals(answer)) {
                    resp = new PayResp();
                } else {
                    return false;
                }
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
