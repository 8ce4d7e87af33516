/*
 * Hosts a square-grid puzzle screen. onCreate inflates the layout, and initView sizes the views
 * through scaleSize, wires the click handlers, registers the activity as GameView's pass-level
 * listener and then requests level data. A successful response is parsed with Gson, and a status
 * of 0 supplies the board column count, which sets both grid dimensions and the title label, plus
 * the level data handed to GameView. When GameView reports a pass through onPassLevel, the finish
 * overlay shows the grid size and elapsed time, and that time is posted back without a callback.
 * finish releases the game view.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.bean.SzLevelDataBean;
import com.lz.localgamesz.interfac.IOnPassLevel;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.utils.ToastUtils;
import com.lz.localgamesz.view.GameView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Acts as the click listener for its own buttons and receives GameView's level-passed callback
 * through IOnPassLevel.
 */
public class MrtzGameActivity extends BaseActivity implements View.OnClickListener, IOnPassLevel {

    /**
     * Becomes true only after level data loads with status 0.
     */
    private boolean mBooleanCanClick;
    private GameView mGameView;
    private LinearLayout mLinearFinishPage;
    /**
     * Fixed to "mrtz" in initView and passed to GameView as the mode.
     */
    private String mStringGameMode;
    /**
     * Holds the board column count as text, filled from the level response and reused by
     * onPassLevel for the overlay label.
     */
    private String mStringGameGridType;
    private TextView mTextGridMode;
    private TextView mTextFinishMode;
    private TextView mTextUseTimeTime;
    private boolean mBooleanIsShowAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mrtz_game);
        initView();
    }

    private void initView() {
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//将状态栏设为透明
        StatusBarUtils.setStatusBarFontColor(this, true);//设置状态栏字色
        mStringGameMode = "mrtz";
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);//获取状态栏高度

        //顶部
        FrameLayout flTitle = findViewById(R.id.fl_title);
        // The top margin equals the status bar height so the title sits below the translucent bar.
        LayoutParamsUtil.setLinearLayoutParams(flTitle, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(68), new int[]{0, statusBarHeight, 0, 0});
        ImageView imageBack = findViewById(R.id.iv_back);
        // Width is 41 - 4.5 = 36.5 design units, scaled to pixels; the padding below shrinks the
        // visible icon inside that tap area.
        LayoutParamsUtil.setFrameLayoutParams(imageBack, scaleSize(41 - 4.5f), ViewGroup.LayoutParams.MATCH_PARENT, null);
        imageBack.setPadding(scaleSize(12), scaleSize(25), scaleSize(12), scaleSize(25));
        imageBack.setOnClickListener(this);
        mTextGridMode = findViewById(R.id.tv_grid_mode);
        ImageView imageHelpCenter = findViewById(R.id.iv_help_center);
        // Width is 53 - 11 = 42 design units before scaling.
        LayoutParamsUtil.setFrameLayoutParams(imageHelpCenter, scaleSize(53 - 11), ViewGroup.LayoutParams.MATCH_PARENT, null);
        imageHelpCenter.setPadding(scaleSize(11), scaleSize(24), scaleSize(11), scaleSize(24));
        imageHelpCenter.setOnClickListener(this);

        //游戏主体部分
        mGameView = findViewById(R.id.view_game);
        // Without this registration, GameView has no listener, so onPassLevel here would never be
        // called and the finish overlay would not appear.
        mGameView.setiOnPassLevel(this);
        //通关页面
        mLinearFinishPage = findViewById(R.id.ll_finish_page);
        LinearLayout linearFinishContent = findViewById(R.id.ll_finish_content);
        LayoutParamsUtil.setLinearLayoutParams(linearFinishContent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(470), null);
        ImageView imageFinishIcon = findViewById(R.id.iv_finish_icon);
        LayoutParamsUtil.setLinearLayoutParams(imageFinishIcon, scaleSize(171), scaleSize(177), null);
        mTextFinishMode = findViewById(R.id.tv_finish_mode);
        mTextUseTimeTime = findViewById(R.id.tv_usertime_time);
        LinearLayout linearRank = findViewById(R.id.ll_rank);
        int padding = scaleSize(10);
        linearRank.setPadding(padding, padding, padding, padding);
        linearRank.setOnClickListener(this);
        ImageView imageRankIcon = findViewById(R.id.iv_rank_icon);
        LayoutParamsUtil.setLinearLayoutParams(imageRankIcon, scaleSize(17), scaleSize(15), new int[]{0, 0, scaleSize(6), 0});
        ImageView imageRankArrow = findViewById(R.id.iv_rank_arrow);
        LayoutParamsUtil.setLinearLayoutParams(imageRankArrow, scaleSize(11), scaleSize(10), new int[]{scaleSize(6), 0, 0, 0});

        TextView textBackIndex = findViewById(R.id.tv_back_index);
        LayoutParamsUtil.setFrameLayoutParams(textBackIndex, scaleSize(166), scaleSize(43), new int[]{0, scaleSize(35), 0, 0});
        // The corner radius of 22 is about half the button height of 43, which gives a pill shape.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#50768e"));
        background.setCornerRadius(scaleSize(22));
        textBackIndex.setBackground(background);
        textBackIndex.setOnClickListener(this);
        //游戏数据获取
        getLevelData();
    }

    /**
     * 获取关卡数据
     */
    private void getLevelData() {
        HashMap<String, String> paramTemp = new HashMap<>();
        paramTemp.put("action", "queryMrtzLevel");
        // Sends the action as a form field; the callback below runs once the request completes.
        HttpUtil.getInstance().postFormRequest(this, "https://app.games-server.example//miniapp/sz/sz.ashx", paramTemp, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body is dropped with no message to the user, and the board stays unset.
                if(TextUtils.isEmpty(result)) {
                    return;
                }
                SzLevelDataBean dataBean = mGson.fromJson(result, SzLevelDataBean.class);
                // Only status 0 counts as success; any other status passes the raw response to the
                // shared error-status handler.
                if(dataBean.getStatus() == 0) {//成功
                    int boardcol = dataBean.getBoardcol();
                    // For example, a boardcol of 4 gives "4", and the label reads "4 x 4" with the
                    // x tinted.
                    mStringGameGridType = ""+boardcol;
                    mTextGridMode.setText(Html.fromHtml(mStringGameGridType+" <font color=#73bdca>x</font> "+mStringGameGridType));
                    // Rows and columns both use boardcol, so the board is always square.
                    mGameView.setSzData(boardcol, boardcol, dataBean.getLevelData(), mStringGameMode, 0,0, 0);
                    mBooleanCanClick = true;
                }else
                    RequestFailStausUtil.handlerRequestErrorStatus(MrtzGameActivity.this, result);
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A transport failure only shows a toast, and the board stays unset.
                ToastUtils.showShortToast("请检查当前网络！");
            }
        });
    }

    /**
     * Converts a design-size value to pixels for this screen, so every size in initView scales
     * with the device.
     */
    private int scaleSize(float size) {
        return ScreenUtils.getFitScreenSizeDp2Px(this, size);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the inherited version check on every resume, including the first one after
        // onCreate.
        versionCheck();
    }

    @Override
    public void onClick(View view) {
        // Repeated taps that the anti-shake check rejects are ignored.
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        // Both the top back arrow and the overlay's return button just close this screen.
        if(id == R.id.iv_back || id == R.id.tv_back_index) {
            finish();
        }else if(id == R.id.iv_help_center) {//帮助中心
            startActivity(new Intent(this, RuleActivity.class));
        }else if(id == R.id.ll_rank) {//排行榜
            startActivity(new Intent(this, RankActivity.class));
        }
    }

    @Override
    public void onPassLevel(long useTime) {
        mLinearFinishPage.setVisibility(View.VISIBLE);
        mTextFinishMode.setText(Html.fromHtml(mStringGameGridType+" <font color=#73bdca>x</font> "+mStringGameGridType));
        // useTime is formatted by TimeFormatUtil.second2TimeSecond.
        mTextUseTimeTime.setText(TimeFormatUtil.second2TimeSecond(useTime));

        HashMap<String, String> paramTemp = new HashMap<>();
        paramTemp.put("action", "updateMrtzSuccess");
        paramTemp.put("timesec", ""+useTime);
        // The result is reported with a null callback, so the response and any failure are
        // ignored.
        HttpUtil.getInstance().postFormRequest(this, "https://app.games-server.example//miniapp/sz/sz.ashx", paramTemp, "", null);
    }

    @Override
    public void finish() {
        super.finish();
        // The null check covers the case where finish runs before initView has assigned the game
        // view.
        if(mGameView != null)
            mGameView.release();
    }
}
