/*
 * Personal center screen. It sizes a title bar and five menu rows by screen scale and routes row
 * clicks to other screens. It shows either the account row or the WeChat-login row, depending on
 * the stored login flag. The flag is read again in onResume and after a request-code-0 result
 * carrying zhuxiao_status, so the rows follow changes made on other screens. The share_info extra
 * is passed on to ActivityShare under the name shareInfo.
 */
package com.lz.localgamesz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;

/**
 * 个人中心：战绩、分享、关于我们、账号或微信登录入口
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Taken from the launching intent and forwarded unchanged; it may be null when the extra is
     * absent.
     */
    private String mStringShareInfo;
    /**
     * refreshRows keeps exactly one of these two rows visible.
     */
    private View mViewAccount;
    private View mViewWxLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initView();
    }

    private void initView() {
        StatusBarUtils.setStatusBarBg(PersonalInfoActivity.this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(PersonalInfoActivity.this, true);
        mStringShareInfo = getIntent().getStringExtra("share_info");

        FrameLayout frameTitle = findViewById(R.id.fl_title);
        LayoutParamsUtil.setLinearLayoutParams(frameTitle, -1, scaleSize(50f), null);
        ImageView imageBack = findViewById(R.id.iv_back);
        LayoutParamsUtil.setFrameLayoutParams(imageBack, scaleSize(45f), scaleSize(50f), null);
        imageBack.setPadding(scaleSize(15f), scaleSize(17f), scaleSize(15f), scaleSize(17f));
        imageBack.setOnClickListener(this);

        int lineHeight = ScreenUtils.getFitScreenSizePx2Px(PersonalInfoActivity.this, 1.5f);
        int[] rowIds = {R.id.ll_my_result, R.id.ll_share, R.id.ll_about_us, R.id.ll_account, R.id.ll_wx_login};
        for (int rowId : rowIds) {
            View row = findViewById(rowId);
            LayoutParamsUtil.setLinearLayoutParams(row, -1, scaleSize(55f), new int[]{0, lineHeight, 0, 0});
            row.setPadding(scaleSize(17f), 0, scaleSize(20f), 0);
            row.setOnClickListener(this);
        }
        // Both rows already got listeners and sizing in the loop; only their references are kept
        // here for toggling.
        mViewAccount = findViewById(R.id.ll_account);
        mViewWxLogin = findViewById(R.id.ll_wx_login);
        // Must run after both fields are assigned, since refreshRows dereferences them.
        refreshRows();
    }

    // 已微信登录显示账号入口，否则显示微信登录入口
    private void refreshRows() {
        boolean isWxLogin = SharedPreferencesUtil.getInstance(PersonalInfoActivity.this).getIsWxLogin();
        mViewAccount.setVisibility(isWxLogin ? View.VISIBLE : View.GONE);
        mViewWxLogin.setVisibility(isWxLogin ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the login flag each time the screen comes back, so a state changed elsewhere
        // shows without recreating the screen.
        refreshRows();
    }

    @Override
    public void onClick(View view) {
        // Ignores the click whenever mAntiShake.check returns true for this view.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_my_result) {
            startActivity(new Intent(PersonalInfoActivity.this, ResultDetailActivity.class));
        } else if (id == R.id.ll_share) {
            Intent intent = new Intent(PersonalInfoActivity.this, ActivityShare.class);
            intent.putExtra("shareInfo", mStringShareInfo);
            startActivity(intent);
        } else if (id == R.id.ll_about_us) {
            startActivity(new Intent(PersonalInfoActivity.this, AboutUsActivity.class));
        } else if (id == R.id.ll_account) {
            // Request code 0 is the one onActivityResult matches to detect a cancelled account.
            startActivityForResult(new Intent(PersonalInfoActivity.this, AccountActivity.class), 0);
        } else if (id == R.id.ll_wx_login) {
            // IndexActivity为singleTask，在onNewIntent中打开登录页
            Intent intent = new Intent(PersonalInfoActivity.this, IndexActivity.class);
            intent.putExtra("type", "login");
            startActivity(intent);
            // Finishes itself after starting IndexActivity, so leaving the login flow does not
            // land back on this screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as after pressing back, leaves the rows as they are.
        if (data == null) {
            return;
        }
        // Only request code 0 with RESULT_OK and a true zhuxiao_status updates the rows and closes
        // this screen; any other result keeps it open.
        if (requestCode == 0 && resultCode == RESULT_OK && data.getBooleanExtra("zhuxiao_status", false)) {
            refreshRows();
            finish();
        }
    }

    /**
     * Converts a design size to pixels fitted to the current screen via
     * ScreenUtils.getFitScreenSizeDp2Px.
     */
    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(PersonalInfoActivity.this, value);
    }
}
