/*
 * Runs one round of a grid puzzle drawn by GameView. The scene comes from the launching Intent and
 * the grid size from SharedPreferencesUtil, and getLevelData fetches the level by a form POST
 * whose JSON fills the view. GameView reports a solved board through onPassLevel, which shows the
 * finish page, keeps a best time and chooses between the replay button and the tili area. Replays,
 * grid-size changes and rewarded ads all load levels through getLevelData, whose mBooleanIsGetData
 * flag drops new requests while one is pending. A VIP purchase is started with ClickUtil, and its
 * follow-up work waits in mRunnableAfterBuyVip until onActivityResult reports a paid result.
 */
package com.lz.localgamesz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.ClickBean;
import com.lz.localgamesz.bean.SzLevelDataBean;
import com.lz.localgamesz.interfac.IOnBtnClick;
import com.lz.localgamesz.interfac.IOnPassLevel;
import com.lz.localgamesz.interfac.IOnSuccess;
import com.lz.localgamesz.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamesz.utils.ClickUtil;
import com.lz.localgamesz.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.TiLiUtil;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.utils.ToastUtils;
import com.lz.localgamesz.view.GameView;
import com.lz.localgamesz.view.SelectJinJieGridsPop;
import com.lz.localgamesz.view.SelectWangZheGridsPop;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Implements IOnPassLevel so GameView can hand back the finishing time, and View.OnClickListener
 * so one onClick method serves every button wired in initView.
 */
public class SzGameActivity extends BaseActivity implements View.OnClickListener, IOnPassLevel {
    private FrameLayout mFrameSelectMode;
    private TextView mTextSelectModeText;
    private ImageView mImageSelectModeArrow;
    private SelectJinJieGridsPop mSelectJinJieGridsPop;
    private SelectWangZheGridsPop mSelectWangZheGridsPop;
    private LinearLayout mLinearFinishPage;
    private TextView mTextUseTimeTime;
    private TextView mTextHistoryTime;
    private TextView mTextStartAgain;
    private TextView mTextFinishMode;
    private LinearLayout mLinearNoTiLiArea;
    private GameView mGameView;

    /**
     * Scene key from the "game_scene" extra; only the three literals compared in initView and
     * onClick get a label, and only two of them get a size picker.
     */
    private String mStringGameMode;
    /**
     * Grid side length held as a decimal string such as "6"; getLevelData parses it with
     * Integer.parseInt for both rows and columns, so it must be numeric.
     */
    private String mStringGameGridType;
    /**
     * Set only after a level loads successfully and cleared while a size picker is open; the size
     * selector ignores taps while it is false.
     */
    private boolean mBooleanCanClick;
    /**
     * Stops a second rewarded ad from being requested while one is playing; both ad outcomes clear
     * it.
     */
    private boolean mBooleanIsShowAd;
    /**
     * True while a level request is in flight; both request callbacks reset it, so later loads can
     * run.
     */
    private boolean mBooleanIsGetData;

    /**
     * Work to run once after a paid VIP result; each czVip entry point replaces it before
     * launching, and onActivityResult clears it after running.
     */
    private Runnable mRunnableAfterBuyVip;
    /**
     * Values from the Intent extras, with defaults 1, 0 and 3; they are passed unchanged to
     * GameView and TiLiUtil.
     */
    private int mIntTlResetDay;
    private int mIntTlZs;
    private int mIntTlNum;

    /**
     * The layout must be set before initView, because initView looks up every view by id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sz_game);
        initView();
    }

    /**
     * Reads the extras, sizes each view through scaleSize so dimensions follow the screen, wires
     * listeners, and ends by requesting the first level.
     */
    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        mStringGameMode = getIntent().getStringExtra("game_scene");
        mIntTlNum = getIntent().getIntExtra("tl_num", 3);
        mIntTlZs = getIntent().getIntExtra("tl_zs", 0);
        mIntTlResetDay = getIntent().getIntExtra("tl_resetday", 1);
        mStringGameGridType = SharedPreferencesUtil.getInstance(this).getGirdsMode(mStringGameMode);
        // With no scene there is no level to ask for, so the activity is closed.
        if (TextUtils.isEmpty(mStringGameMode)) {
            finish();
        }
        // The status bar height becomes the top margin of the title bar and of the finish page's
        // back button, which keeps both below the translucent status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        //初始化选择模式视图
        FrameLayout mFrameTitle = findViewById(R.id.fl_title);
        LayoutParamsUtil.setLinearLayoutParams(mFrameTitle, LayoutParams.MATCH_PARENT, scaleSize(68), new int[]{0, statusBarHeight, 0, 0});
        ImageView mImageBack = findViewById(R.id.iv_back);
        LayoutParamsUtil.setFrameLayoutParams(mImageBack, scaleSize(36.5f), LayoutParams.MATCH_PARENT, null);
        // The padding keeps the drawn icon small while the whole 36.5-unit-wide, full-height strip
        // stays tappable.
        mImageBack.setPadding(scaleSize(12), scaleSize(25), scaleSize(12), scaleSize(25));
        mImageBack.setOnClickListener(this);

        mFrameSelectMode = findViewById(R.id.fl_select_mode);
        mTextSelectModeText = findViewById(R.id.tv_select_mode_text);
        LayoutParamsUtil.setFrameLayoutParams(mFrameSelectMode, scaleSize(225), scaleSize(32), null);
        GradientDrawable gradientDrawableSelectMode = new GradientDrawable();
        gradientDrawableSelectMode.setColor(Color.parseColor("#e4e8ea"));
        gradientDrawableSelectMode.setCornerRadius(scaleSize(16));
        mFrameSelectMode.setBackground(gradientDrawableSelectMode);
        TextView mTextSelectModeDes = findViewById(R.id.tv_select_mode_des);
        LayoutParamsUtil.setLinearLayoutParams(mTextSelectModeDes, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{scaleSize(18), 0, scaleSize(6), 0});
        View mViewSelectModeLine = findViewById(R.id.view_select_mode_line);
        LayoutParamsUtil.setLinearLayoutParams(mViewSelectModeLine, scaleSize(1.5f), scaleSize(16), null);
        mImageSelectModeArrow = findViewById(R.id.iv_select_mode_arrow);
        LayoutParamsUtil.setFrameLayoutParams(mImageSelectModeArrow, scaleSize(14), scaleSize(9), new int[]{0, 0, scaleSize(16), 0});

        // In this scene the size is fixed, so the arrow is hidden and the frame gets no click
        // listener; onClick only opens pickers for the other two scenes.
        if ("xinshou".equals(mStringGameMode)) {
            mTextSelectModeDes.setText("新手");
            // Builds a label such as "5 x 5", with the x tinted.
            mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
            mImageSelectModeArrow.setVisibility(View.GONE);
            mFrameSelectMode.setClickable(false);
        } else if ("jinjie".equals(mStringGameMode)) {
            mTextSelectModeDes.setText("进阶");
            mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
            mImageSelectModeArrow.setVisibility(View.VISIBLE);
            mFrameSelectMode.setOnClickListener(this);
            mFrameSelectMode.setClickable(true);
        } else if ("wangzhe".equals(mStringGameMode)) {
            mTextSelectModeDes.setText("王者");
            mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
            mImageSelectModeArrow.setVisibility(View.VISIBLE);
            mFrameSelectMode.setOnClickListener(this);
            mFrameSelectMode.setClickable(true);
        }

        ImageView mImageHelpCenter = findViewById(R.id.iv_help_center);
        LayoutParamsUtil.setFrameLayoutParams(mImageHelpCenter, scaleSize(42), LayoutParams.MATCH_PARENT, null);
        mImageHelpCenter.setPadding(scaleSize(11), scaleSize(24), scaleSize(11), scaleSize(24));
        mImageHelpCenter.setOnClickListener(this);

        mGameView = findViewById(R.id.view_game);
        // Only a first argument equal to 0 is handled, and it must be an Integer for the cast. It
        // stores a runnable that tells GameView the VIP purchase succeeded, then launches the
        // czVip flow.
        mGameView.setiOnBtnClick(new IOnBtnClick() {
            @Override
            public void onClick(Object... type) {
                if (type != null && type.length > 0 && (int) type[0] == 0) {
                    //去充会员
                    setmRunnableAfterBuyVip(new Runnable() {
                        @Override
                        public void run() {
                            mGameView.onStartPageCzVipSuccess();
                        }
                    });

                    ClickBean bean = new ClickBean();
                    bean.setMethod("czVip");
                    ClickUtil.click(SzGameActivity.this, bean);
                }
            }
        });
        // Lets GameView report the finishing time to onPassLevel.
        mGameView.setiOnPassLevel(this);

        //初始化完成视图
        mLinearFinishPage = findViewById(R.id.ll_finish_page);
        ImageView mImageBackFinish = findViewById(R.id.iv_back_finish);
        LayoutParamsUtil.setLinearLayoutParams(mImageBackFinish, scaleSize(36.5f), scaleSize(68), new int[]{0, statusBarHeight, 0, 0});
        mImageBackFinish.setPadding(scaleSize(12), scaleSize(25), scaleSize(12), scaleSize(25));
        mImageBackFinish.setOnClickListener(this);
        LinearLayout mLinearFinishContent = findViewById(R.id.ll_finish_content);
        LayoutParamsUtil.setLinearLayoutParams(mLinearFinishContent, LayoutParams.MATCH_PARENT, scaleSize(470), null);

        ImageView mImageFinishIcon = findViewById(R.id.iv_finish_icon);
        LayoutParamsUtil.setLinearLayoutParams(mImageFinishIcon, scaleSize(171), scaleSize(177), null);
        mTextFinishMode = findViewById(R.id.tv_finish_mode);
        TextView mTextUseTimeDes = findViewById(R.id.tv_usertime_des);
        LayoutParamsUtil.setLinearLayoutParams(mTextUseTimeDes, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{0, 0, scaleSize(14), 0});
        mTextUseTimeTime = findViewById(R.id.tv_usertime_time);
        LayoutParamsUtil.setLinearLayoutParams(mTextUseTimeTime, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{scaleSize(14), 0, 0, 0});
        TextView mTextHistoryDes = findViewById(R.id.tv_history_des);
        LayoutParamsUtil.setLinearLayoutParams(mTextHistoryDes, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{0, 0, scaleSize(14), 0});
        mTextHistoryTime = findViewById(R.id.tv_history_time);
        LayoutParamsUtil.setLinearLayoutParams(mTextHistoryTime, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{scaleSize(14), 0, 0, 0});

        // Replay button; onPassLevel hides it when TiLiUtil reports none left.
        mTextStartAgain = findViewById(R.id.tv_start_again);
        LayoutParamsUtil.setFrameLayoutParams(mTextStartAgain, scaleSize(166), scaleSize(43), new int[]{0, scaleSize(35), 0, 0});
        GradientDrawable gradientDrawableStartAgain = new GradientDrawable();
        gradientDrawableStartAgain.setColor(Color.parseColor("#50768e"));
        gradientDrawableStartAgain.setCornerRadius(scaleSize(22));
        mTextStartAgain.setBackground(gradientDrawableStartAgain);
        mTextStartAgain.setOnClickListener(this);

        //初始化体力区
        mLinearNoTiLiArea = findViewById(R.id.ll_notili_area);
        TextView mTextNoTiLi = findViewById(R.id.tv_notili_des);
        LayoutParamsUtil.setLinearLayoutParams(mTextNoTiLi, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(25), 0, 0});
        FrameLayout mFrameMoreChance = findViewById(R.id.fl_more_chance);
        LayoutParamsUtil.setLinearLayoutParams(mFrameMoreChance, scaleSize(163), scaleSize(43), new int[]{0, scaleSize(15), 0, 0});
        GradientDrawable gradientDrawableMoreChance = new GradientDrawable();
        gradientDrawableMoreChance.setColor(Color.parseColor("#50768e"));
        gradientDrawableMoreChance.setCornerRadius(scaleSize(22));
        mFrameMoreChance.setBackground(gradientDrawableMoreChance);
        ImageView mImageAd = findViewById(R.id.iv_more_chance_ad);
        // The negative offsets let the ad badge overhang the edge of the button.
        LayoutParamsUtil.setFrameLayoutParams(mImageAd, scaleSize(22), scaleSize(22), new int[]{0, -scaleSize(4), -scaleSize(4), 0});
        mFrameMoreChance.setOnClickListener(this);
        LinearLayout mLinearCzVip = findViewById(R.id.ll_notili_czvip);
        LayoutParamsUtil.setLinearLayoutParams(mLinearCzVip, scaleSize(163), scaleSize(43), new int[]{0, scaleSize(10), 0, 0});
        GradientDrawable gradientDrawableCzVip = new GradientDrawable();
        gradientDrawableCzVip.setColor(Color.parseColor("#f08570"));
        gradientDrawableCzVip.setCornerRadius(scaleSize(22));
        mLinearCzVip.setBackground(gradientDrawableCzVip);
        mLinearCzVip.setOnClickListener(this);

        //初始化数据
        getLevelData(mStringGameMode, mStringGameGridType, null);
    }

    /**
     * Posts action=queryLevel with mtype and boardcol. On status 0 it loads levelData into
     * GameView as a boardcol by boardcol grid, runs the optional callback and unlocks the size
     * selector. A call made while another request is pending returns at once, and its callback
     * never runs.
     */
    private void getLevelData(String mode, final String boardcol, final IOnSuccess iOnSuccess) {
        if (mBooleanIsGetData) {
            return;
        }
        // The flag is set before sending, so taps that arrive during the request are ignored.
        mBooleanIsGetData = true;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "queryLevel");
        paramsMap.put("mtype", mode);
        paramsMap.put("boardcol", boardcol);
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/sz/sz.ashx", paramsMap, "",
                new HttpUtil.DataCallBack() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        // The flag is cleared before the body is checked, so an empty body or a
                        // non-zero status still lets a later request go out.
                        mBooleanIsGetData = false;
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        SzLevelDataBean bean = mGson.fromJson(result, SzLevelDataBean.class);
                        // A non-zero status passes the raw body to RequestFailStausUtil and leaves
                        // the board and mBooleanCanClick as they were.
                        if (bean.getStatus() == 0) {
                            List<List<Integer>> levelData = bean.getLevelData();
                            // For boardcol "6" this gives a 6 by 6 board; the tili settings from
                            // the Intent go along unchanged.
                            mGameView.setSzData(Integer.parseInt(boardcol), Integer.parseInt(boardcol), levelData, mStringGameMode, mIntTlNum, mIntTlZs, mIntTlResetDay);
                            if (iOnSuccess != null) {
                                iOnSuccess.onSuccess();
                            }
                            // Unlocked only here, so the size selector stays inert until a level
                            // has arrived.
                            mBooleanCanClick = true;
                        } else {
                            RequestFailStausUtil.handlerRequestErrorStatus(SzGameActivity.this, result);
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        // A network failure only clears the flag and shows a toast; the success
                        // callback is skipped.
                        mBooleanIsGetData = false;
                        ToastUtils.showShortToast("请检查当前网络！");
                    }
                }
        );
    }

    /**
     * Converts a layout size into pixels through ScreenUtils; it takes a float so half sizes such
     * as 36.5 can be given, and it returns whole pixels.
     */
    private int scaleSize(float size) {
        return ScreenUtils.getFitScreenSizeDp2Px(this, size);
    }

    @Override
    protected void onResume() {
        super.onResume();
        versionCheck();
    }

    /**
     * Any tap is dropped when mAntiShake.check reports true for that view.
     */
    @Override
    public void onClick(View v) {
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.iv_back_finish) {
            finish();
        } else if (id == R.id.iv_help_center) {
            startActivity(new Intent(this, RuleActivity.class));
        } else if (id == R.id.tv_start_again) {
            // The board is cleared and the finish page hidden before the request. Tili is cut and
            // the start overlay shown only after the new level has loaded.
            mGameView.clear();
            mLinearFinishPage.setVisibility(LinearLayout.GONE);
            getLevelData(mStringGameMode, mStringGameGridType, new IOnSuccess() {
                @Override
                public void onSuccess() {
                    TiLiUtil.cutTili(SzGameActivity.this, mStringGameMode, mIntTlZs);
                    mGameView.showBottomStart();
                }
            });
        } else if (id == R.id.fl_more_chance) {
            // Only one rewarded ad may be in progress at a time.
            if (mBooleanIsShowAd) {
                return;
            }
            mBooleanIsShowAd = true;

            AdPlayUtil.getInstance(this).playJlAd(this, new AdPlayUtil.AdPlayStatus() {
                @Override
                public void playShow(AdShowBean adShowBean) {

                }

                @Override
                public void playSuccess(AdSuccessBean adSuccessBean) {
                    //发放奖励
                    TiLiUtil.clearTili(SzGameActivity.this, mStringGameMode);
                    // The reward reuses the replay path: clearTili runs first, then the replay
                    // reloads the level and cuts tili on success.
                    mTextStartAgain.performClick();
                    mBooleanIsShowAd = false;

                    // The ad action is reported under "more_chance" only when the success bean is
                    // present.
                    if (adSuccessBean != null) {
                        String codeid = adSuccessBean.getCodeid();
                        String type = adSuccessBean.getType();
                        int clickCnt = adSuccessBean.getClickCnt();
                        GameActionUpLoadUtil.submitAdAction(SzGameActivity.this, "more_chance",type, codeid, clickCnt);
                    }
                }

                @Override
                public void playFailed(AdErrorBean adErrorBean) {
                    mBooleanIsShowAd = false;
                    // An error code of -1 gets no toast; a null error bean also shows nothing.
                    if (adErrorBean != null && adErrorBean.getErrorCode() != -1) {
                        ToastUtils.showShortToast("广告加载失败");
                    }
                }
            });
        } else if (id == R.id.ll_notili_czvip) {
            // After a paid result on the finish page, GameView is told first and then the replay
            // path reloads the level.
            setmRunnableAfterBuyVip(new Runnable() {
                @Override
                public void run() {
                    mGameView.onFinishPageCzVipSuccess();
                    mTextStartAgain.performClick();
                }
            });

            ClickBean bean = new ClickBean();
            bean.setMethod("czVip");
            ClickUtil.click(this, bean);
        } else if (id == R.id.fl_select_mode) {
            // The selector is ignored while an ad or a level request is pending, and until a level
            // has loaded.
            if (mBooleanIsShowAd || mBooleanIsGetData) {
                return;
            }
            if (!mBooleanCanClick) {
                return;
            }
            // Cleared so a second tap cannot reopen the picker; the picker's -1 callback sets it
            // again.
            mBooleanCanClick = false;

            if ("jinjie".equals(mStringGameMode)) {
                // The picker is created on first use and reused; its listener reads the activity's
                // fields at call time.
                if (mSelectJinJieGridsPop == null) {
                    mSelectJinJieGridsPop = new SelectJinJieGridsPop(this, mFrameSelectMode, new SelectJinJieGridsPop.PopWindowOnClickListener() {
                        @Override
                        public void onClick(int gridNum) {
                            // -1 from the picker means it closed without a choice, so the arrow
                            // points down again and the selector unlocks.
                            if (gridNum == -1) {
                                mImageSelectModeArrow.setImageResource(R.mipmap.public_top_down);
                                mBooleanCanClick = true;
                                return;
                            }
                            // Choosing the size already shown does nothing.
                            if (("" + gridNum).equals(mStringGameGridType)) {
                                return;
                            }
                            // The size is stored as text; for example 7 becomes "7", which the
                            // label and the request both use.
                            mStringGameGridType = "" + gridNum;

                            mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
                            // GameView switches mode before the request. The choice goes to
                            // preferences only after the level loads, so a failed load leaves the
                            // stored size unchanged.
                            mGameView.changeMode();
                            getLevelData(mStringGameMode, mStringGameGridType, new IOnSuccess() {
                                @Override
                                public void onSuccess() {
                                    SharedPreferencesUtil.getInstance(SzGameActivity.this).setGirdsMode(mStringGameMode, mStringGameGridType);
                                }
                            });
                        }
                    });
                }
                mSelectJinJieGridsPop.showPop();
                // The arrow points up while the picker is open.
                mImageSelectModeArrow.setImageResource(R.mipmap.public_top_up);
            } else if ("wangzhe".equals(mStringGameMode)) {
                // Same flow as above, using the picker for the other scene.
                if (mSelectWangZheGridsPop == null) {
                    mSelectWangZheGridsPop = new SelectWangZheGridsPop(this, mFrameSelectMode, new SelectWangZheGridsPop.PopWindowOnClickListener() {
                        @Override
                        public void onClick(int gridNum) {
                            if (gridNum == -1) {
                                mImageSelectModeArrow.setImageResource(R.mipmap.public_top_down);
                                mBooleanCanClick = true;
                                return;
                            }
                            if (("" + gridNum).equals(mStringGameGridType)) {
                                return;
                            }
                            mStringGameGridType = "" + gridNum;

                            mTextSelectModeText.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
                            mGameView.changeMode();
                            getLevelData(mStringGameMode, mStringGameGridType, new IOnSuccess() {
                                @Override
                                public void onSuccess() {
                                    SharedPreferencesUtil.getInstance(SzGameActivity.this).setGirdsMode(mStringGameMode, mStringGameGridType);
                                }
                            });
                        }
                    });
                }
                mSelectWangZheGridsPop.showPop();
                mImageSelectModeArrow.setImageResource(R.mipmap.public_top_up);
            }
        }
    }

    /**
     * Example: with a stored best of 40 and a useTime of 55, 40 stays and is shown. With 30, or
     * with no stored best (0), the new time is saved and shown. An equal time is rewritten with
     * the same value.
     */
    @Override
    public void onPassLevel(long useTime) {
        mLinearFinishPage.setVisibility(LinearLayout.VISIBLE);
        mTextFinishMode.setText(Html.fromHtml(mStringGameGridType + " <font color=#73bdca>x</font> " + mStringGameGridType));
        mTextUseTimeTime.setText(TimeFormatUtil.second2TimeSecond(useTime));
        long bestHistory = SharedPreferencesUtil.getInstance(this).getBestHistory(mStringGameMode, mStringGameGridType);
        if (bestHistory > 0 && bestHistory < useTime) {
            mTextHistoryTime.setText(TimeFormatUtil.second2TimeSecond(bestHistory));
        } else {
            SharedPreferencesUtil.getInstance(this).setBestHistory(mStringGameMode, mStringGameGridType, useTime);
            mTextHistoryTime.setText(TimeFormatUtil.second2TimeSecond(useTime));
        }

        // Whether tili remains decides between showing the replay button and showing the ad and
        // VIP area.
        if (TiLiUtil.hasTili(this, mStringGameMode, mIntTlNum, mIntTlZs, mIntTlResetDay)) {
            mTextStartAgain.setVisibility(TextView.VISIBLE);
            mLinearNoTiLiArea.setVisibility(LinearLayout.GONE);
        } else {
            mTextStartAgain.setVisibility(TextView.GONE);
            mLinearNoTiLiArea.setVisibility(LinearLayout.VISIBLE);
        }
    }

    /**
     * The null check matters because initView can call finish before mGameView is assigned.
     */
    @Override
    public void finish() {
        super.finish();
        if (mGameView != null) {
            mGameView.release();
        }
    }

    /**
     * Replaces any pending runnable, so only the most recent VIP follow-up can run.
     */
    public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
        this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
    }

    /**
     * Runs the pending runnable once, only for request code 1 with result -1 (Activity.RESULT_OK)
     * and paysuccess true. Any other result leaves it waiting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (1 == requestCode) {
            if (-1 == resultCode) {
                boolean booleanExtra = data.getBooleanExtra("paysuccess", false);
                if (booleanExtra) {
                    //发放奖励
                    if (mRunnableAfterBuyVip != null) {
                        mRunnableAfterBuyVip.run();
                        mRunnableAfterBuyVip = null;
                    }
                }
            }
        }
    }
}
