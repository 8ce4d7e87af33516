/*
 * Account-cancellation screen. The confirm button posts a zhuxiao action. A reply with status 0
 * clears the stored WeChat-login and VIP flags, shows a toast, and finishes with RESULT_OK and a
 * true zhuxiao_status extra. PersonalInfoActivity reads that extra for request code 0 to refresh
 * and close itself. Any other status goes to RequestFailStausUtil, and a network failure only
 * shows a toast, leaving local state unchanged.
 */
package com.lz.localgamesz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.ToastUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 注销账号：解除微信绑定，清除会员及记录
 */
public class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(ZhuXiaoActivity.this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(ZhuXiaoActivity.this, true);

        FrameLayout frameTitle = findViewById(R.id.fl_title);
        LayoutParamsUtil.setLinearLayoutParams(frameTitle, -1, scaleSize(50f), null);
        ImageView imageBack = findViewById(R.id.iv_back);
        LayoutParamsUtil.setFrameLayoutParams(imageBack, scaleSize(45f), scaleSize(50f), null);
        imageBack.setPadding(scaleSize(15f), scaleSize(17f), scaleSize(15f), scaleSize(17f));
        imageBack.setOnClickListener(this);

        TextView textConfirm = findViewById(R.id.tv_zhuxiao_confirm);
        LayoutParamsUtil.setLinearLayoutParams(textConfirm, -1, scaleSize(44f), new int[]{scaleSize(20f), scaleSize(30f), scaleSize(20f), 0});
        textConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Returns when mAntiShake.check is true, so only clicks that pass the filter can send the
        // cancel request.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_zhuxiao_confirm) {
            zhuXiao();
        }
    }

    /**
     * Posts a form carrying only action=zhuxiao; the outcome arrives through the callback below,
     * and nothing changes locally until then.
     */
    private void zhuXiao() {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "zhuxiao");
        HttpUtil.getInstance().postFormRequest(
                ZhuXiaoActivity.this, "https://api.example//webservice/account/ZhuXiao.ashx",
                map, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // An empty body is ignored with no toast, and the screen stays open.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        // optInt with default -1 turns a missing or non-numeric status into the
                        // failure branch. A body that is not JSON makes the JSONObject constructor
                        // throw out of requestSuccess, which is declared to throw.
                        if (new JSONObject(result).optInt("status", -1) == 0) {
                            // Both flags are cleared before setResult, so the caller already sees
                            // the logged-out state when it re-reads preferences.
                            SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).setIsWxLogin(false);
                            SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).setIsVip(false);
                            ToastUtils.showShortToast(ZhuXiaoActivity.this, "注销成功");
                            Intent intent = new Intent();
                            intent.putExtra("zhuxiao_status", true);
                            // This extra lets the caller tell a completed cancellation from a
                            // plain back press.
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // For a non-zero status the raw reply goes to RequestFailStausUtil,
                            // and this screen stays open for another try.
                            RequestFailStausUtil.handlerRequestErrorStatus(ZhuXiaoActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // A network error only shows a toast; no stored flag changes.
                        ToastUtils.showShortToast(ZhuXiaoActivity.this, "请检查当前网络!");
                    }
                });
    }

    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(ZhuXiaoActivity.this, value);
    }
}
