/*
 * Shows the launch screen and plays a splash ad over the whole screen through AdPlayUtil. When the
 * ad succeeds or fails, hideSpalshAd fades the splash layout out and finishes the activity. A
 * successful ad with a result bean is also reported through GameActionUpLoadUtil. finish is
 * overridden to drop the window transition, and no other screen is started here.
 */
package com.lz.localgamesz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * 说明:这是开屏广告入口的启动界面
 */

public class SplashActivity extends BaseActivity {

    //开盘页面显示/隐藏的布局
    private FrameLayout mFrameLayoutSplashAdContainer;
    /**
     * This layout is what hideSpalshAd animates, hides and clears before the activity finishes.
     */
    private LinearLayout mLinearSplash;

    //屏幕宽和开屏广告高
    private int mIntScreenWidth;
    /**
     * Both values are set once in onCreate and passed to the ad request as its size.
     */
    private int mIntKpAdHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //设置全屏
        ScreenUtils.hideSystemUI(this);
        //透明状态栏
        StatusBarUtils.setTranslucentStatusBar(this);
        //如果字体背景是白色的,设置字体颜色为黑色
        StatusBarUtils.setStatusBarFontColor(this, true);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);//屏幕宽
        // The ad height adds the status bar height to the screen height, so the ad also covers the
        // translucent bar. For example, a 1920 screen with a 72 bar gives 1992.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);
        //调整LOGO的大小
        LayoutParamsUtil.setLinearLayoutParams(findViewById(R.id.iv_qdy_tb), scaleSize(130.0f), scaleSize(96.0f), null);
        LayoutParamsUtil.setLinearLayoutParams(findViewById(R.id.iv_qdy_db), scaleSize(124.5f), scaleSize(63.5f), null);

        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);

        // The callbacks end the screen: success and failure both call hideSpalshAd, while playShow
        // does nothing.
        AdPlayUtil.getInstance(this).playKpAd(this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playSuccess(AdSuccessBean bean) {
                //隐藏开屏广告
                hideSpalshAd();
                //上报数据
                if (bean != null) {
                    String codeid = bean.getCodeid();
                    String pt = bean.getType();
                    int clickCnt = bean.getClickCnt();
                    // Reporting happens only when the bean is non-null. It sends "kp2" with the
                    // bean's type, code id and click count.
                    GameActionUpLoadUtil.submitAdAction(SplashActivity.this, "kp2", pt, codeid, clickCnt);
                }
            }

            @Override
            public void playShow(AdShowBean bean) {
            }

            @Override
            public void playFailed(AdErrorBean bean) {
                //隐藏开屏广告
                hideSpalshAd();
            }
        });
    }

    private int scaleSize(float scaleValue) {
        return ScreenUtils.getFitScreenSizeDp2Px(this, scaleValue);
    }

    /**
     * 开屏广告消失的方法
     */
    private void hideSpalshAd() {
        // The splash_out animation runs on the splash layout, and its end callback does the actual
        // teardown.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            /**
             * Notifies the end of the animation. This callback is not invoked
             * for animations with repeat count set to INFINITE.
             * @param animation The animation which reached its end.
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                if (mFrameLayoutSplashAdContainer != null) {
                    // The null check guards the container before its views are removed.
                    mFrameLayoutSplashAdContainer.removeAllViews();
                }
                // This calls the overridden finish below, so the activity closes without a
                // transition animation.
                finish();
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(animation);
    }

    @Override
    public void finish() {
        // The transition is disabled before super.finish, so the screen closes without any enter
        // or exit animation.
        overridePendingTransition(0, 0);//去掉入场和出场页面动画
        super.finish();
    }
}
