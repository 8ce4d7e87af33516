/*
 * Receives the WeChat login result, exchanges the authorization code for an account on the server,
 * and closes itself. handleIntent in onCreate leads to onResp, which posts the code from a
 * successful SendAuth response to the login endpoint. On status 0, the userid, token and login
 * flag are stored before the account is handed to the callback FloatShowUtil left on
 * IndexActivity. The activity finishes on every path: at once on an error, and otherwise when the
 * reply or a network failure arrives.
 */
package com.lz.localgamesz.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.bean.UserAccountBean;
import com.lz.localgamesz.interfac.IOnWxLoginOrBind;
import com.lz.localgamesz.utils.AppManager;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 微信登录回调：用授权code向服务端换取账号
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode -2 is the SDK's user-cancel code; any other error, or a response that is not a
        // login response, counts as a failure.
        if (baseResp.errCode != 0 || !(baseResp instanceof SendAuth.Resp)) {
            ToastUtils.showShortToast(this, baseResp.errCode == -2 ? "登录已取消" : "登录失败");
            finish();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "wxLogin");
        map.put("code", ((SendAuth.Resp) baseResp).code);
        // HttpUtil adds the userid and token stored before this login and moves the URL onto
        // server_url.
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/account/WxLogin.ashx",
                map, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // Finished first, so the activity closes even if the parsing below throws;
                        // HttpUtil catches that exception.
                        finish();
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        // An empty body, or one that Gson reads as null, ends here with no
                        // message.
                        UserAccountBean bean = new Gson().fromJson(result, UserAccountBean.class);
                        if (bean == null) {
                            return;
                        }
                        if (bean.getStatus() == 0) {
                            // Stored before the callback runs, so any request the callback starts
                            // carries the new account.
                            SharedPreferencesUtil.getInstance(WXEntryActivity.this).setUserid(bean.getUserid());
                            SharedPreferencesUtil.getInstance(WXEntryActivity.this).setToken(bean.getToken());
                            SharedPreferencesUtil.getInstance(WXEntryActivity.this).setIsWxLogin(true);
                            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                            if (activity != null) {
                                // If no callback was set, the account is still stored, but nothing
                                // is told.
                                IOnWxLoginOrBind iOnWxLoginOrBind = ((IndexActivity) activity).getiOnWxLoginOrBind();
                                if (iOnWxLoginOrBind != null) {
                                    iOnWxLoginOrBind.onBindOrLoginResult(bean);
                                }
                            }
                        } else {
                            // Any non-zero status shows the server's msg, if there is one.
                            RequestFailStausUtil.handlerRequestErrorStatus(WXEntryActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showShortToast(WXEntryActivity.this, "请检查当前网络!");
                        finish();
                    }
                });
    }
}
