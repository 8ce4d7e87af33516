/*
 * Shows in-page overlays inside a FrameLayout the caller supplies: one for WeChat login behind a
 * terms checkbox, one to confirm a purchase. showFloat empties the container, inflates the chosen
 * layout into it and makes it visible. hideFloat hides and empties it, so only one overlay exists
 * at a time. The login result does not come back here directly: a callback is left on the live
 * IndexActivity, WeChat's answer reaches WXEntryActivity, and that activity calls the callback,
 * which closes the overlay and forwards the account to the caller.
 */
package com.lz.localgamesz.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.activity.IndexActivity;
import com.lz.localgamesz.bean.UserAccountBean;
import com.lz.localgamesz.interfac.IOnBtnClick;
import com.lz.localgamesz.interfac.IOnWxLoginOrBind;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 页面内浮层：微信登录、确认支付
 */
public class FloatShowUtil {

    public static void showWxLoginFloat(final Activity activity, final FrameLayout frameLayout, final IOnWxLoginOrBind iOnWxLoginOrBind) {
        View view = showFloat(activity, frameLayout, R.layout.float_wx_login);
        final ImageView imageCheck = view.findViewById(R.id.iv_float_check);
        // The checkbox state lives in the view's tag as a Boolean and starts unchecked; the click
        // branch and the login check both read it back from there.
        imageCheck.setTag(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_float_check) {
                    // Flips the stored state and swaps the icon to match.
                    boolean check = !(boolean) imageCheck.getTag();
                    imageCheck.setImageResource(check ? R.mipmap.mine_xz : R.mipmap.mine_wxz);
                    imageCheck.setTag(check);
                } else if (id == R.id.tv_float_xieyi) {
                    DialogUtil.openWebPage(activity, "file:///android_asset/yonghuxieyi.html");
                } else if (id == R.id.tv_float_yinsi) {
                    DialogUtil.openWebPage(activity, "file:///android_asset/yinsizhengce.html");
                } else if (id == R.id.tv_float_login) {
                    // Login is refused until the box is ticked, and then until WeChat is found
                    // installed.
                    if (!(boolean) imageCheck.getTag()) {
                        ToastUtils.showShortToast(activity, "请先勾选同意用户协议与隐私政策");
                        return;
                    }
                    if (!ApkFile.isAPKinstall(activity, "com.tencent.mm")) {
                        ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                        return;
                    }
                    // 登录结果由WXEntryActivity经IndexActivity回调
                    Activity indexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
                    // If IndexActivity is not alive, the request is still sent, but no callback is
                    // left to hand the account back or close the overlay.
                    if (indexActivity != null) {
                        ((IndexActivity) indexActivity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                            @Override
                            public void onBindOrLoginResult(UserAccountBean bean) {
                                // Closes the overlay before forwarding, so the caller already sees
                                // it gone.
                                hideFloat(frameLayout);
                                iOnWxLoginOrBind.onBindOrLoginResult(bean);
                            }
                        });
                    }
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                    // The SDK needs the app registered before sendReq; the second install check
                    // uses the SDK's own test.
                    iwxapi.registerApp("YOUR_WX_APP_ID");
                    if (iwxapi.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks for access to the user's profile; WeChat returns
                        // the state string unchanged with the result.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_login";
                        iwxapi.sendReq(req);
                    } else {
                        ToastUtils.showShortToast(activity, "您的设备未安装微信客户端");
                    }
                }
            }
        };
        imageCheck.setOnClickListener(listener);
        view.findViewById(R.id.tv_float_xieyi).setOnClickListener(listener);
        view.findViewById(R.id.tv_float_yinsi).setOnClickListener(listener);
        view.findViewById(R.id.tv_float_login).setOnClickListener(listener);
    }

    public static void showConfirmPayFloat(Activity activity, final FrameLayout frameLayout, String price, String waresName, final IOnBtnClick iOnBtnClick) {
        View view = showFloat(activity, frameLayout, R.layout.float_confirm_pay);
        ((TextView) view.findViewById(R.id.tv_float_pay_des)).setText("确认开通" + waresName + "(¥" + price + ")?");
        view.findViewById(R.id.tv_float_pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFloat(frameLayout);
            }
        });
        view.findViewById(R.id.tv_float_pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden first, so the overlay is gone whatever the callback does; cancelling only
                // hides it and reports nothing.
                hideFloat(frameLayout);
                iOnBtnClick.onClick();
            }
        });
    }

    // 浮层放入frameLayout并显示，点击浮层外的半透明区域关闭
    private static View showFloat(Activity activity, final FrameLayout frameLayout, int layoutId) {
        // Clears whatever overlay was there before, so a second call replaces the first instead of
        // stacking on it.
        frameLayout.removeAllViews();
        // Inflated with the container as parent so it gets FrameLayout params, but attached only
        // by addView below.
        View view = LayoutInflater.from(activity).inflate(layoutId, frameLayout, false);
        // Any tap that no clickable child handles reaches this root view and closes the overlay.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFloat(frameLayout);
            }
        });
        frameLayout.addView(view);
        frameLayout.setVisibility(View.VISIBLE);
        return view;
    }

    private static void hideFloat(FrameLayout frameLayout) {
        // Emptying the container also drops the overlay's listeners, and with them their
        // references to the activity and callbacks.
        frameLayout.setVisibility(View.GONE);
        frameLayout.removeAllViews();
    }
}
