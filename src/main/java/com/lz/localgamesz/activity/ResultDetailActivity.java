/*
 * Shows the player's stored statistics for every board size from 5 to 15, one white rounded card
 * per size, each with a size label, a count and a best time. The whole screen is built once in
 * onCreate: initView looks up the six views of each card, sizes them through setContentParams,
 * then fills them from SharedPreferencesUtil. Every dimension goes through scaleSize, so the
 * layout scales with the screen. onResume only runs the inherited versionCheck, and a tap on the
 * back icon closes the screen.
 */
package com.lz.localgamesz.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.TimeFormatUtil;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 说明: 战绩详情页面
 */

public class ResultDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The layout must be set before initView runs, because initView looks up every view by id and
     * would get nothing without it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);

        initView();
    }

    /**
     * Stored counts and best times are read only here, during creation, so they are not re-read
     * when the screen resumes.
     */
    private void initView() {
        //设置状态栏的颜色
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(R.color.color_my_result));
        StatusBarUtils.setStatusBarFontColor(this, true);
        //设置标题栏
        LayoutParamsUtil.setLinearLayoutParams(findViewById(R.id.fl_title), ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(60), null);
        ImageView ivBack = findViewById(R.id.iv_back);
        // Only horizontal padding is added, which widens the back icon's tap area without changing
        // the title bar height.
        ivBack.setPadding(scaleSize(13), 0, scaleSize(13), 0);
        // The activity itself is the listener, so the tap lands in onClick below.
        ivBack.setOnClickListener(this);

        //设置内容详情
        LinearLayout llContent = findViewById(R.id.ll_content);
        // The horizontal padding insets every card from the screen edges.
        llContent.setPadding(scaleSize(16), 0, scaleSize(16), 0);

        // Each board size repeats the same six-view block, with ids that end in the size. A new
        // size needs matching ids in the layout, plus entries in the label, count and best-time
        // sections below.
        LinearLayout llContent5 = findViewById(R.id.ll_content5);
        TextView tvMode5 = findViewById(R.id.tv_mode5);
        LinearLayout llInfo5 = findViewById(R.id.ll_info5);
        TextView tvTzCnt5 = findViewById(R.id.tv_tz_cnt5);
        View viewLine5 = findViewById(R.id.view_line5);
        TextView tvBestTime5 = findViewById(R.id.tv_best_time5);
        // Only the first card, size 5, passes false, so nothing sits above it. Sizes 6 to 15 pass
        // true and get a scaled 12-unit gap from the card before them.
        setContentParams(llContent5, false, tvMode5, llInfo5, tvTzCnt5, viewLine5, tvBestTime5);

        LinearLayout llContent6 = findViewById(R.id.ll_content6);
        TextView tvMode6 = findViewById(R.id.tv_mode6);
        LinearLayout llInfo6 = findViewById(R.id.ll_info6);
        TextView tvTzCnt6 = findViewById(R.id.tv_tz_cnt6);
        View viewLine6 = findViewById(R.id.view_line6);
        TextView tvBestTime6 = findViewById(R.id.tv_best_time6);
        setContentParams(llContent6, true, tvMode6, llInfo6, tvTzCnt6, viewLine6, tvBestTime6);

        LinearLayout llContent7 = findViewById(R.id.ll_content7);
        TextView tvMode7 = findViewById(R.id.tv_mode7);
        LinearLayout llInfo7 = findViewById(R.id.ll_info7);
        TextView tvTzCnt7 = findViewById(R.id.tv_tz_cnt7);
        View viewLine7 = findViewById(R.id.view_line7);
        TextView tvBestTime7 = findViewById(R.id.tv_best_time7);
        setContentParams(llContent7, true, tvMode7, llInfo7, tvTzCnt7, viewLine7, tvBestTime7);

        LinearLayout llContent8 = findViewById(R.id.ll_content8);
        TextView tvMode8 = findViewById(R.id.tv_mode8);
        LinearLayout llInfo8 = findViewById(R.id.ll_info8);
        TextView tvTzCnt8 = findViewById(R.id.tv_tz_cnt8);
        View viewLine8 = findViewById(R.id.view_line8);
        TextView tvBestTime8 = findViewById(R.id.tv_best_time8);
        setContentParams(llContent8, true, tvMode8, llInfo8, tvTzCnt8, viewLine8, tvBestTime8);

        LinearLayout llContent9 = findViewById(R.id.ll_content9);
        TextView tvMode9 = findViewById(R.id.tv_mode9);
        LinearLayout llInfo9 = findViewById(R.id.ll_info9);
        TextView tvTzCnt9 = findViewById(R.id.tv_tz_cnt9);
        View viewLine9 = findViewById(R.id.view_line9);
        TextView tvBestTime9 = findViewById(R.id.tv_best_time9);
        setContentParams(llContent9, true, tvMode9, llInfo9, tvTzCnt9, viewLine9, tvBestTime9);

        LinearLayout llContent10 = findViewById(R.id.ll_content10);
        TextView tvMode10 = findViewById(R.id.tv_mode10);
        LinearLayout llInfo10 = findViewById(R.id.ll_info10);
        TextView tvTzCnt10 = findViewById(R.id.tv_tz_cnt10);
        View viewLine10 = findViewById(R.id.view_line10);
        TextView tvBestTime10 = findViewById(R.id.tv_best_time10);
        setContentParams(llContent10, true, tvMode10, llInfo10, tvTzCnt10, viewLine10, tvBestTime10);

        LinearLayout llContent11 = findViewById(R.id.ll_content11);
        TextView tvMode11 = findViewById(R.id.tv_mode11);
        LinearLayout llInfo11 = findViewById(R.id.ll_info11);
        TextView tvTzCnt11 = findViewById(R.id.tv_tz_cnt11);
        View viewLine11 = findViewById(R.id.view_line11);
        TextView tvBestTime11 = findViewById(R.id.tv_best_time11);
        setContentParams(llContent11, true, tvMode11, llInfo11, tvTzCnt11, viewLine11, tvBestTime11);

        LinearLayout llContent12 = findViewById(R.id.ll_content12);
        TextView tvMode12 = findViewById(R.id.tv_mode12);
        LinearLayout llInfo12 = findViewById(R.id.ll_info12);
        TextView tvTzCnt12 = findViewById(R.id.tv_tz_cnt12);
        View viewLine12 = findViewById(R.id.view_line12);
        TextView tvBestTime12 = findViewById(R.id.tv_best_time12);
        setContentParams(llContent12, true, tvMode12, llInfo12, tvTzCnt12, viewLine12, tvBestTime12);

        LinearLayout llContent13 = findViewById(R.id.ll_content13);
        TextView tvMode13 = findViewById(R.id.tv_mode13);
        LinearLayout llInfo13 = findViewById(R.id.ll_info13);
        TextView tvTzCnt13 = findViewById(R.id.tv_tz_cnt13);
        View viewLine13 = findViewById(R.id.view_line13);
        TextView tvBestTime13 = findViewById(R.id.tv_best_time13);
        setContentParams(llContent13, true, tvMode13, llInfo13, tvTzCnt13, viewLine13, tvBestTime13);

        LinearLayout llContent14 = findViewById(R.id.ll_content14);
        TextView tvMode14 = findViewById(R.id.tv_mode14);
        LinearLayout llInfo14 = findViewById(R.id.ll_info14);
        TextView tvTzCnt14 = findViewById(R.id.tv_tz_cnt14);
        View viewLine14 = findViewById(R.id.view_line14);
        TextView tvBestTime14 = findViewById(R.id.tv_best_time14);
        setContentParams(llContent14, true, tvMode14, llInfo14, tvTzCnt14, viewLine14, tvBestTime14);

        LinearLayout llContent15 = findViewById(R.id.ll_content15);
        TextView tvMode15 = findViewById(R.id.tv_mode15);
        LinearLayout llInfo15 = findViewById(R.id.ll_info15);
        TextView tvTzCnt15 = findViewById(R.id.tv_tz_cnt15);
        View viewLine15 = findViewById(R.id.view_line15);
        TextView tvBestTime15 = findViewById(R.id.tv_best_time15);
        setContentParams(llContent15, true, tvMode15, llInfo15, tvTzCnt15, viewLine15, tvBestTime15);

        //设置中间的值
        tvMode5.setText(Html.fromHtml("5 <font color=#73bdca>x</font> 5"));
        // Each label wraps only the "x" in a font tag, so the separator takes that color and the
        // numbers keep the TextView's own color. For example, size 10 reads "10 x 10".
        tvMode6.setText(Html.fromHtml("6 <font color=#73bdca>x</font> 6"));
        tvMode7.setText(Html.fromHtml("7 <font color=#73bdca>x</font> 7"));
        tvMode8.setText(Html.fromHtml("8 <font color=#73bdca>x</font> 8"));
        tvMode9.setText(Html.fromHtml("9 <font color=#73bdca>x</font> 9"));
        tvMode10.setText(Html.fromHtml("10 <font color=#73bdca>x</font> 10"));
        tvMode11.setText(Html.fromHtml("11 <font color=#73bdca>x</font> 11"));
        tvMode12.setText(Html.fromHtml("12 <font color=#73bdca>x</font> 12"));
        tvMode13.setText(Html.fromHtml("13 <font color=#73bdca>x</font> 13"));
        tvMode14.setText(Html.fromHtml("14 <font color=#73bdca>x</font> 14"));
        tvMode15.setText(Html.fromHtml("15 <font color=#73bdca>x</font> 15"));

        // The first key groups the sizes: "xinshou" for 5, "jinjie" for 6 to 11 and "wangzhe" for
        // 12 to 15. The best-time lookups below use the same pairs, so both sets must change
        // together. The concatenation gives setText a String, not a number that TextView would
        // read as a string resource id.
        tvTzCnt5.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("xinshou", "5"));
        tvTzCnt6.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("jinjie", "6"));
        tvTzCnt7.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("jinjie", "7"));
        tvTzCnt8.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("jinjie", "8"));
        tvTzCnt9.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("jinjie", "9"));
        tvTzCnt10.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("jinjie", "10"));
        tvTzCnt11.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("jinjie", "11"));
        tvTzCnt12.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("wangzhe", "12"));
        tvTzCnt13.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("wangzhe", "13"));
        tvTzCnt14.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("wangzhe", "14"));
        tvTzCnt15.setText("" + SharedPreferencesUtil.getInstance(this).getTzGameCnt("wangzhe", "15"));

        // Each best time is read as a long under the same group and size keys as the count above.
        long bestTime5 = SharedPreferencesUtil.getInstance(this).getBestHistory("xinshou", "5");
        long bestTime6 = SharedPreferencesUtil.getInstance(this).getBestHistory("jinjie", "6");
        long bestTime7 = SharedPreferencesUtil.getInstance(this).getBestHistory("jinjie", "7");
        long bestTime8 = SharedPreferencesUtil.getInstance(this).getBestHistory("jinjie", "8");
        long bestTime9 = SharedPreferencesUtil.getInstance(this).getBestHistory("jinjie", "9");
        long bestTime10 = SharedPreferencesUtil.getInstance(this).getBestHistory("jinjie", "10");
        long bestTime11 = SharedPreferencesUtil.getInstance(this).getBestHistory("jinjie", "11");
        long bestTime12 = SharedPreferencesUtil.getInstance(this).getBestHistory("wangzhe", "12");
        long bestTime13 = SharedPreferencesUtil.getInstance(this).getBestHistory("wangzhe", "13");
        long bestTime14 = SharedPreferencesUtil.getInstance(this).getBestHistory("wangzhe", "14");
        long bestTime15 = SharedPreferencesUtil.getInstance(this).getBestHistory("wangzhe", "15");

        // Only a positive value counts as a record. For example, a stored 0 or a negative value
        // shows "--", while 95 is passed to second2TimeSecond for display. Every size from 5 to 15
        // repeats this same check.
        if (bestTime5 > 0) {
            tvBestTime5.setText(TimeFormatUtil.second2TimeSecond(bestTime5));
        } else {
            tvBestTime5.setText("--");
        }
        if (bestTime6 > 0) {
            tvBestTime6.setText(TimeFormatUtil.second2TimeSecond(bestTime6));
        } else {
            tvBestTime6.setText("--");
        }
        if (bestTime7 > 0) {
            tvBestTime7.setText(TimeFormatUtil.second2TimeSecond(bestTime7));
        } else {
            tvBestTime7.setText("--");
        }
        if (bestTime8 > 0) {
            tvBestTime8.setText(TimeFormatUtil.second2TimeSecond(bestTime8));
        } else {
            tvBestTime8.setText("--");
        }
        if (bestTime9 > 0) {
            tvBestTime9.setText(TimeFormatUtil.second2TimeSecond(bestTime9));
        } else {
            tvBestTime9.setText("--");
        }
        if (bestTime10 > 0) {
            tvBestTime10.setText(TimeFormatUtil.second2TimeSecond(bestTime10));
        } else {
            tvBestTime10.setText("--");
        }
        if (bestTime11 > 0) {
            tvBestTime11.setText(TimeFormatUtil.second2TimeSecond(bestTime11));
        } else {
            tvBestTime11.setText("--");
        }
        if (bestTime12 > 0) {
            tvBestTime12.setText(TimeFormatUtil.second2TimeSecond(bestTime12));
        } else {
            tvBestTime12.setText("--");
        }
        if (bestTime13 > 0) {
            tvBestTime13.setText(TimeFormatUtil.second2TimeSecond(bestTime13));
        } else {
            tvBestTime13.setText("--");
        }
        if (bestTime14 > 0) {
            tvBestTime14.setText(TimeFormatUtil.second2TimeSecond(bestTime14));
        } else {
            tvBestTime14.setText("--");
        }
        if (bestTime15 > 0) {
            tvBestTime15.setText(TimeFormatUtil.second2TimeSecond(bestTime15));
        } else {
            tvBestTime15.setText("--");
        }

        View viewBottom = findViewById(R.id.view_scroll_bottom);
        // The scaled 12-unit spacer gives the last card the same gap below it that the cards have
        // between them.
        LayoutParamsUtil.setLinearLayoutParams(viewBottom, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(12), null);

        ScrollView scrollView = findViewById(R.id.scrollview);
        // This adds overscroll behavior to the ScrollView that holds all the cards.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Sizes one card and its children. The card is full width and a scaled 115 high, with a white
     * background whose corners are rounded to a scaled 6. The children get fixed scaled margins,
     * and only the card's top gap depends on hasTopMargin.
     */
    private void setContentParams(LinearLayout llContent, boolean hasTopMargin, TextView tvMode, LinearLayout llInfo, TextView tvTzCnt, View viewLine, TextView tvBestTime) {
        if (hasTopMargin) {
            // With hasTopMargin true, the margin array carries scaleSize(12). The else branch
            // passes null, and the first card is the only one that uses it.
            LayoutParamsUtil.setLinearLayoutParams(llContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(115), new int[]{0, scaleSize(12), 0, 0});
        } else {
            LayoutParamsUtil.setLinearLayoutParams(llContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(115), null);
        }
        // A new GradientDrawable is made for each call, so every card owns its background.
        // Changing one card's color or radius does not touch the others.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        drawable.setCornerRadius(scaleSize(6));
        llContent.setBackground(drawable);

        LayoutParamsUtil.setLinearLayoutParams(tvMode, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(16), 0, 0});
        LayoutParamsUtil.setLinearLayoutParams(llInfo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(5), 0, scaleSize(5)});
        LayoutParamsUtil.setLinearLayoutParams(tvTzCnt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(12), 0, 0});
        // The divider's width goes through getFitScreenSizePx2Px with 1.5, not through scaleSize,
        // so it scales differently from every other dimension here.
        LayoutParamsUtil.setLinearLayoutParams(viewLine, ScreenUtils.getFitScreenSizePx2Px(this, 1.5f), ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(10), 0, scaleSize(5)});
        LayoutParamsUtil.setLinearLayoutParams(tvBestTime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(12), 0, 0});
    }

    /**
     * This runs on every return to the screen. It calls the inherited versionCheck and does not
     * refresh the statistics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        versionCheck();
    }

    /**
     * 根据手机的分辨率设定 宽和高
     */
    private int scaleSize(float scaleValue) {
        // Every design size in this class goes through here, so changing the conversion resizes
        // the whole screen at once.
        return ScreenUtils.getFitScreenSizeDp2Px(this, scaleValue);
    }

    @Override
    public void onClick(View view) {
        //快速点击过滤
        if (mAntiShake.check(view)) return;
        // The back icon is the only view wired to this listener, so any other id is ignored.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
