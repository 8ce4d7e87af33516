/*
 * A vertical game screen that stacks a timer bar with an auto-mark switch, a central SzView puzzle
 * grid, a row of action buttons and an area shown when the player has no stamina. setSzData builds
 * each section once, hands the grid data to SzView and decides which bottom section shows. The
 * bottom buttons switch the grid between fill, mark-empty and hint modes, and the hint and
 * extra-chance buttons may first play an ad. A main-thread Handler counts whole seconds from
 * showBottomStart until onPassLevel, changeMode, clear or release stops it. onPassLevel reports
 * the elapsed count to IOnPassLevel.
 */
package com.lz.localgamesz.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.interfac.IOnBtnClick;
import com.lz.localgamesz.interfac.IOnPassLevel;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.TiLiUtil;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.utils.ToastUtils;
import com.lz.localgamesz.utils.UserAccountUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.util.List;

/**
 * Description: 数字梗主页面
 */
public class GameView extends LinearLayout {
    /**
     * Receives onClick(0) when the VIP recharge text in the no-stamina area is tapped; nothing is
     * called while it is null.
     */
    private IOnBtnClick iOnBtnClick;
    /**
     * Receives the elapsed seconds from onPassLevel; nothing is reported while it is null.
     */
    private IOnPassLevel iOnPassLevel;

    //顶部时间＋开关
    private View mViewTopTimeAndBiaoKongContent;
    /**
     * Shows the elapsed time. It stays null until addTopTimeAndKongSwitch runs, so every timer
     * update checks it first.
     */
    private TextView mTextLevelTime;
    //底部按钮
    private View mViewBottomBtns;
    private ImageView mImageTianSeIcon;
    private ImageView mImageBiaoKongIcon;
    private ImageView mImageTiShiIcon;
    /**
     * Its visibility also acts as state: when visible, tapping hint plays an ad first; when gone,
     * hint mode is entered directly.
     */
    private ImageView mImageTiShiAdIcon;
    /**
     * Guidance text shown only in hint mode. It is sized and placed once in addBottomBtns.
     */
    private FitSizeTextView mTextTiShiNotice;
    //正中间的数字梗主体
    private SzView mSzView;

    /**
     * Shown instead of the buttons when the start button has not been pressed and TiLiUtil reports
     * no stamina.
     */
    private View mViewBottomNoTiliArea;

    public GameView(Context context) {
        this(context, null);
    }

    public GameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation makes the sections appear top to bottom in the order setSzData first
     * adds them.
     */
    public GameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setiOnBtnClick(IOnBtnClick iOnBtnClick) {
        this.iOnBtnClick = iOnBtnClick;
    }

    public void setiOnPassLevel(IOnPassLevel iOnPassLevel) {
        this.iOnPassLevel = iOnPassLevel;
    }

    /**
     * May be called again for a new level. The add* helpers return early once their view exists,
     * so later calls reuse the same children and only reload SzView and reset visibility and the
     * timer.
     */
    public void setSzData(int rows, int cols, List<List<Integer>> szData, String gameMode, int tlNum,
                          int tlZs, int tlResetDay) {
        mStringGameMode = gameMode;
        // The grid key used with the game count is the column count as text, so 10 columns give
        // "10".
        mStringGridMode = cols+"";
        // This order fixes the vertical layout, because each section is added to this layout only
        // on its first build.
        addTopTimeAndKongSwitch();
        addMidSzView();
        addBottomBtns(gameMode);
        addBottomBoTiliArea(gameMode);
        // Fill mode is set before the data is loaded. setActionMode returns without effect if
        // SzView reports a touch in progress or touch disabled.
        setActionMode(SzView.ACTION_FILL_COLOR);
        mSzView.setSzData(rows, cols, szData, gameMode, tlNum, tlZs, tlResetDay);

        // Before start is pressed, the bottom buttons stay hidden. The no-stamina area shows only
        // when TiLiUtil reports no stamina for this mode and these stamina settings.
        if (!mSzView.ismBooleanHasClickStartBtn()){
            mViewBottomBtns.setVisibility(GONE);
            if (!TiLiUtil.hasTili(getContext(), gameMode, tlNum, tlZs, tlResetDay)){
                mViewBottomNoTiliArea.setVisibility(VISIBLE);
            }else {
                mViewBottomNoTiliArea.setVisibility(GONE);
            }
        }else {
            mViewBottomNoTiliArea.setVisibility(GONE);
            mViewBottomBtns.setVisibility(VISIBLE);
        }
        //计时清零
        mLongJiShiSeconds = 0;
        // The timer shows zero here but does not start; showBottomStart starts it.
        if (mTextLevelTime != null){
            mTextLevelTime.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        }
    }

    //正在游戏时选择模式，计时停
    public void changeMode(){
        // Stops the ticking before zeroing, so a pending tick cannot raise the count back above
        // zero.
        cancleJiShi();
        mLongJiShiSeconds = 0;
        if (mTextLevelTime != null){
            mTextLevelTime.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        }
        if (mSzView != null){
            // Disables grid input and clears the start-pressed flag, so the bottom mode buttons
            // ignore taps until start is pressed again.
            mSzView.setTouchEnable(false);
            mSzView.setmBooleanHasClickStartBtn(false);
        }
    }

    /**
     * Builds the timer bar on the first call only. The auto-mark switch reads its state from
     * SharedPreferencesUtil and writes every change straight back.
     */
    private void addTopTimeAndKongSwitch() {
        if (mViewTopTimeAndBiaoKongContent != null)
            return;

        mViewTopTimeAndBiaoKongContent = View.inflate(getContext(), R.layout.view_top_time_and_kong_swtich, null);
        // The bar height scales with the screen through scaleSize, the same as every size in this
        // class.
        LayoutParamsUtil.setFrameLayoutParams(mViewTopTimeAndBiaoKongContent.findViewById(R.id.fl_level_info),
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(63),
                null);

        mTextLevelTime = mViewTopTimeAndBiaoKongContent.findViewById(R.id.tv_level_time);

        Switch switch_auto_kong = mViewTopTimeAndBiaoKongContent.findViewById(R.id.switch_auto_kong);
        switch_auto_kong.setPadding(scaleSize(5), scaleSize(5), scaleSize(8), scaleSize(5));
        switch_auto_kong.setChecked(SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong());
        switch_auto_kong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.getInstance(getContext()).setAutoBiaoKong(isChecked);
            }
        });

        addView(mViewTopTimeAndBiaoKongContent);
    }

    private void addMidSzView() {
        if (mSzView != null)
            return;

        mSzView = new SzView(getContext());
        addView(mSzView);
    }

    /**
     * The first call inflates and sizes the buttons and wires their listeners; repeat calls only
     * update hint visibility for the new mode.
     */
    private void addBottomBtns(String gameMode) {
        if (mViewBottomBtns != null) {
            // A reused view may get another type, so the hint button follows it here too.
            mViewBottomBtns.findViewById(R.id.fl_tishi_content).setVisibility("mrtz".equals(gameMode) ? GONE : VISIBLE);
            return;
        }
        // The layout is inflated without a parent, so sizes are applied to the inner views by
        // LayoutParamsUtil rather than taken from the root.
        mViewBottomBtns = View.inflate(getContext(), R.layout.view_game_bottom_btns, null);
        LayoutParamsUtil.setFrameLayoutParams(mViewBottomBtns.findViewById(R.id.ll_bottom_btns),
                scaleSize(375),
                scaleSize(95),
                null);
        LinearLayout ll_chexiao = mViewBottomBtns.findViewById(R.id.ll_chexiao);
        LayoutParamsUtil.setLinearLayoutParams(ll_chexiao,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(18), 0, 0});
        LayoutParamsUtil.setLinearLayoutParams(mViewBottomBtns.findViewById(R.id.iv_chexiao_icon),
                scaleSize(43),
                scaleSize(43),
                null);
        LinearLayout ll_chongzhi = mViewBottomBtns.findViewById(R.id.ll_chongzhi);
        LayoutParamsUtil.setLinearLayoutParams(ll_chongzhi,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(18), 0, 0});
        LayoutParamsUtil.setLinearLayoutParams(mViewBottomBtns.findViewById(R.id.iv_chongzhi_icon),
                scaleSize(43),
                scaleSize(43),
                null);
        LinearLayout ll_tianse = mViewBottomBtns.findViewById(R.id.ll_tianse);
        LayoutParamsUtil.setLinearLayoutParams(ll_tianse,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(18), 0, 0});
        mImageTianSeIcon = mViewBottomBtns.findViewById(R.id.iv_tianse_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageTianSeIcon,
                scaleSize(43),
                scaleSize(43),
                null);
        LinearLayout ll_biaokong = mViewBottomBtns.findViewById(R.id.ll_biaokong);
        LayoutParamsUtil.setLinearLayoutParams(ll_biaokong,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(18), 0, 0});
        mImageBiaoKongIcon = mViewBottomBtns.findViewById(R.id.iv_biaokong_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageBiaoKongIcon,
                scaleSize(43),
                scaleSize(43),
                null);

        FrameLayout fl_tishi_content = mViewBottomBtns.findViewById(R.id.fl_tishi_content);
        FrameLayout fl_tishi_click = mViewBottomBtns.findViewById(R.id.fl_tishi_click);
        LayoutParamsUtil.setLinearLayoutParams(fl_tishi_content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(18), 0, 0});
        // On the first build the hint button is hidden for "mrtz"; later calls set it at the guard.
        if ("mrtz".equals(gameMode)){
            fl_tishi_content.setVisibility(GONE);
        }
        mImageTiShiIcon = mViewBottomBtns.findViewById(R.id.iv_tishi_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageTiShiIcon,
                scaleSize(43),
                scaleSize(43),
                null);
        // Small ad badge placed at the top-right corner of the hint icon through negative top and
        // right margins. It shows for non-VIP users.
        mImageTiShiAdIcon = mViewBottomBtns.findViewById(R.id.iv_tishi_ad_icon);
        LayoutParamsUtil.setFrameLayoutParams(mImageTiShiAdIcon,
                scaleSize(22),
                scaleSize(22),
                new int[]{0, -scaleSize(4), -scaleSize(18), 0});
        //会员判断
        if (UserAccountUtil.canUseVip(getContext())){
            mImageTiShiAdIcon.setVisibility(GONE);
        }else {
            mImageTiShiAdIcon.setVisibility(VISIBLE);
        }

        mTextTiShiNotice = mViewBottomBtns.findViewById(R.id.tv_tishi_notice);
        mTextTiShiNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(13));
        //计算宽度
        int width;
        // Measures the plain form of the notice text so the bubble fits it. If the measured width
        // is not positive, a scaled width of 220 is used instead.
        float measureText = mTextTiShiNotice.measureText("点击数字栏选择需要提示的行或列");
        if (measureText > 0){
            width = (int) (measureText + scaleSize(32));
        }else {
            width = scaleSize(220);
        }
        // Only the measurement uses the plain string; the shown text marks its key words in orange
        // through HTML font tags.
        mTextTiShiNotice.setText(Html.fromHtml("<font color=#ff5e00>点击</font>数字栏选择需要提示的<font color=#ff5e00>行</font>或<font color=#ff5e00>列</font>"));
        // The right margin centres the bubble in relation to the hint button. For example, a
        // measured width of 200 px with scaleSize(32) = 32 gives a width of 232, and a right
        // margin of 116 - scaleSize(30).
        LayoutParamsUtil.setFrameLayoutParams(mTextTiShiNotice,
                width,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, -scaleSize(40), width/2 - scaleSize(30), 0});
        // Hidden until setActionMode switches to hint mode.
        mTextTiShiNotice.setVisibility(GONE);

        //按钮点击事件
        //撤销
        ll_chexiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView == null)
                    return;
                mSzView.cheXiao();
            }
        });
        //重置
        ll_chongzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView == null)
                    return;
                mSzView.chongZhi();
            }
        });
        //填色
        ll_tianse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode buttons do nothing until start has been pressed. If mSzView is null,
                // the call continues, but setActionMode then returns early.
                if (mSzView != null && !mSzView.ismBooleanHasClickStartBtn())
                    return;
                setActionMode(SzView.ACTION_FILL_COLOR);
            }
        });
        //标空
        ll_biaokong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView != null && !mSzView.ismBooleanHasClickStartBtn())
                    return;
                setActionMode(SzView.ACTION_BIAO_EMPTY);
            }
        });
        //提示
        fl_tishi_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSzView != null && !mSzView.ismBooleanHasClickStartBtn())
                    return;
                //是否免广告使用提示
                if (mImageTiShiAdIcon.getVisibility() != View.VISIBLE) {
                    // Either VIP is active or the grid is already in hint mode (which hides the
                    // badge), so no ad is needed.
                    setActionMode(SzView.ACTION_TI_SHI);
                } else {//播放广告
                    // Pauses the timer while the ad plays. Both ad callbacks restart it, so ad
                    // time is not counted.
                    cancleJiShi();
                    // The context must be an Activity here, or this cast throws.
                    AdPlayUtil.getInstance(getContext()).playJlAd((Activity) getContext(), new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {
                            // startJiShi first removes any pending tick, so restarting cannot make
                            // the timer tick twice per second.
                            startJiShi();
                            setActionMode(SzView.ACTION_TI_SHI);
                            if (adSuccessBean != null){
                                String codeid = adSuccessBean.getCodeid();
                                String type = adSuccessBean.getType();
                                int clickCnt = adSuccessBean.getClickCnt();
                                //埋点
                                GameActionUpLoadUtil.submitAdAction(getContext(), "ts", type, codeid, clickCnt);
                            }
                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {
                            startJiShi();
                            // An error code of -1 gets no toast; every other error shows the
                            // load-failure message.
                            if (adErrorBean != null && adErrorBean.getErrorCode() != -1){
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }

                        @Override
                        public void playShow(AdShowBean adShowBean) {
                        }
                    });
                }
            }
        });
        addView(mViewBottomBtns);
    }

    /**
     * Builds the no-stamina area on the first call only. The gameMode argument is unused here; the
     * click handler reads mStringGameMode at click time instead.
     */
    private void addBottomBoTiliArea(String gameMode) {
        if (mViewBottomNoTiliArea != null)
            return;
        mViewBottomNoTiliArea = View.inflate(getContext(), R.layout.view_bottom_notili_area, null);
        LayoutParamsUtil.setFrameLayoutParams(mViewBottomNoTiliArea.findViewById(R.id.ll_notili_content),
                scaleSize(375),
                ViewGroup.LayoutParams.MATCH_PARENT,
                null);
        LayoutParamsUtil.setLinearLayoutParams(mViewBottomNoTiliArea.findViewById(R.id.tv_notili_des),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0, scaleSize(20), 0, scaleSize(20)});
        LayoutParamsUtil.setLinearLayoutParams(mViewBottomNoTiliArea.findViewById(R.id.ll_buttons_content),
                ViewGroup.LayoutParams.MATCH_PARENT,
                scaleSize(43),
                null);
        FrameLayout fl_more_chance = mViewBottomNoTiliArea.findViewById(R.id.fl_more_chance);
        GradientDrawable drawableMoreChance = new GradientDrawable();
        drawableMoreChance.setColor(Color.parseColor("#50768e"));
        drawableMoreChance.setCornerRadius(scaleSize(22));
        // A solid rounded background built in code, with the corner radius scaled to match the
        // button height.
        fl_more_chance.setBackground(drawableMoreChance);
        LayoutParamsUtil.setFrameLayoutParams(mViewBottomNoTiliArea.findViewById(R.id.iv_ad_icon),
                scaleSize(22),
                scaleSize(22),
                new int[]{0, -scaleSize(5), -scaleSize(3), 0});


        TextView tv_czvip = mViewBottomNoTiliArea.findViewById(R.id.tv_czvip);

        //广告更多机会
        fl_more_chance.setOnClickListener(new OnClickListener() {
            // Blocks repeat taps while an ad is pending. Each callback resets it, so a new tap
            // works once the ad has succeeded or failed.
            private boolean isClick;
            @Override
            public void onClick(View v) {
                if (isClick)
                    return;
                isClick = true;
                // Runs only after a successful ad. It returns early if any of the three views is
                // missing, before touching stamina or visibility.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mViewBottomNoTiliArea == null
                                || mViewBottomBtns == null
                                || mSzView == null) {
                            return;
                        }
                        //清除玩游戏的体力
                        TiLiUtil.clearTili(getContext(), mStringGameMode);
                        // After the TiLiUtil call for the current mode, the start button appears
                        // on the grid and both bottom sections are hidden until showBottomStart
                        // shows the buttons.
                        mSzView.showStartBtn();
                        //UI效果
                        mViewBottomNoTiliArea.setVisibility(GONE);
                        mViewBottomBtns.setVisibility(GONE);
                    }
                };
                AdPlayUtil.getInstance(getContext()).playJlAd((Activity) getContext(), new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean adSuccessBean) {
                        // The grant is applied before the click guard is released and before the
                        // action is uploaded.
                        runnable.run();
                        isClick = false;
                        if (adSuccessBean != null) {
                            String codeid = adSuccessBean.getCodeid();
                            String type = adSuccessBean.getType();
                            int clickCnt = adSuccessBean.getClickCnt();
                            //埋点
                            GameActionUpLoadUtil.submitAdAction(getContext(), "more_chance", type, codeid, clickCnt);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean adErrorBean) {
                        isClick = false;
                        if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                            ToastUtils.showShortToast("广告加载失败");
                        }
                    }

                    @Override
                    public void playShow(AdShowBean adShowBean) {
                    }
                });
            }
        });

        //vip充值
        tv_czvip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //充值会员
                if (iOnBtnClick != null) {
                    // 0 is the only code this class sends through the listener.
                    iOnBtnClick.onClick(0);
                }
            }
        });
        addView(mViewBottomNoTiliArea);
    }

    //关卡页充值VIP成功
    public void onStartPageCzVipSuccess() {
        // Without the ad badge, the next hint tap enters hint mode directly.
        if (mImageTiShiAdIcon != null) {
            mImageTiShiAdIcon.setVisibility(GONE);
        }

        // When all three views exist, this repeats the grant from the extra-chance ad, but without
        // the TiLiUtil call.
        if (mViewBottomNoTiliArea != null && mViewBottomBtns != null && mSzView != null) {
            mSzView.showStartBtn();
            mViewBottomNoTiliArea.setVisibility(GONE);
            mViewBottomBtns.setVisibility(GONE);
        }
    }

    //结算页充值VIP成功
    public void onFinishPageCzVipSuccess() {
        // On the result page only the badge changes; the bottom sections keep their current state.
        if (mImageTiShiAdIcon != null) {
            mImageTiShiAdIcon.setVisibility(GONE);
        }
    }

    /**
     * Expected to run when start is pressed. It shows the buttons, starts the timer and counts one
     * game, except for mode "mrtz" or an empty mode.
     */
    public void showBottomStart() {
        if (mViewBottomBtns == null || mViewBottomNoTiliArea == null)
            return;
        mViewBottomBtns.setVisibility(VISIBLE);
        mViewBottomNoTiliArea.setVisibility(GONE);
        startJiShi();
        //每日一练免费 记录次数
        if (TextUtils.isEmpty(mStringGameMode) || "mrtz".equals(mStringGameMode))
            return;
        // Reads and writes the count for the same mode and grid pair; for example, 3 stored for
        // mode m and grid "10" becomes 4.
        SharedPreferencesUtil. getInstance(getContext())
                .setTzGameCnt(mStringGameMode, mStringGridMode,
                        SharedPreferencesUtil.getInstance(getContext())
                                .getTzGameCnt(mStringGameMode, mStringGridMode)+1);
    }

    /**
     * Returns without effect, and leaves the icons as they are, while SzView reports a touch in
     * progress or touch disabled, so the icons always match the mode SzView holds.
     */
    public void setActionMode(int mode) {
        if (mSzView == null
                || mSzView.ismBoleanIsTouch()
                || !mSzView.canTouchEnable()) {
            return;
        }
        // SzView takes the new mode before the icons change. Any other mode value is passed on to
        // SzView, but no icon is changed for it.
        mSzView.setActionMode(mode);
        if (mode == SzView.ACTION_FILL_COLOR) {
            //填色
            if (mImageTianSeIcon != null) {
                mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tson);
            }
            if (mImageBiaoKongIcon != null) {
                mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
            }
            if (mImageTiShiIcon != null) {
                mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
            }
            // Leaving hint mode shows the badge again for non-VIP users, so their next hint tap
            // needs another ad.
            if (mImageTiShiAdIcon != null) {
                //会员判断
                if (UserAccountUtil.canUseVip(getContext())) {
                    mImageTiShiAdIcon.setVisibility(GONE);
                } else {
                    mImageTiShiAdIcon.setVisibility(VISIBLE);
                }
            }
            if (mTextTiShiNotice != null) {
                mTextTiShiNotice.setVisibility(GONE);
            }
        } else if (mode == SzView.ACTION_BIAO_EMPTY) {
            //标空
            if (mImageTianSeIcon != null) {
                mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tsoff);
            }
            if (mImageBiaoKongIcon != null) {
                mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwon);
            }
            if (mImageTiShiIcon != null) {
                mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
            }
            if (mImageTiShiAdIcon != null) {
                //会员判断
                if (UserAccountUtil.canUseVip(getContext())) {
                    mImageTiShiAdIcon.setVisibility(GONE);
                } else {
                    mImageTiShiAdIcon.setVisibility(VISIBLE);
                }
            }
            if (mTextTiShiNotice != null) {
                mTextTiShiNotice.setVisibility(GONE);
            }
        } else if (mode == SzView.ACTION_TI_SHI) {
            //提示
            if (mImageTianSeIcon != null) {
                mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tsoff);
            }
            if (mImageBiaoKongIcon != null) {
                mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
            }
            if (mImageTiShiIcon != null) {
                mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishion);
            }
            // Hidden in hint mode, so a second hint tap while already in hint mode plays no ad.
            if (mImageTiShiAdIcon != null) {
                mImageTiShiAdIcon.setVisibility(GONE);
            }
            if (mTextTiShiNotice != null) {
                mTextTiShiNotice.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Turns a design-size value into pixels for this screen through ScreenUtils. Every size and
     * margin in this class passes through it.
     */
    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(getContext(), value);
    }

    /*************** -计时器 (s)- *********************/
    //计时器
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only ever set to 0 or raised by one per tick. It is reset by setSzData, changeMode and
     * clear.
     */
    private long mLongJiShiSeconds;//计时秒数
    /**
     * Each tick adds one second, updates the label and posts itself again one second later. It
     * stops as soon as the label is null or its callbacks are removed.
     */
    private Runnable mRunnableTime = new Runnable() {
        @Override
        public void run() {
            if (mTextLevelTime != null && mHandler != null) {
                mLongJiShiSeconds++;
                mTextLevelTime.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    private String mStringGameMode;//埋点：游戏mode
    private String mStringGridMode;//埋点：游戏grid
    /**
     * Removing before posting keeps exactly one pending tick. The first increment comes 1000 ms
     * after the call; for example, a start from 0 shows 3 after three seconds.
     */
    private void startJiShi(){
        if (mHandler != null && mRunnableTime != null) {
            mHandler.removeCallbacks(mRunnableTime);
            mHandler.postDelayed(mRunnableTime, 1000);
        }
    }

    /**
     * Only pauses the count; mLongJiShiSeconds keeps its value until a reset.
     */
    private void cancleJiShi(){
        if (mHandler != null && mRunnableTime != null) {
            mHandler.removeCallbacks(mRunnableTime);
        }
    }
    /*************** -计时器 (e)- *********************/
    //过关
    public void onPassLevel(){
        // The count is frozen before it is reported, so a pending tick cannot add a second after
        // the pass.
        cancleJiShi();
        if (iOnPassLevel != null){
            iOnPassLevel.onPassLevel(mLongJiShiSeconds);
        }
    }

    //清除 正中间部分
    public void clear() {
        // Calls SzView directly instead of the guarded setActionMode, so fill mode is set even
        // during a touch.
        if (mSzView != null){
            mSzView.setActionMode(SzView.ACTION_FILL_COLOR);
            mSzView.clear();
        }
        cancleJiShi();
        mLongJiShiSeconds = 0;
        if (mTextLevelTime != null){
            mTextLevelTime.setText(TimeFormatUtil.second2TimeSecond(mLongJiShiSeconds));
        }

        //按钮图标复位
        if (mImageTianSeIcon != null) {
            mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tson);
        }
        if (mImageBiaoKongIcon != null) {
            mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
        }
        if (mImageTiShiIcon != null) {
            mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
        }
        if (mImageTiShiAdIcon != null) {
            //会员判断
            if (UserAccountUtil.canUseVip(getContext())) {
                mImageTiShiAdIcon.setVisibility(GONE);
            } else {
                mImageTiShiAdIcon.setVisibility(VISIBLE);
            }
        }
        if (mTextTiShiNotice != null) {
            mTextTiShiNotice.setVisibility(GONE);
        }
    }

    public void release(){
        if (mHandler != null){
            // Removes every pending post, including the self-posting tick. Until then the main
            // looper keeps this view referenced through that runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
