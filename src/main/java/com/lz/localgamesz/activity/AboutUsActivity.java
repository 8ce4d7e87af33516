/*
 * Builds the about screen. It sizes each view with screen-scaled values and shows the app name and
 * company read from shared preferences, plus the installed version name. It also routes taps on
 * the back arrow, version row, support row and registration text. Tapping the version row posts a
 * version-check request, and the reply is compared with the version name captured in initView to
 * open either an update dialog or an up-to-date toast. A flag shared by versionCheck and its
 * callbacks keeps a single check in flight. The support row and the registration text each hand a
 * ClickBean to ClickUtil, which runs the action named in the bean.
 */
package com.lz.localgamesz.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.ClickBean;
import com.lz.localgamesz.bean.VersionCheckBean;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.ClickUtil;
import com.lz.localgamesz.utils.DialogUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.ToastUtils;
import com.lz.localgamesz.utils.ApkFile;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Fixed registration number, appended after the company line at the bottom of the screen.
     */
    private static final String BeiAnString = "浙ICP备20005722号-20A";
    /**
     * True while a version-check request is outstanding. versionCheck sets it and both callbacks
     * clear it, so repeated taps before a reply send no extra requests.
     */
    private boolean mBooleanIsVersionCheck;
    /**
     * Installed version name, filled in initView. It stays null if the package lookup fails, and
     * then any non-empty server version counts as different.
     */
    private String mStringVersionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(AboutUsActivity.this, getResources().getDrawable(R.color.color_about_us));
        StatusBarUtils.setStatusBarFontColor(AboutUsActivity.this, true);

        ImageView imageBack = findViewById(R.id.iv_back);
        // Padding widens the back arrow's touch target beyond its drawn size.
        imageBack.setPadding(scaleSize(15f), scaleSize(20f), scaleSize(15f), scaleSize(20f));
        imageBack.setOnClickListener(this);

        ImageView imageIcon = findViewById(R.id.iv_icon);
        LayoutParamsUtil.setLinearLayoutParams(imageIcon, scaleSize(90f), scaleSize(90f), new int[]{0, scaleSize(25f), 0, 0});
        imageIcon.setImageResource(R.mipmap.about_us_icon);

        TextView textAppName = findViewById(R.id.tv_app_name);
        LayoutParamsUtil.setLinearLayoutParams(textAppName, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(19f), 0, 0});
        textAppName.setText(SharedPreferencesUtil.getInstance(AboutUsActivity.this).getAppName());


        TextView textAppVersion = findViewById(R.id.tv_app_version);
        LayoutParamsUtil.setLinearLayoutParams(textAppVersion, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(3f), 0, 0});

        try {
            // Reads this app's own package. On any exception the version text stays unset and
            // mStringVersionName stays null.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            String versionName = pi.versionName;
            mStringVersionName = versionName;
            textAppVersion.setText("V" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }


        View viewLine1 = findViewById(R.id.view_line1);
        // Divider thickness goes through getFitScreenSizePx2Px, unlike the other sizes, which use
        // the dp-based scaleSize.
        LayoutParamsUtil.setLinearLayoutParams(viewLine1, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getFitScreenSizePx2Px(AboutUsActivity.this, 1.5f), new int[]{scaleSize(24f), scaleSize(47f), scaleSize(24f), 0});

        FrameLayout flCheckVersion = findViewById(R.id.fl_check_version);
        LayoutParamsUtil.setLinearLayoutParams(flCheckVersion, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(55f), new int[]{scaleSize(24f), 0, scaleSize(24f), 0});
        flCheckVersion.setOnClickListener(this);

        ImageView imageJt1 = findViewById(R.id.iv_jt1);
        LayoutParamsUtil.setFrameLayoutParams(imageJt1, scaleSize(8f), scaleSize(13f), new int[]{0, 0, scaleSize(7f), 0});

        View viewLine2 = findViewById(R.id.view_line2);
        LayoutParamsUtil.setLinearLayoutParams(viewLine2, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getFitScreenSizePx2Px(AboutUsActivity.this, 1.5f), new int[]{scaleSize(24f), 0, scaleSize(24f), 0});

        FrameLayout flKefu = findViewById(R.id.fl_kefu);
        LayoutParamsUtil.setLinearLayoutParams(flKefu, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(55f), new int[]{scaleSize(24f), 0, scaleSize(24f), 0});
        flKefu.setOnClickListener(this);

        ImageView imageJt2 = findViewById(R.id.iv_jt2);
        LayoutParamsUtil.setFrameLayoutParams(imageJt2, scaleSize(8f), scaleSize(13f), new int[]{0, 0, scaleSize(7f), 0});

        View viewLine3 = findViewById(R.id.view_line3);
        LayoutParamsUtil.setLinearLayoutParams(viewLine3, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getFitScreenSizePx2Px(AboutUsActivity.this, 1.5f), new int[]{scaleSize(24f), 0, scaleSize(24f), 0});

        TextView textBeian = findViewById(R.id.tv_beian);
        LayoutParamsUtil.setLinearLayoutParams(textBeian, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, 0, 0, scaleSize(42f)});
        String appCompany = SharedPreferencesUtil.getInstance(AboutUsActivity.this).getAppCompany();
        String beianContent = appCompany + "（版权所有）" + "\n" + "APP备案号：" + BeiAnString;
        textBeian.setText(beianContent);
        textBeian.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The inherited mAntiShake rejects a rapid repeat tap on a view before any action runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // This branch has no return, so execution continues through the remaining id checks. None
        // of them match iv_back, so finish is the only effect.
        if (id == R.id.iv_back) {
            finish();
        }
        if (id == R.id.fl_check_version) {
            versionCheck();
            return;
        }
        if (id == R.id.fl_kefu) {
            // The support action is dispatched only when the package checked here is installed;
            // otherwise a toast says the client is missing.
            if (ApkFile.isAPKinstall(AboutUsActivity.this, "com.tencent.mm")) {
                ClickBean clickBean = new ClickBean();
                clickBean.setMethod("OpenWxfk");
                ClickUtil.click(AboutUsActivity.this, clickBean);
            } else {
                ToastUtils.showShortToast(AboutUsActivity.this, "您的设备未安装微信客户端");
            }

            return;
        }

        // The registration text opens the registration lookup site through ClickUtil's browser
        // action.
        if (id == R.id.tv_beian) {
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("Browser");
            clickBean.setUrl("https://beian.miit.gov.cn/");
            ClickUtil.click(AboutUsActivity.this, clickBean);
        }
    }

    /**
     * Overrides the base class's version check. The form body carries only action=versionCheck,
     * and an empty string is passed as HttpUtil's fourth argument.
     */
    @Override
    public void versionCheck() {
        if (mBooleanIsVersionCheck) {
            return;
        }
        // The flag is set before the request is sent, so a second tap arriving before either
        // callback returns at the check above.
        mBooleanIsVersionCheck = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "versionCheck");
        HttpUtil.getInstance().postFormRequest(
                AboutUsActivity.this, "https://app.gameserver.example//webservice/base/VersionCheck.ashx",
                map, "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // Cleared first, so every exit below still allows another check, including
                        // an empty body or an exception thrown by fromJson out of this method.
                        mBooleanIsVersionCheck = false;
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        VersionCheckBean versionCheckBean = mGson.fromJson(result, VersionCheckBean.class);
                        if (versionCheckBean != null) {
                            // Status 0 is success. Any other status is passed, together with the
                            // raw reply, to RequestFailStausUtil.
                            if (versionCheckBean.getStatus() == 0) {
                                String serverVersionName = versionCheckBean.getVersionname();
                                String updateNote = versionCheckBean.getNote();
                                String updateUrl = versionCheckBean.getUrl();
                                String dloadType = versionCheckBean.getDloadtype();
                                // Plain string equality is used. An empty server name, or any
                                // difference such as server 1.2.0 against installed 1.3.0, opens
                                // the update dialog. Only an exact match such as 1.3.0 and 1.3.0
                                // shows the up-to-date toast.
                                if (TextUtils.isEmpty(serverVersionName) || !serverVersionName.equals(mStringVersionName)) {
                                    DialogUtil.getInstance().showUpdataVersionDialog(AboutUsActivity.this, "1", serverVersionName, updateNote, updateUrl, dloadType);
                                } else {
                                    ToastUtils.showShortToast(AboutUsActivity.this, "当前已是最新版本");
                                }
                            } else {
                                RequestFailStausUtil.handlerRequestErrorStatus(AboutUsActivity.this, result);
                            }
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // Also cleared on network failure, so the user can tap again after the
                        // toast.
                        mBooleanIsVersionCheck = false;
                        ToastUtils.showShortToast("请检查当前网络!");
                    }
                });
    }


    /**
     * Converts a design size in dp to pixels through ScreenUtils. Most view sizes and margins in
     * initView pass through here.
     */
    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(AboutUsActivity.this, value);
    }

}
