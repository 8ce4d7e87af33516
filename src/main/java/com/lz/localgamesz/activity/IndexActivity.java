/*
 * Runs the app's launch splash and home screen, which holds a daily challenge card and three
 * difficulty cards. Startup flows from initView through a privacy consent dialog chain to
 * doAfterYinsi, then getAppConfig, then loadUser. getAppConfig rebuilds the stored ad play plan
 * and then either shows or skips the splash ad. loadUser logs in, sets mBoolenLoadSuccess, and
 * triggers the lock, daily result and scene config refreshes. That flag gates every card tap and
 * the refresh in onResume. After config loads, a process lifecycle observer reopens a splash
 * screen when the app returns to the foreground once a cooldown has passed.
 */
package com.lz.localgamesz.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.ClickBean;
import com.lz.localgamesz.bean.StartAppConfigBean;
import com.lz.localgamesz.bean.UserAccountBean;
import com.lz.localgamesz.bean.VipInfoBean;
import com.lz.localgamesz.interfac.IOnBtnClick;
import com.lz.localgamesz.interfac.IOnPaySuccess;
import com.lz.localgamesz.interfac.IOnWxLoginOrBind;
import com.lz.localgamesz.utils.ApkFile;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.ClickUtil;
import com.lz.localgamesz.utils.DialogUtil;
import com.lz.localgamesz.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.JsonUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.utils.ToastUtils;
import com.lz.localgamesz.utils.UserAccountUtil;
import com.lz.localgamesz.view.MyScrollViewWithListener;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页、开屏页
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener, LifecycleObserver {
    /**
     * Lock badges on the two paid cards; visible means locked, and onClick reads this visibility
     * to decide whether a reward ad must play first.
     */
    private ImageView mImageJinJieLock;
    private ImageView mImageWangZheLock;
    /**
     * Filled by resumeResult from the daily challenge query: player count, own rank, best time and
     * the start button label.
     */
    private TextView mTextPlayPeople;
    private TextView mTextMyRank;
    private TextView mTextAllBest;
    private TextView mTextMrtzStart;
    //每日挑战的结果是否正在获取
    private boolean mBooleanIsResumeMrtz;
    private String mStringShow_pay_confirm;
    private String mStringShareInfo;
    private String force_active;

    /**
     * Host view passed to playKpAd for the splash ad; its children are removed when the splash
     * fade-out animation ends.
     */
    private FrameLayout mFrameLayoutSplashAdContainer;
    //是否加载全局数据成功，根据此来确保游戏能否进行
    private boolean mBoolenLoadSuccess;
    //防止重复请求开屏广告
    private boolean mBooleanAdComplete;
    /**
     * Full-screen splash overlay covering the home page until hideSpalshAd animates it out.
     */
    private LinearLayout mLinearSplash;

    /**
     * Set true only in hideSpalshAd, so onResume runs versionCheck only once the splash phase is
     * over.
     */
    private boolean canVercheck;

    //开屏广告冷却时间单位秒
    private long mLongSplashCdSec;
    //上一次展示开屏的时间单位秒
    private long mLongLastShowSplashTime;

    /**
     * Stored by showLogin just before the WeChat auth request and exposed through the getter; this
     * class never invokes it itself.
     */
    private IOnWxLoginOrBind iOnWxLoginOrBind;

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private IOnPaySuccess iOnPaySuccess;
    //购买vip成功后还要执行的runnable
    private Runnable mRunnableAfterBuyVip;

    /**
     * Cached in initView; the width sizes the splash ad and the activation banner.
     */
    private int mIntScreenHeight, mIntScreenWidth;
    /**
     * Screen height plus status bar height, so the splash ad also fills the area behind the
     * translucent status bar.
     */
    private int mIntKpAdHeight;
    /**
     * True while an unlock reward ad is in flight. It blocks a second tap on either paid card, and
     * it is reset in both ad callbacks or right after a direct launch.
     */
    private boolean mBooIsShowAd;

    public String getmStringShareInfo() {
        return mStringShareInfo;
    }

    public String getmStringShow_pay_confirm() {
        return mStringShow_pay_confirm;
    }

    /**
     * Per-scene tl_num, tl_reset_day and tl_num_zs values forwarded to SzGameActivity as extras.
     * The defaults 3, 1 and 0 match the fallbacks in getAllSceneConfig and stay in effect until
     * that request succeeds.
     */
    private int mIntTLNum_xinshou = 3, mIntTLResetDay_xinshou = 1, mIntTLNumZS_xinshou = 0;
    private int mIntTLNum_jinjie = 3, mIntTLResetDay_jinjie = 1, mIntTLNumZS_jinjie = 0;
    private int mIntTLNum_wangzhe = 3, mIntTLResetDay_wangzhe = 1, mIntTLNumZS_wangzhe = 0;

    /**
     * All view setup and the startup chain run from initView once the layout is inflated.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        if (canVercheck) {
            versionCheck();
        }
        // Before login succeeds there is no valid token, so the refresh requests are skipped.
        if (mBoolenLoadSuccess) {
            // WeChat-logged-in users refresh VIP first, and getUserVipData calls resumeLockStatus
            // itself once VIP status is stored.
            if (SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                getUserVipData();
            } else {
                resumeLockStatus();
            }
            resumeResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }

    private LinearLayout ll_xslx_content;
    private LinearLayout ll_jinjie_content;
    private LinearLayout ll_jinjie_wangzhe_content;
    private TextView tv_title_des;
    private FrameLayout fl_mrtz_header;
    private LinearLayout ll_wangzhe_content;
    /**
     * Scroll distance in pixels over which the title description fades from opaque to invisible;
     * set to scaleSize(30) in initView.
     */
    private int maxH;

    /**
     * Sizes every home view through scaleSize so the layout scales with screen width, builds the
     * rounded card backgrounds, and wires click listeners to onClick. It also bumps the launch
     * counters and starts the privacy consent chain that leads to the network startup.
     */
    private void initView() {
        mIntScreenHeight = ScreenUtils.getScreenHeight(this);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // Screen height plus status bar height; this becomes the splash ad height passed to
        // playKpAd.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);
        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.iv_qdy_tb),
                scaleSize(130),
                scaleSize(96),
                null);
        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.iv_qdy_db),
                scaleSize(124.5f),
                scaleSize(63.5f),
                null);

        FrameLayout fl_title = findViewById(R.id.fl_title);
        // The status bar height goes into the margin arrays of the title and content frames, so
        // both start below the translucent status bar set in onResume.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        LayoutParamsUtil.setFrameLayoutParams(
                fl_title,
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(100),
                new int[]{0, statusBarHeight, 0, 0});

        LayoutParamsUtil.setFrameLayoutParams(
                findViewById(R.id.iv_title_logo),
                scaleSize(96),
                scaleSize(41),
                new int[]{scaleSize(17), 0, 0, 0});


        tv_title_des = findViewById(R.id.tv_title_des);
        LayoutParamsUtil.setFrameLayoutParams(
                tv_title_des,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{scaleSize(18), scaleSize(82), 0, 0});

        ImageView iv_title_czvip = findViewById(R.id.iv_title_czvip);
        LayoutParamsUtil.setFrameLayoutParams(
                iv_title_czvip,
                scaleSize(65),
                scaleSize(30),
                new int[]{0, 0, scaleSize(17), 0});

        iv_title_czvip.setOnClickListener(this);
        FrameLayout fl_title_head = findViewById(R.id.fl_title_head);
        LayoutParamsUtil.setFrameLayoutParams(
                fl_title_head,
                scaleSize(40),
                scaleSize(40),
                new int[]{0, 0, scaleSize(95), 0});
        fl_title_head.setOnClickListener(this);

        FrameLayout fl_content = findViewById(R.id.fl_content);
        // The scrollable content starts below the status bar plus a scaled 88 title band.
        LayoutParamsUtil.setFrameLayoutParams(
                fl_content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, statusBarHeight + scaleSize(88), 0, 0});


        FrameLayout fl_mrtz_content = findViewById(R.id.fl_mrtz_content);
        LayoutParamsUtil.setLinearLayoutParams(
                fl_mrtz_content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(240),
                null);
        ImageView iv_rank_icon = findViewById(R.id.iv_rank_icon);
        iv_rank_icon.setOnClickListener(this);
        fl_mrtz_header = findViewById(R.id.fl_mrtz_bg);
        LayoutParamsUtil.setFrameLayoutParams(
                fl_mrtz_header,
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(192),
                new int[]{scaleSize(17), 0, scaleSize(17), 0});

        TextView tv_mrtz_text = findViewById(R.id.tv_mrtz_text);
        LayoutParamsUtil.setFrameLayoutParams(
                tv_mrtz_text,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(16), 0, 0});
        // The text height is unknown until layout, so the rank icon is placed in a one-shot global
        // layout listener. The listener removes itself first so it runs only once.
        tv_mrtz_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_mrtz_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Icon offset is textHeight + 16 + 43 - 79 scaled units. With a 40px text and one
                // pixel per unit, that gives 40 + 16 + 43 - 79 = 20px.
                int mrtztextheight = tv_mrtz_text.getHeight();
                LayoutParamsUtil.setFrameLayoutParams(
                        iv_rank_icon,
                        scaleSize(76),
                        scaleSize(79),
                        new int[]{0, mrtztextheight + scaleSize(16) + scaleSize(43) - scaleSize(79), scaleSize(22), 0});
            }
        });

        FrameLayout fl_mrtz_info = findViewById(R.id.fl_mrtz_info);
        LayoutParamsUtil.setFrameLayoutParams(
                fl_mrtz_info,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(73), 0, 0});

        mTextPlayPeople = findViewById(R.id.tv_play_people);
        LayoutParamsUtil.setLinearLayoutParams(
                mTextPlayPeople,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(3), 0, 0});

        LinearLayout ll_my_rank = findViewById(R.id.ll_my_rank);
        LayoutParamsUtil.setLinearLayoutParams(
                ll_my_rank,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(3), 0, 0});

        mTextMyRank = findViewById(R.id.tv_my_rank);
        mTextAllBest = findViewById(R.id.tv_all_best);
        LayoutParamsUtil.setLinearLayoutParams(
                mTextAllBest,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(3), 0, 0});
        mTextMrtzStart = findViewById(R.id.tv_mrtx_start);
        LayoutParamsUtil.setFrameLayoutParams(
                mTextMrtzStart,
                scaleSize(101),
                scaleSize(41),
                new int[]{0, scaleSize(138), 0, 0});
        // Rounded fill for the daily challenge start button; resumeResult later changes only its
        // text colour.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#f08570"));
        drawable.setCornerRadius(scaleSize(2));
        mTextMrtzStart.setBackground(drawable);
        mTextMrtzStart.setOnClickListener(this);

        ImageView iv_jdsztz_title = findViewById(R.id.iv_jdsztz_title);
        LayoutParamsUtil.setLinearLayoutParams(
                iv_jdsztz_title,
                scaleSize(161),
                scaleSize(23),
                null);


        ll_xslx_content = findViewById(R.id.ll_xslx_content);
        LayoutParamsUtil.setLinearLayoutParams(
                ll_xslx_content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(108),
                new int[]{scaleSize(17), 0, scaleSize(17), 0});

        GradientDrawable xslxDrawable = new GradientDrawable();
        xslxDrawable.setColor(Color.parseColor("#e4f4f8"));
        xslxDrawable.setCornerRadius(scaleSize(3));
        xslxDrawable.setStroke(scaleSize(2), Color.parseColor("#cae8ef"));
        ll_xslx_content.setBackground(xslxDrawable);
        ll_xslx_content.setOnClickListener(this);

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.iv_xslx_icon),
                scaleSize(75),
                scaleSize(75),
                new int[]{scaleSize(20), 0, 0, 0});

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.ll_xslx_info),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{scaleSize(16), scaleSize(29), 0, 0});

        TextView tv_xslx_mode5 = findViewById(R.id.tv_xslx_mode5);
        LayoutParamsUtil.setLinearLayoutParams(
                tv_xslx_mode5,
                scaleSize(44),
                scaleSize(20),
                new int[]{0, scaleSize(14), 0, 0});
        // One GradientDrawable instance is set as the background of every mode tag on all three
        // cards, so any change to it shows on all of them.
        GradientDrawable modeDrawable = new GradientDrawable();
        modeDrawable.setColor(Color.parseColor("#fafbfd"));
        modeDrawable.setCornerRadius(scaleSize(2));
        modeDrawable.setStroke(scaleSize(1), Color.parseColor("#bacedb"));
        tv_xslx_mode5.setBackground(modeDrawable);
        // Renders the board size with the x drawn in the accent colour, e.g. 5x5; the other mode
        // tags repeat this for sizes 6 to 15.
        tv_xslx_mode5.setText(Html.fromHtml("5<font color=#f08570>x</font>5"));

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.iv_xslx_jt),
                scaleSize(9),
                scaleSize(14),
                new int[]{0, scaleSize(32), scaleSize(8), 0});


        ll_jinjie_wangzhe_content = findViewById(R.id.ll_jinjie_wangzhe_content);
        LayoutParamsUtil.setLinearLayoutParams(
                ll_jinjie_wangzhe_content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(213),
                new int[]{scaleSize(17), scaleSize(12), scaleSize(17), 0});

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.view_jinjie_wangzhe_jiange),
                scaleSize(12),
                ViewGroup.LayoutParams.MATCH_PARENT,
                null);
        ll_jinjie_content = findViewById(R.id.ll_jinjie_content);
        GradientDrawable jinjie = new GradientDrawable();
        jinjie.setColor(Color.parseColor("#e4f4f8"));
        jinjie.setCornerRadius(scaleSize(3));
        jinjie.setStroke(scaleSize(2), Color.parseColor("#cae8ef"));
        ll_jinjie_content.setBackground(jinjie);
        ll_jinjie_content.setOnClickListener(this);

        FrameLayout fl_jinjie_title = findViewById(R.id.fl_jinjie_title);
        LayoutParamsUtil.setLinearLayoutParams(
                fl_jinjie_title,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(19), 0, 0});

        LayoutParamsUtil.setFrameLayoutParams(
                findViewById(R.id.iv_jinjie_jt),
                scaleSize(9),
                scaleSize(14),
                new int[]{0, 0, scaleSize(8), 0});

        FrameLayout fl_jinjie_icon = findViewById(R.id.fl_jinjie_icon);
        LayoutParamsUtil.setLinearLayoutParams(
                fl_jinjie_icon,
                scaleSize(90),
                scaleSize(90),
                new int[]{0, scaleSize(11), 0, 0});
        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.ll_jinjie_mode1),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(13), 0, 0});

        TextView jinjie6 = findViewById(R.id.tv_jinjie_mode6);
        LayoutParamsUtil.setLinearLayoutParams(
                jinjie6,
                scaleSize(44),
                scaleSize(20),
                null);
        jinjie6.setText(Html.fromHtml("6<font color=#f08570>x</font>6"));
        jinjie6.setBackground(modeDrawable);

        TextView jinjie7 = findViewById(R.id.tv_jinjie_mode7);
        LayoutParamsUtil.setLinearLayoutParams(
                jinjie7,
                scaleSize(44),
                scaleSize(20),
                new int[]{scaleSize(5), 0, 0, 0});
        jinjie7.setText(Html.fromHtml("7<font color=#f08570>x</font>7"));
        jinjie7.setBackground(modeDrawable);

        TextView jinjie8 = findViewById(R.id.tv_jinjie_mode8);
        LayoutParamsUtil.setLinearLayoutParams(
                jinjie8,
                scaleSize(44),
                scaleSize(20),
                new int[]{scaleSize(5), 0, 0, 0});
        jinjie8.setText(Html.fromHtml("8<font color=#f08570>x</font>8"));
        jinjie8.setBackground(modeDrawable);

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.ll_jinjie_mode2),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(6), 0, 0});

        TextView jinjie9 = findViewById(R.id.tv_jinjie_mode9);
        LayoutParamsUtil.setLinearLayoutParams(
                jinjie9,
                scaleSize(44),
                scaleSize(20),
                null);
        jinjie9.setText(Html.fromHtml("9<font color=#f08570>x</font>9"));
        jinjie9.setBackground(modeDrawable);

        TextView jinjie10 = findViewById(R.id.tv_jinjie_mode10);
        LayoutParamsUtil.setLinearLayoutParams(
                jinjie10,
                scaleSize(44),
                scaleSize(20),
                new int[]{scaleSize(5), 0, 0, 0});
        jinjie10.setText(Html.fromHtml("10<font color=#f08570>x</font>10"));
        jinjie10.setBackground(modeDrawable);

        TextView jinjie11 = findViewById(R.id.tv_jinjie_mode11);
        LayoutParamsUtil.setLinearLayoutParams(
                jinjie11,
                scaleSize(44),
                scaleSize(20),
                new int[]{scaleSize(5), 0, 0, 0});
        jinjie11.setText(Html.fromHtml("11<font color=#f08570>x</font>11"));
        jinjie11.setBackground(modeDrawable);

        // Starts in the layout's state and is set by resumeLockStatus once login succeeds.
        mImageJinJieLock = findViewById(R.id.iv_jinjie_lock);

        ll_wangzhe_content = findViewById(R.id.ll_wangzhe_content);
        GradientDrawable wangzhe = new GradientDrawable();
        wangzhe.setColor(Color.parseColor("#e4f4f8"));
        wangzhe.setCornerRadius(scaleSize(3));
        wangzhe.setStroke(scaleSize(2), Color.parseColor("#cae8ef"));
        ll_wangzhe_content.setBackground(wangzhe);
        ll_wangzhe_content.setOnClickListener(this);

        FrameLayout fl_wangzhe_title = findViewById(R.id.fl_wangzhe_title);
        LayoutParamsUtil.setLinearLayoutParams(
                fl_wangzhe_title,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(19), 0, 0});

        LayoutParamsUtil.setFrameLayoutParams(
                findViewById(R.id.iv_wangzhe_jt),
                scaleSize(9),
                scaleSize(14),
                new int[]{0, 0, scaleSize(8), 0});

        FrameLayout fl_wangzhe_icon = findViewById(R.id.fl_wangzhe_icon);
        LayoutParamsUtil.setLinearLayoutParams(
                fl_wangzhe_icon,
                scaleSize(90),
                scaleSize(90),
                new int[]{0, scaleSize(11), 0, 0});

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.ll_wangzhe_mode1),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(13), 0, 0});

        TextView wangzhe12 = findViewById(R.id.tv_wangzhe_mode12);
        LayoutParamsUtil.setLinearLayoutParams(
                wangzhe12,
                scaleSize(44),
                scaleSize(20),
                null);
        wangzhe12.setText(Html.fromHtml("12<font color=#f08570>x</font>12"));
        wangzhe12.setBackground(modeDrawable);

        TextView wangzhe13 = findViewById(R.id.tv_wangzhe_mode13);
        LayoutParamsUtil.setLinearLayoutParams(
                wangzhe13,
                scaleSize(44),
                scaleSize(20),
                new int[]{scaleSize(5), 0, 0, 0});
        wangzhe13.setText(Html.fromHtml("13<font color=#f08570>x</font>13"));
        wangzhe13.setBackground(modeDrawable);

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.ll_wangzhe_mode2),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(6), 0, 0});

        TextView wangzhe14 = findViewById(R.id.tv_wangzhe_mode14);
        LayoutParamsUtil.setLinearLayoutParams(
                wangzhe14,
                scaleSize(44),
                scaleSize(20),
                null);
        wangzhe14.setText(Html.fromHtml("14<font color=#f08570>x</font>14"));
        wangzhe14.setBackground(modeDrawable);

        TextView wangzhe15 = findViewById(R.id.tv_wangzhe_mode15);
        LayoutParamsUtil.setLinearLayoutParams(
                wangzhe15,
                scaleSize(44),
                scaleSize(20),
                new int[]{scaleSize(5), 0, 0, 0});
        wangzhe15.setText(Html.fromHtml("15<font color=#f08570>x</font>15"));
        wangzhe15.setBackground(modeDrawable);

        mImageWangZheLock = findViewById(R.id.iv_wangzhe_lock);

        LayoutParamsUtil.setLinearLayoutParams(
                findViewById(R.id.view_scroll_bottom),
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(12),
                null);
        MyScrollViewWithListener myScrollViewWithListener = findViewById(R.id.scrollview);
        // maxH is fixed here before the scroll listener can fire, since the listener divides by
        // it.
        maxH = scaleSize(30);
        myScrollViewWithListener.setOnScrollListener(new MyScrollViewWithListener.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY <= 0) {
                    tv_title_des.setAlpha(1.0f);
                } else if (scrollY < maxH) {
                    tv_title_des.setAlpha(1.0f - scrollY * 1.0f / maxH);
                } else {
                    tv_title_des.setAlpha(0.0f);
                }
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(myScrollViewWithListener);
        // The stored new-version value is cleared on every creation of this screen.
        SharedPreferencesUtil.getInstance(this).setNewVerison("");
        // The first launch time in milliseconds is written only once, while the stored value is
        // empty.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getFirstInTime())) {
            SharedPreferencesUtil.getInstance(this).setFirstInTime(System.currentTimeMillis() + "");
        }
        // The launch counter goes up by one on each creation of this activity.
        int launchTimes = SharedPreferencesUtil.getInstance(this).getLaunchTimes();
        launchTimes = launchTimes + 1;
        SharedPreferencesUtil.getInstance(this).setLaunchTimes(launchTimes);
        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);

        // Until consent is recorded, startup waits on up to three dialogs. Button 0 (agree) in any
        // of them continues to doAfterYinsi, and button 1 opens the next dialog. A non-zero answer
        // in the last dialog does nothing here, so ad SDK init, config and login never start.
        if (!SharedPreferencesUtil.getInstance(this).getHasShowysxy()) {
            DialogUtil.getInstance().showYinSiXieYiDialog(this, new IOnBtnClick() {
                @Override
                public void onClick(Object... o) {
                    int btnstatus = (int) o[0];
                    if (btnstatus == 0) {
                        doAfterYinsi();
                    } else if (1 == btnstatus) {
                        DialogUtil.getInstance().showDisagreeYinsiXieYiDialog(IndexActivity.this, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... o2) {
                                int btnstatus2 = (int) o2[0];
                                if (btnstatus2 == 0) {
                                    doAfterYinsi();
                                } else if (1 == btnstatus2) {
                                    DialogUtil.getInstance().showDisagreeYinsiXieYiDialogAgain(IndexActivity.this, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... o3) {
                                            int btnstatus3 = (int) o3[0];
                                            if (btnstatus3 == 0) {
                                                doAfterYinsi();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        } else {
            doAfterYinsi();
        }
    }

    /**
     * Converts a design-size value to pixels for this screen via ScreenUtils.
     */
    private int scaleSize(float size) {
        return ScreenUtils.getFitScreenSizeDp2Px(this, size);
    }

    /**
     * Runs only after privacy consent. It stores ANDROID_ID, initialises the ad SDKs, and only
     * then fetches the app config, because that config's callback may immediately play the splash
     * ad.
     */
    private void doAfterYinsi() {
        String anzhuoid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferencesUtil.getInstance(IndexActivity.this).setAnZhuoid(anzhuoid);
        AdAndOcpcInitUtil.initAdSdks(this);
        getAppConfig();
    }


    /**
     * Fetches the remote app config and turns it into the locally stored ad play plan and ad ids.
     * It then plays or skips the splash ad. Every path that reaches a callback ends with
     * hideSpalshAd and loadUser, so login always follows the config request whether it succeeds,
     * fails or returns nothing.
     */
    private void getAppConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getAppConfig");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/config/appConfig.ashx", params,
                "", new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // An empty or unparsable reply is treated like a failure: skip the splash
                        // and go on to login.
                        if (TextUtils.isEmpty(result)) {
                            hideSpalshAd();
                            loadUser();
                            return;
                        }
                        StartAppConfigBean startAppConfigBean = mGson.fromJson(result, StartAppConfigBean.class);
                        if (startAppConfigBean == null) {
                            hideSpalshAd();
                            loadUser();
                            return;
                        }
                        // Status 0 is success. Any other status skips the whole ad setup, hides
                        // the splash, and still falls through to loadUser.
                        if (startAppConfigBean.getStatus() == 0) {
                            String aw_plat_cfg = startAppConfigBean.getAw_plat_cfg();
                            String kp_plat_cfg = startAppConfigBean.getKp_plat_cfg();
                            String qp_plat_cfg = startAppConfigBean.getQp_plat_cfg();
                            String cp_plat_cfg = startAppConfigBean.getCp_plat_cfg();
                            String csj_aw_codeid = startAppConfigBean.getCsj_aw_codeid();
                            String csj_kp_codeid = startAppConfigBean.getCsj_kp_codeid();
                            String csj_qp_codeid = startAppConfigBean.getCsj_qp_codeid();
                            String csj_cp_codeid = startAppConfigBean.getCsj_cp_codeid();
                            String gdt_aw_codeid = startAppConfigBean.getGdt_aw_codeid();
                            String gdt_kp_codeid = startAppConfigBean.getGdt_kp_codeid();
                            String gdt_qp_codeid = startAppConfigBean.getGdt_qp_codeid();
                            String gdt_cp_codeid = startAppConfigBean.getGdt_cp_codeid();
                            String csj_xxl_codeid = startAppConfigBean.getCsj_xxl_codeid();
                            // Read later in startMainPage, where "1" may force the activation
                            // overlay. If this branch never runs, it stays null and no overlay is
                            // forced.
                            force_active = startAppConfigBean.getForce_active();
                            mStringShow_pay_confirm = startAppConfigBean.getShow_pay_confirm();
                            mStringShareInfo = startAppConfigBean.getShare_text();

                            // Normalised so the stored value is an empty string rather than null.
                            if (TextUtils.isEmpty(csj_xxl_codeid)) {
                                csj_xxl_codeid = "";
                            }
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setCsjXxlId(csj_xxl_codeid);

                            //开屏广告配置
                            mLongSplashCdSec = startAppConfigBean.getKp_cd_sec();

                            //监听应用进入前后台
                            ProcessLifecycleOwner.get().getLifecycle().addObserver(IndexActivity.this);

                            // Reward ad plan, stored as type "jl". Only entries whose plat is csj,
                            // gdt or lz form the fingerprint compared with the stored release
                            // string. The stored plan is rebuilt only when that fingerprint
                            // changed, which resets the played counts of every jl entry to 0.
                            if (!TextUtils.isEmpty(aw_plat_cfg)) {
                                JSONArray awArraySrc = new JSONArray(URLDecoder.decode(aw_plat_cfg));
                                JSONArray awArrayDest = new JSONArray();
                                for (int i = 0; i < awArraySrc.length(); i++) {
                                    JSONObject object = awArraySrc.getJSONObject(i);
                                    String platName = "";
                                    if (object.has("plat")) {
                                        platName = object.getString("plat");
                                    }
                                    if ("csj".equals(platName) || "gdt".equals(platName) || "lz".equals(platName)) {
                                        awArrayDest.put(object);
                                    }
                                }
                                String tempJson = awArrayDest.toString();
                                String show_jl_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowJlConfigRelease();
                                boolean needUpdate = false;
                                if (TextUtils.isEmpty(show_jl_config)) {
                                    needUpdate = true;
                                    show_jl_config = tempJson;
                                } else if (!show_jl_config.equals(tempJson)) {
                                    needUpdate = true;
                                    show_jl_config = tempJson;
                                }
                                if (needUpdate) {
                                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowJlConfigRelease(show_jl_config);
                                    //移除旧的jl配置后按新配置重建
                                    String ads_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                                    ArrayList<AdPlayDetailBean> needSubmitBean = null;
                                    if (!TextUtils.isEmpty(ads_config)) {
                                        needSubmitBean = mGson.fromJson(ads_config, new TypeToken<List<AdPlayDetailBean>>() {
                                        }.getType());
                                    } else {
                                        needSubmitBean = new ArrayList<>();
                                    }
                                    if (needSubmitBean != null && needSubmitBean.size() > 0) {
                                        // Removes every existing jl entry before the new ones are
                                        // appended.
                                        for (int i = 0; i < needSubmitBean.size(); i++) {
                                            AdPlayDetailBean originBean = needSubmitBean.get(i);
                                            if (originBean != null) {
                                                if ("jl".equals(originBean.getType())) {
                                                    // Decrementing i after removing keeps the element
                                                    // that shifted into slot i from being skipped. For
                                                    // [jl, kp, jl], index 0 is removed, giving [kp, jl];
                                                    // kp is then checked at 0 and kept, and the jl at 1
                                                    // is removed.
                                                    needSubmitBean.remove(i);
                                                    i--;
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(aw_plat_cfg)) {
                                        aw_plat_cfg = URLDecoder.decode(aw_plat_cfg);
                                        JSONArray array = new JSONArray(aw_plat_cfg);
                                        // One entry is added per config item with target count cnt
                                        // (0 if absent), played count 0 and orientation 1. For
                                        // [{"plat":"csj","cnt":2},{"plat":"gdt","cnt":1}], two jl
                                        // entries are added: plat_csj with target 2 and plat_gdt
                                        // with target 1.
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            if (object != null) {
                                                String plat = "";
                                                if (object.has("plat")) {
                                                    plat = object.getString("plat");
                                                }
                                                int cntInt = 0;
                                                if (object.has("cnt")) {
                                                    cntInt = object.getInt("cnt");
                                                }
                                                AdPlayDetailBean newBean = new AdPlayDetailBean();
                                                newBean.setTargetPlayCount(cntInt);
                                                newBean.setHasPlayCount(0);
                                                newBean.setType("jl");
                                                newBean.setOritation(1);
                                                if ("csj".equals(plat)) {
                                                    newBean.setPlat("plat_csj");
                                                } else if ("gdt".equals(plat)) {
                                                    newBean.setPlat("plat_gdt");
                                                } else if ("lz".equals(plat)) {
                                                    newBean.setPlat("plat_lz");
                                                } else {
                                                    // Items with any other plat are dropped, which also
                                                    // skips adding them to the list.
                                                    continue;
                                                }
                                                needSubmitBean.add(newBean);
                                            }
                                        }
                                    }
                                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(needSubmitBean));
                                }
                            }
                            // Splash slot plan, stored as type "kp"; same filter, fingerprint and
                            // rebuild rules as the reward block above.
                            if (!TextUtils.isEmpty(kp_plat_cfg)) {
                                JSONArray kpArraySrc = new JSONArray(URLDecoder.decode(kp_plat_cfg));
                                JSONArray kpArrayDest = new JSONArray();
                                for (int i = 0; i < kpArraySrc.length(); i++) {
                                    JSONObject object = kpArraySrc.getJSONObject(i);
                                    String platName = "";
                                    if (object.has("plat")) {
                                        platName = object.getString("plat");
                                    }
                                    if ("csj".equals(platName) || "gdt".equals(platName) || "lz".equals(platName)) {
                                        kpArrayDest.put(object);
                                    }
                                }
                                String tempJson = kpArrayDest.toString();
                                String show_kp_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowKpConfigRelease();
                                boolean needUpdate = false;
                                if (TextUtils.isEmpty(show_kp_config)) {
                                    needUpdate = true;
                                    show_kp_config = tempJson;
                                } else if (!show_kp_config.equals(tempJson)) {
                                    needUpdate = true;
                                    show_kp_config = tempJson;
                                }
                                if (needUpdate) {
                                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowKpConfigRelease(show_kp_config);
                                    //移除旧的kp配置后按新配置重建
                                    String ads_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                                    ArrayList<AdPlayDetailBean> needSubmitBean = null;
                                    if (!TextUtils.isEmpty(ads_config)) {
                                        needSubmitBean = mGson.fromJson(ads_config, new TypeToken<List<AdPlayDetailBean>>() {
                                        }.getType());
                                    } else {
                                        needSubmitBean = new ArrayList<>();
                                    }
                                    if (needSubmitBean != null && needSubmitBean.size() > 0) {
                                        for (int i = 0; i < needSubmitBean.size(); i++) {
                                            AdPlayDetailBean originBean = needSubmitBean.get(i);
                                            if (originBean != null) {
                                                if ("kp".equals(originBean.getType())) {
                                                    needSubmitBean.remove(i);
                                                    i--;
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(kp_plat_cfg)) {
                                        kp_plat_cfg = URLDecoder.decode(kp_plat_cfg);
                                        JSONArray array = new JSONArray(kp_plat_cfg);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            if (object != null) {
                                                String plat = "";
                                                if (object.has("plat")) {
                                                    plat = object.getString("plat");
                                                }
                                                int cntInt = 0;
                                                if (object.has("cnt")) {
                                                    cntInt = object.getInt("cnt");
                                                }
                                                AdPlayDetailBean newBean = new AdPlayDetailBean();
                                                newBean.setTargetPlayCount(cntInt);
                                                newBean.setHasPlayCount(0);
                                                newBean.setType("kp");
                                                newBean.setOritation(1);
                                                if ("csj".equals(plat)) {
                                                    newBean.setPlat("plat_csj");
                                                } else if ("gdt".equals(plat)) {
                                                    newBean.setPlat("plat_gdt");
                                                } else if ("lz".equals(plat)) {
                                                    newBean.setPlat("plat_lz");
                                                } else {
                                                    continue;
                                                }
                                                needSubmitBean.add(newBean);
                                            }
                                        }
                                    }
                                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(needSubmitBean));
                                }
                            }
                            // Full-screen slot plan, stored as type "qp"; same rules as the blocks
                            // above.
                            if (!TextUtils.isEmpty(qp_plat_cfg)) {
                                JSONArray qpArraySrc = new JSONArray(URLDecoder.decode(qp_plat_cfg));
                                JSONArray qpArrayDest = new JSONArray();
                                for (int i = 0; i < qpArraySrc.length(); i++) {
                                    JSONObject object = qpArraySrc.getJSONObject(i);
                                    String platName = "";
                                    if (object.has("plat")) {
                                        platName = object.getString("plat");
                                    }
                                    if ("csj".equals(platName) || "gdt".equals(platName) || "lz".equals(platName)) {
                                        qpArrayDest.put(object);
                                    }
                                }
                                String tempJson = qpArrayDest.toString();
                                String show_qp_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowQpConfigRelease();
                                boolean needUpdate = false;
                                if (TextUtils.isEmpty(show_qp_config)) {
                                    needUpdate = true;
                                    show_qp_config = tempJson;
                                } else if (!show_qp_config.equals(tempJson)) {
                                    needUpdate = true;
                                    show_qp_config = tempJson;
                                }
                                if (needUpdate) {
                                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowQpConfigRelease(show_qp_config);
                                    //移除旧的qp配置后按新配置重建
                                    String ads_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                                    ArrayList<AdPlayDetailBean> needSubmitBean = null;
                                    if (!TextUtils.isEmpty(ads_config)) {
                                        needSubmitBean = mGson.fromJson(ads_config, new TypeToken<List<AdPlayDetailBean>>() {
                                        }.getType());
                                    } else {
                                        needSubmitBean = new ArrayList<>();
                                    }
                                    if (needSubmitBean != null && needSubmitBean.size() > 0) {
                                        for (int i = 0; i < needSubmitBean.size(); i++) {
                                            AdPlayDetailBean originBean = needSubmitBean.get(i);
                                            if (originBean != null) {
                                                if ("qp".equals(originBean.getType())) {
                                                    needSubmitBean.remove(i);
                                                    i--;
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                    if (!TextUtils.isEmpty(qp_plat_cfg)) {
                                        qp_plat_cfg = URLDecoder.decode(qp_plat_cfg);
                                        JSONArray array = new JSONArray(qp_plat_cfg);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            if (object != null) {
                                                String plat = "";
                                                if (object.has("plat")) {
                                                    plat = object.getString("plat");
                                                }
                                                int cntInt = 0;
                                                if (object.has("cnt")) {
                                                    cntInt = object.getInt("cnt");
                                                }
                                                AdPlayDetailBean newBean = new AdPlayDetailBean();
                                                newBean.setTargetPlayCount(cntInt);
                                                newBean.setHasPlayCount(0);
                                                newBean.setType("qp");
                                                newBean.setOritation(1);
                                                if ("csj".equals(plat)) {
                                                    newBean.setPlat("plat_csj");
                                                } else if ("gdt".equals(plat)) {
                                                    newBean.setPlat("plat_gdt");
                                                } else if ("lz".equals(plat)) {
                                                    newBean.setPlat("plat_lz");
                                                } else {
                                                    continue;
                                                }
                                                needSubmitBean.add(newBean);
                                            }
                                        }
                                    }
                                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(needSubmitBean));
                                }
                            }

                            // The "cp" slot plan differs from the other three. Its fingerprint is
                            // the raw config string without plat filtering, and the block is not
                            // skipped when that string is empty. An empty cp_plat_cfg that differs
                            // from the stored value therefore removes all cp entries and adds
                            // none, and only csj and gdt items are rebuilt.
                            String show_cp_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowCpConfigRelease();
                            boolean needUpdate = false;
                            if (TextUtils.isEmpty(show_cp_config)) {
                                needUpdate = true;
                                show_cp_config = cp_plat_cfg;
                            } else if (!show_cp_config.equals(cp_plat_cfg)) {
                                needUpdate = true;
                                show_cp_config = cp_plat_cfg;
                            }
                            if (needUpdate) {
                                LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowCpConfigRelease(show_cp_config);
                                //移除旧的cp配置后按新配置重建
                                String ads_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                                ArrayList<AdPlayDetailBean> needSubmitBean = null;
                                if (!TextUtils.isEmpty(ads_config)) {
                                    needSubmitBean = mGson.fromJson(ads_config, new TypeToken<List<AdPlayDetailBean>>() {
                                    }.getType());
                                } else {
                                    needSubmitBean = new ArrayList<>();
                                }
                                if (needSubmitBean != null && needSubmitBean.size() > 0) {
                                    for (int i = 0; i < needSubmitBean.size(); i++) {
                                        AdPlayDetailBean originBean = needSubmitBean.get(i);
                                        if (originBean != null) {
                                            if ("cp".equals(originBean.getType())) {
                                                needSubmitBean.remove(i);
                                                i--;
                                                continue;
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(cp_plat_cfg)) {
                                    cp_plat_cfg = URLDecoder.decode(cp_plat_cfg);
                                    JSONArray array = new JSONArray(cp_plat_cfg);
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        if (object != null) {
                                            String plat = "";
                                            if (object.has("plat")) {
                                                plat = object.getString("plat");
                                            }
                                            int cntInt = 0;
                                            if (object.has("cnt")) {
                                                cntInt = object.getInt("cnt");
                                            }
                                            AdPlayDetailBean newBean = new AdPlayDetailBean();
                                            newBean.setTargetPlayCount(cntInt);
                                            newBean.setHasPlayCount(0);
                                            newBean.setType("cp");
                                            newBean.setOritation(1);
                                            if ("csj".equals(plat)) {
                                                newBean.setPlat("plat_csj");
                                            } else if ("gdt".equals(plat)) {
                                                newBean.setPlat("plat_gdt");
                                            } else {
                                                continue;
                                            }
                                            needSubmitBean.add(newBean);
                                        }
                                    }
                                }
                                LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(needSubmitBean));
                            }
                            String show_ids_config = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowIds();
                            // All eight code ids are concatenated into one string and compared
                            // with the stored value. When the stored value is empty or differs,
                            // the same key is written again with the ids as an Adids JSON object.
                            String current_ids_config = csj_aw_codeid + csj_kp_codeid + gdt_aw_codeid +
                                    gdt_kp_codeid + csj_qp_codeid + csj_cp_codeid + gdt_qp_codeid + gdt_cp_codeid;
                            if (TextUtils.isEmpty(show_ids_config)) {
                                show_ids_config = current_ids_config;
                            } else if (!show_ids_config.equals(current_ids_config)) {
                                show_ids_config = current_ids_config;
                            } else {
                                //id配置没有更新过,不需要校准
                                show_ids_config = null;
                            }
                            if (show_ids_config != null) {
                                LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(show_ids_config);
                                Adids adids = new Adids();
                                adids.setCsj_aw_codeid(csj_aw_codeid);
                                adids.setCsj_kp_codeid(csj_kp_codeid);
                                adids.setGdt_aw_codeid(gdt_aw_codeid);
                                adids.setGdt_kp_codeid(gdt_kp_codeid);
                                adids.setCsj_qp_codeid(csj_qp_codeid);
                                adids.setCsj_cp_codeid(csj_cp_codeid);
                                adids.setGdt_qp_codeid(gdt_qp_codeid);
                                adids.setGdt_cp_codeid(gdt_cp_codeid);
                                LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(mGson.toJson(adids));
                            }
                            // Records the splash time in seconds before deciding on the ad, so the
                            // foreground cooldown counts from this launch, including when a VIP
                            // skips the ad.
                            mLongLastShowSplashTime = System.currentTimeMillis() / 1000L;
                            // Both splash ad callbacks, success and failure, end in hideSpalshAd,
                            // so the overlay cannot stay up whatever the ad outcome. Success also
                            // reports the ad under the "kp1" tag.
                            if (UserAccountUtil.canUseVip(IndexActivity.this)) {
                                //VIP隐藏开屏
                                hideSpalshAd();
                            } else {
                                //非Vip开始开屏广告,开屏广告完成后检测app版本情况
                                AdPlayUtil.getInstance(IndexActivity.this).playKpAd(IndexActivity.this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
                                    @Override
                                    public void playShow(AdShowBean adShowBean) {

                                    }

                                    @Override
                                    public void playSuccess(AdSuccessBean adSuccessBean) {
                                        hideSpalshAd();
                                        if (adSuccessBean != null) {
                                            //提交广告行为
                                            String codeid = adSuccessBean.getCodeid();
                                            String type = adSuccessBean.getType();
                                            int clickCnt = adSuccessBean.getClickCnt();
                                            GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "kp1", type, codeid, clickCnt);
                                        }
                                    }

                                    @Override
                                    public void playFailed(AdErrorBean adErrorBean) {
                                        hideSpalshAd();
                                    }
                                });
                            }
                        } else {
                            hideSpalshAd();
                        }
                        // Login is requested right after playKpAd returns, without waiting for the
                        // ad callbacks, so login runs while the splash is still up.
                        loadUser();
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        hideSpalshAd();
                        loadUser();
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        //应用进入后台
        Log.e("test", "LifecycleChecker onAppBackground ON_STOP");
    }

    /**
     * 应用进入前台一段时间后弹开屏广告,前提是
     * 1.展示过开屏广告
     * 2.CD冷却完毕
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        // VIP users never get the foreground splash.
        if (UserAccountUtil.canUseVip(IndexActivity.this)) {
            //VIP无开屏广告不需要处理
            return;
        }
        //应用进入前台
        Log.e("test", "LifecycleChecker onAppForeground ON_START");
        // All three checks must pass. With last = 1000, cd = 300: returning at 1200 does nothing;
        // at 1300 SplashActivity opens and last becomes 1300, so the next one needs 1600. A zero
        // timestamp (config not loaded) or zero cooldown disables it.
        long nowSec = System.currentTimeMillis() / 1000L;
        if (mLongLastShowSplashTime > 0 && mLongSplashCdSec > 0 && nowSec >= mLongLastShowSplashTime + mLongSplashCdSec) {
            //启动开屏Activity
            mLongLastShowSplashTime = nowSec;
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Can be reached from config failure paths and from both splash ad callbacks, so
     * mBooleanAdComplete makes only the first call run. The overlay is hidden and the ad views
     * removed only when the fade-out ends. canVercheck is set so later resumes also run
     * versionCheck.
     */
    private void hideSpalshAd() {
        if (mBooleanAdComplete) {
            return;
        }
        mBooleanAdComplete = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                mFrameLayoutSplashAdContainer.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(animation);
        canVercheck = true;
        versionCheck();
    }

    /**
     * Uses AutoLogin when both a user id and a token are stored, and UserReg otherwise. On status
     * 0 it saves the returned id (only if non-empty) and token, sets mBoolenLoadSuccess, then
     * builds the home state. Any failure leaves mBoolenLoadSuccess false, so card taps stay
     * ignored until a later WeChat login calls this again.
     */
    private void loadUser() {
        String userid = SharedPreferencesUtil.getInstance(this).getUserid();
        String token = SharedPreferencesUtil.getInstance(this).getToken();
        String current_url = "https://api.example//webservice/base/UserReg.ashx";
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)) {
            current_url = "https://api.example//webservice/base/AutoLogin.ashx";
        }
        HttpUtil.getInstance().postFormRequest(this, current_url, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty or unparsable reply returns silently, leaving the app unusable without
                // a toast.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    return;
                }
                if (userAccountBean.getStatus() == 0) {
                    String userid = userAccountBean.getUserid();
                    String token = userAccountBean.getToken();
                    if (!TextUtils.isEmpty(userid)) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUserid(userid);
                    }
                    // The token is saved even when empty, replacing any earlier one.
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setToken(token);
                    mBoolenLoadSuccess = true;

                    // Runs after the config callback, so force_active already holds the server
                    // value when the config request succeeded.
                    startMainPage();
                    //先加载一次解锁情况
                    if (SharedPreferencesUtil.getInstance(IndexActivity.this).getIsWxLogin()) {
                        //已经登录才会加载VIP
                        getUserVipData();
                    } else {
                        resumeLockStatus();
                    }
                    resumeResult();
                    // The scene values are fetched only here, once per successful login, not on
                    // each resume.
                    getAllSceneConfig();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only shows a toast; there is no retry in this method.
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }

    /**
     * 进阶王者解锁状态恢复
     */
    private void resumeLockStatus() {
        // VIP status unlocks both paid cards without touching the stored per-card unlock flags.
        // When VIP lapses, the stored flags decide again.
        if (UserAccountUtil.canUseVip(this)) {
            //VIP直接全部解锁
            mImageJinJieLock.setVisibility(View.GONE);
            mImageWangZheLock.setVisibility(View.GONE);
            return;
        }
        boolean jinjieUnlocked = SharedPreferencesUtil.getInstance(this).getUnLock("jinjie");
        if (jinjieUnlocked) {
            mImageJinJieLock.setVisibility(View.GONE);
        } else {
            mImageJinJieLock.setVisibility(View.VISIBLE);
        }
        boolean wangzheUnlocked = SharedPreferencesUtil.getInstance(this).getUnLock("wangzhe");
        if (wangzheUnlocked) {
            mImageWangZheLock.setVisibility(View.GONE);
        } else {
            mImageWangZheLock.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Loads the tl_num, tl_reset_day and tl_num_zs values for the tl_xinshou, tl_jinjie and
     * tl_wangzhe scenes. Missing keys fall back to "3", "1" and "0", the same as the field
     * defaults. Unknown scenes are ignored, and the values are read when a card is tapped.
     */
    private void getAllSceneConfig() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "queryScenesConfig");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/config/sceneConfig.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                    return;
                }
                JSONArray array = JsonUtil.getJSONArrayInJson(jsonObject, "items");
                if (array == null || array.length() <= 0) {
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    JSONObject innerOne = array.getJSONObject(i);
                    if (innerOne != null) {
                        String scene = JsonUtil.getStringInJson(innerOne, "scene", "");
                        String tl_num_zs = JsonUtil.getStringInJson(innerOne, "tl_num_zs", "0");
                        String tl_num = JsonUtil.getStringInJson(innerOne, "tl_num", "3");
                        String tl_reset_day = JsonUtil.getStringInJson(innerOne, "tl_reset_day", "1");
                        if ("tl_xinshou".equals(scene)) {
                            // Integer.parseInt throws NumberFormatException for a non-numeric
                            // string, so all values must be plain integers.
                            mIntTLNum_xinshou = Integer.parseInt(tl_num);
                            mIntTLResetDay_xinshou = Integer.parseInt(tl_reset_day);
                            mIntTLNumZS_xinshou = Integer.parseInt(tl_num_zs);
                        } else if ("tl_jinjie".equals(scene)) {
                            mIntTLNum_jinjie = Integer.parseInt(tl_num);
                            mIntTLResetDay_jinjie = Integer.parseInt(tl_reset_day);
                            mIntTLNumZS_jinjie = Integer.parseInt(tl_num_zs);
                        } else if ("tl_wangzhe".equals(scene)) {
                            mIntTLNum_wangzhe = Integer.parseInt(tl_num);
                            mIntTLResetDay_wangzhe = Integer.parseInt(tl_reset_day);
                            mIntTLNumZS_wangzhe = Integer.parseInt(tl_num_zs);
                        }
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }


    /**
     * 获取Vip信息
     */
    public void getUserVipData() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(IndexActivity.this, "https://api.example//miniapp/com/vip/vip.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VipInfoBean vipBean = mGson.fromJson(result, VipInfoBean.class);
                if (vipBean.getStatus() == 0) {
                    String isvip = vipBean.getIsvip();
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setIsVip("1".equals(isvip));
                    resumeLockStatus();
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * 恢复游戏结果
     */
    private void resumeResult() {
        // The flag keeps onResume and loadUser from sending overlapping daily queries, and onClick
        // also uses it to block the start button while a query is in flight.
        if (mBooleanIsResumeMrtz) {
            return;
        }
        mBooleanIsResumeMrtz = true;
        Map<String, String> params = new HashMap<>();
        params.put("action", "queryMrtzToday");
        HttpUtil.getInstance().postFormRequest(IndexActivity.this, "https://api.example//miniapp/sz/sz.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // Cleared before parsing, so an exception while reading the reply does not leave
                // the start button blocked.
                mBooleanIsResumeMrtz = false;
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int status = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                    return;
                }
                String player_cnt = JsonUtil.getStringInJson(jsonObject, "player_cnt", "0");
                mTextPlayPeople.setText(player_cnt);
                String best_time = JsonUtil.getStringInJson(jsonObject, "best_time", "0");
                // best_time arrives in seconds and is formatted by TimeFormatUtil; a missing value
                // shows as time 0.
                mTextAllBest.setText(TimeFormatUtil.second2TimeSecond(Long.parseLong(best_time)));
                String my_rank = JsonUtil.getStringInJson(jsonObject, "my_rank", "0");
                // A rank of "0" or empty means the user has no rank today and shows as "--".
                if (TextUtils.isEmpty(my_rank) || "0".equals(my_rank)) {
                    mTextMyRank.setText("--");
                } else {
                    mTextMyRank.setText(my_rank);
                }
                // The button label holds the state: "0" means not yet passed today and shows 开始挑战,
                // anything else shows 明日再来. onClick refuses to start a game when the label is
                // 明日再来.
                String tz_success = JsonUtil.getStringInJson(jsonObject, "tz_success", "0");
                if ("0".equals(tz_success)) {
                    mTextMrtzStart.setTextColor(Color.parseColor("#fefdf4"));
                    mTextMrtzStart.setText("开始挑战");
                } else {
                    mTextMrtzStart.setTextColor(Color.parseColor("#ffc696"));
                    mTextMrtzStart.setText("明日再来");
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsResumeMrtz = false;
            }
        });
    }


    /**
     * Decides whether to show the activation overlay. It is shown only when the PCDD_CHANNEL_ID
     * meta-data is 1, the server sent force_active "1", and activation was not recorded before.
     * Any exception, such as missing meta-data, leaves it hidden.
     */
    private void startMainPage() {
        boolean needJiHuo = false;
        try {
            PackageManager packageManager = this.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            int channelId = bundle.getInt("PCDD_CHANNEL_ID");
            if (channelId == 1) {
                needJiHuo = "1".equals(force_active);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        FrameLayout flJihuo = findViewById(R.id.fl_jihuo);
        ImageView ivJihuo = findViewById(R.id.iv_jihuo);
        // Banner spans the screen width at a 750:446 ratio; for a 1080px screen the height is 1080
        // * 446 / 750 = 642px after integer division.
        LayoutParamsUtil.setFrameLayoutParams(
                ivJihuo,
                mIntScreenWidth,
                mIntScreenWidth * 446 / 750,
                null);
        //需要激活,并且未激活过
        if (SharedPreferencesUtil.getInstance(this).getJiHuoStatus() || !needJiHuo) {
            flJihuo.setVisibility(View.GONE);
        } else {
            flJihuo.setVisibility(View.VISIBLE);
            ivJihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activation is recorded before the reward ad plays, so the overlay never
                    // returns whatever the ad outcome. Only a successful ad is reported, under the
                    // "jh" tag.
                    flJihuo.setVisibility(View.GONE);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setJiHuoStatus(true);
                    AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }

                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {
                            if (adSuccessBean != null) {
                                //提交广告行为
                                String codeid = adSuccessBean.getCodeid();
                                String type = adSuccessBean.getType();
                                int clickCnt = adSuccessBean.getClickCnt();
                                GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "jh", type, codeid, clickCnt);
                            }
                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Time of the last back press that showed the exit hint; a second press within 2000 ms
     * finishes the activity.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // Taps rejected by mAntiShake are dropped before any branch runs.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // Clears any pending after-purchase action, so a payment started here runs nothing extra
        // in onActivityResult.
        if (id == R.id.iv_title_czvip) {
            if (!mBoolenLoadSuccess) {
                return;
            }
            setmRunnableAfterBuyVip(null);
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(IndexActivity.this, clickBean);
        } else if (id == R.id.fl_title_head) {
            if (!mBoolenLoadSuccess) {
                return;
            }
            Intent intent = new Intent(IndexActivity.this, PersonalInfoActivity.class);
            intent.putExtra("share_info", mStringShareInfo);
            startActivity(intent);

        } else if (id == R.id.ll_xslx_content) {
            if (!mBoolenLoadSuccess) {
                return;
            }
            Intent intent = new Intent(IndexActivity.this, SzGameActivity.class);
            intent.putExtra("game_scene", "xinshou");
            intent.putExtra("tl_num", mIntTLNum_xinshou);
            intent.putExtra("tl_zs", mIntTLNumZS_xinshou);
            intent.putExtra("tl_resetday", mIntTLResetDay_xinshou);
            startActivity(intent);
        } else if (id == R.id.ll_jinjie_content) {
            if (!mBoolenLoadSuccess) {
                return;
            }
            if (mBooIsShowAd) {
                return;
            }
            mBooIsShowAd = true;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(IndexActivity.this, SzGameActivity.class);
                    intent.putExtra("game_scene", "jinjie");
                    intent.putExtra("tl_num", mIntTLNum_jinjie);
                    intent.putExtra("tl_zs", mIntTLNumZS_jinjie);
                    intent.putExtra("tl_resetday", mIntTLResetDay_jinjie);
                    startActivity(intent);
                }
            };
            if (mImageJinJieLock.getVisibility() == View.VISIBLE) {
                AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }

                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUnLock("jinjie", true);
                        mImageJinJieLock.setVisibility(View.GONE);
                        runnable.run();
                        mBooIsShowAd = false;
                        if (adSuccessBean != null) {
                            //提交广告行为
                            String codeid = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            // Unlock ads are reported under the "js" tag for both paid cards.
                            GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "js", type, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        mBooIsShowAd = false;
                        // Only a non-null error with a code other than -1 gets a toast.
                        if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }
                });
            } else {
                runnable.run();
                mBooIsShowAd = false;
            }
        } else if (id == R.id.ll_wangzhe_content) {
            if (!mBoolenLoadSuccess) {
                return;
            }
            if (mBooIsShowAd) {
                return;
            }
            mBooIsShowAd = true;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(IndexActivity.this, SzGameActivity.class);
                    intent.putExtra("game_scene", "wangzhe");
                    intent.putExtra("tl_num", mIntTLNum_wangzhe);
                    intent.putExtra("tl_zs", mIntTLNumZS_wangzhe);
                    intent.putExtra("tl_resetday", mIntTLResetDay_wangzhe);
                    startActivity(intent);
                }
            };
            if (mImageWangZheLock.getVisibility() == View.VISIBLE) {
                AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playShow(AdShowBean adShowBean) {

                    }

                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUnLock("wangzhe", true);
                        mImageWangZheLock.setVisibility(View.GONE);
                        runnable.run();
                        mBooIsShowAd = false;
                        if (adSuccessBean != null) {
                            //提交广告行为
                            String codeid = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "js", type, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        mBooIsShowAd = false;
                        if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }
                });
            } else {
                runnable.run();
                mBooIsShowAd = false;
            }
        } else if (id == R.id.tv_mrtx_start) {
            // While the daily result is reloading, the label may be stale, so taps are ignored.
            if (mBooleanIsResumeMrtz) {
                //重新加载中,不允许
                return;
            }
            // Only a non-empty label other than 明日再来 starts the challenge.
            if (mTextMrtzStart != null && !TextUtils.isEmpty(mTextMrtzStart.getText().toString()) &&
                    !"明日再来".equals(mTextMrtzStart.getText().toString())) {
                Intent intent = new Intent(IndexActivity.this, MrtzGameActivity.class);
                startActivity(intent);
            }
        } else if (id == R.id.iv_rank_icon) {
            Intent intent = new Intent(IndexActivity.this, RankActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra("type");
        if ("login".equals(type)) {
            showLogin();
        } else if ("menu".equals(type)) {
            String tabid = intent.getStringExtra("tabid");
            String tagid = intent.getStringExtra("tagid");
        }
    }

    /**
     * 微信官方登陆页面(包含绑定在内的开启登陆)
     */
    private void showLogin() {
        FrameLayout flWxloginPage = findViewById(R.id.fl_wx_login_page);
        if (flWxloginPage.getVisibility() == View.VISIBLE) {
            return;
        }
        flWxloginPage.setVisibility(View.VISIBLE);
        ImageView ivCheck = findViewById(R.id.iv_check_box_login);
        ivCheck.setImageResource(R.mipmap.mine_wxz);
        ivCheck.setTag(false);
        ivCheck.setOnClickListener(new View.OnClickListener() {
            boolean check;

            @Override
            public void onClick(View view) {
                if (check) {
                    ivCheck.setImageResource(R.mipmap.mine_wxz);
                } else {
                    ivCheck.setImageResource(R.mipmap.mine_xz);
                }
                check = !check;
                ivCheck.setTag(check);
            }
        });
        TextView tvYinsi = findViewById(R.id.tv_yinsi_login);
        tvYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    // Opens a bundled local page through ClickUtil's WebViewWithoutParams method
                    // with the URL passed in the JSON config.
                    config.put("url", "file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tvXieyi = findViewById(R.id.tv_xieyi_login);
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        TextView tvLoginActivity = findViewById(R.id.tv_login_index);
        tvLoginActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is always a Boolean here because showLogin sets it before any tap can
                // reach this listener.
                boolean checked = (boolean) ivCheck.getTag();
                if (!checked) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                boolean isInstallWx = ApkFile.isAPKinstall(IndexActivity.this, "com.tencent.mm");
                if (!isInstallWx) {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                    return;
                }
                // The callback is stored before the request so the login result can reach it. It
                // hides the page, then retries loadUser if the first login never succeeded, or
                // reruns the onResume refresh otherwise.
                setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        flWxloginPage.setVisibility(View.GONE);
                        if (!mBoolenLoadSuccess) {
                            loadUser();
                        } else {
                            onResume();
                        }
                    }
                });
                // Registers the app id with the WeChat SDK and sends an auth request with scope
                // snsapi_userinfo and a fixed state string. The SDK's own install check guards the
                // send.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(IndexActivity.this, "YOUR_WX_APP_ID", false);
                iwxapi.registerApp("YOUR_WX_APP_ID");
                if (iwxapi.isWXAppInstalled()) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    iwxapi.sendReq(req);
                } else {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                }
            }
        });
    }

    /**
     * True while the WeChat login page is on screen.
     */
    public boolean isShowLogin() {
        FrameLayout flWxloginPage = findViewById(R.id.fl_wx_login_page);
        if (flWxloginPage.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }

    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }

    public IOnPaySuccess getiOnPaySuccess() {
        return iOnPaySuccess;
    }

    public void setiOnPaySuccess(IOnPaySuccess iOnPaySuccess) {
        this.iOnPaySuccess = iOnPaySuccess;
    }

    /**
     * The runnable is run once and cleared in onActivityResult after a successful payment; passing
     * null means nothing extra runs.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            boolean paysuccess = data.getBooleanExtra("paysuccess", false);
            if (paysuccess) {
                if (mRunnableAfterBuyVip != null) {
                    mRunnableAfterBuyVip.run();
                    mRunnableAfterBuyVip = null;
                }
            }
        }
    }

}
