/*
 * Shows the rules screen full-screen with a translucent status bar. initView sizes the title bar,
 * the close button, the picture and the rule texts through scaleSize, and tapping close finishes
 * the activity. Nothing is loaded or saved.
 */
package com.lz.localgamesz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 说明: 规则界面
 */

public class RuleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule);

        // setContentView must run first, since initView finds every view by id.
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // The status bar height is read after the bar is made translucent, and the title uses it
        // next.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        FrameLayout flTitle = findViewById(R.id.fl_title);
        // The status bar height goes into the title bar's margins, so the title is not drawn under
        // the translucent status bar.
        LayoutParamsUtil.setLinearLayoutParams(flTitle, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(60), new int[]{0, statusBarHeight, 0, 0});
        ImageView ivClose = findViewById(R.id.iv_close);
        LayoutParamsUtil.setFrameLayoutParams(ivClose, scaleSize(44), ViewGroup.LayoutParams.MATCH_PARENT, null);
        // The padding around the close icon shrinks the drawn image while the 44-wide frame stays
        // the tap area.
        ivClose.setPadding(scaleSize(11), scaleSize(19), scaleSize(11), scaleSize(19));
        ivClose.setOnClickListener(this);

        LinearLayout llRuleContent = findViewById(R.id.ll_content);
        // The content column gets a fixed scaled width of 375, and the picture below gets a scaled
        // height of 367.
        LayoutParamsUtil.setFrameLayoutParams(llRuleContent, scaleSize(375), ViewGroup.LayoutParams.MATCH_PARENT, null);
        ImageView ivHelpAboutSz = findViewById(R.id.iv_help_aboutsz);
        LayoutParamsUtil.setLinearLayoutParams(ivHelpAboutSz, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(367), null);
        LinearLayout llDes = findViewById(R.id.ll_des);
        LayoutParamsUtil.setLinearLayoutParams(llDes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{scaleSize(25), scaleSize(25), scaleSize(19), 0});
        TextView tvRuleTitle = findViewById(R.id.tv_rule_des);
        LayoutParamsUtil.setLinearLayoutParams(tvRuleTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(13), 0, 0});
        TextView tvRule1 = findViewById(R.id.tv_rule1);
        LayoutParamsUtil.setLinearLayoutParams(tvRule1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(5), 0, 0});
        TextView tvRule2 = findViewById(R.id.tv_rule2);
        LayoutParamsUtil.setLinearLayoutParams(tvRule2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(15), 0, 0});
        TextView tvRule3 = findViewById(R.id.tv_rule3);
        // Only the last rule text has a bottom margin (scaled 30), which keeps space between it
        // and the end of the scrolled content.
        LayoutParamsUtil.setLinearLayoutParams(tvRule3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(15), 0, scaleSize(30)});

        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * 根据手机的分辨率设定 宽和高
     */
    private int scaleSize(float scaleValue) {
        // Every layout size on this screen passes through here, so they all scale together.
        return ScreenUtils.getFitScreenSizeDp2Px(this, scaleValue);
    }

    @Override
    public void onClick(View view) {
        // When mAntiShake.check reports a repeated click, the method returns and the tap is
        // ignored.
        if (mAntiShake.check(view)) return;
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }
}
