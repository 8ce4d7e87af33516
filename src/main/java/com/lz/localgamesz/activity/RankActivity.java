/*
 * Shows a ranking screen with a three-place podium, a scrolling list of the remaining entries and
 * a panel for the current user's own rank. initView sizes and styles every view through scaleSize,
 * hides the list and the own-rank panel, and binds the adapter to mListRank. It then posts a form
 * request whose JSON reply is parsed into RankBean. On status 0, setMyinfoData fills the own-rank
 * panel and setListAndTopData fills the podium from the first three items and the list from the
 * fourth item on. mListRank is shared with the adapter, so it is refilled in place and followed by
 * notifyDataSetChanged.
 */
package com.lz.localgamesz.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.adapter.RankListAdapter;
import com.lz.localgamesz.bean.RankBean;
import com.lz.localgamesz.utils.GlideUtils.GlideUtil;
import com.lz.localgamesz.utils.HTTPUtils.HttpUtil;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.RequestFailStausUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamesz.utils.TimeFormatUtil;
import com.lz.localgamesz.utils.UnicodeUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

/**
 * The activity is its own click listener; only the back arrow is registered, in initView.
 */
public class RankActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mFrameRank2;
    private ImageView mImageTop2UserHead;
    private TextView mTextTop2Nickname;
    private TextView mTextTop2Time;
    private FrameLayout mFrameRank3;
    private ImageView mImageTop3UserHead;
    private TextView mTextTop3Nickname;
    private TextView mTextTop3Time;
    private FrameLayout mFrameRank1;
    private ImageView mImageTop1UserHead;
    private TextView mTextTop1Nickname;
    private TextView mTextTop1Time;
    /**
     * Starts INVISIBLE and is shown only once a reply holds at least three ranked items.
     */
    private LinearLayout mLinearRankList;
    /**
     * The list instance handed to RankListAdapter in initView; setListAndTopData clears and
     * refills this same object, never a new one, before notifying the adapter.
     */
    private List<RankBean.ItemsBean> mListRank;
    private RankListAdapter mAdapter;
    /**
     * Starts GONE and becomes VISIBLE only when the reply's own rank and time both parse to values
     * above zero.
     */
    private FrameLayout mFrameMyInfo;
    private ImageView mImageMyHead;
    private TextView mTextMyRank;
    private TextView mTextMyTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initView, because every findViewById there reads from
        // it.
        setContentView(R.layout.activity_rank);
        initView();
    }

    private void initView() {

        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, true);
        // Read after the status bar is made translucent; content then draws beneath it, so this
        // height is added to the top areas below to keep their designed size clear of the bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);

        //头部内容背景
        FrameLayout topcontent = findViewById(R.id.fl_top_content);
        // Example: with a status bar of 60 px, the header is scaleSize(271) + 60 px tall, so the
        // visible part below the bar keeps its scaled design height.
        LayoutParamsUtil.setLinearLayoutParams(topcontent, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(271) + statusBarHeight, null);

        //标题栏延长背景
        View viewBgTop = findViewById(R.id.view_bg_top);
        LayoutParamsUtil.setFrameLayoutParams(viewBgTop, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(240) + statusBarHeight, null);

        GradientDrawable bg = new GradientDrawable();//创建drawable
        bg.setColor(Color.parseColor("#50768e"));
        int corner = scaleSize(30);
        bg.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, corner, corner});

        //顶部标题栏
        RelativeLayout title = findViewById(R.id.rl_title);
        // The status bar height is passed as an offset so the title row sits just below the
        // translucent bar rather than under it.
        LayoutParamsUtil.setFrameLayoutParams(title, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(65), new int[]{0, statusBarHeight, 0, 0});
        ImageView back = findViewById(R.id.iv_back);
        LayoutParamsUtil.setRelativeLayoutParams(back, scaleSize(38), LinearLayout.LayoutParams.MATCH_PARENT, null);
        // The back icon is scaleSize(38) wide; padding of scaleSize(13) on each side leaves
        // roughly scaleSize(12) for the drawable and widens the touch area.
        back.setPadding(scaleSize(13), scaleSize(24), scaleSize(13), scaleSize(24));
        back.setOnClickListener(this);
        ImageView titleIcon = findViewById(R.id.iv_title_icon);
        LayoutParamsUtil.setRelativeLayoutParams(titleIcon, scaleSize(45), scaleSize(17), new int[]{scaleSize(3), 0, 0, 0});

        //top1,2,3
        ImageView img123 = findViewById(R.id.iv_rank123);
        LayoutParamsUtil.setFrameLayoutParams(img123, scaleSize(322), scaleSize(135), null);
        LinearLayout contentLinear123 = findViewById(R.id.ll_rank123_content);
        LayoutParamsUtil.setFrameLayoutParams(contentLinear123, scaleSize(322), ViewGroup.LayoutParams.MATCH_PARENT, null);
        mFrameRank2 = findViewById(R.id.fl_rank2);
        FrameLayout headTop2 = findViewById(R.id.fl_head_top2);
        // Second and third place use a head frame scaleSize(73) square; first place uses
        // scaleSize(87) and larger bottom offsets (117, 90, 71 against 85, 63, 44), which raises
        // its podium slot.
        LayoutParamsUtil.setFrameLayoutParams(headTop2, scaleSize(73), scaleSize(73), new int[]{0, 0, 0, scaleSize(85)});
        ImageView top2Icon = findViewById(R.id.iv_top2_icon);
        // The negative value lets the badge icon extend outside the head frame's bounds.
        LayoutParamsUtil.setFrameLayoutParams(top2Icon, scaleSize(26), scaleSize(25), new int[]{0, -scaleSize(12), scaleSize(3), 0});
        mImageTop2UserHead = findViewById(R.id.iv_user_head_top2);
        // Shared by all three podium heads, so each picture is inset scaleSize(3) inside its
        // frame.
        int padding = scaleSize(3);
        LayoutParamsUtil.setFrameLayoutParams(mImageTop2UserHead, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new int[]{padding, padding, padding, padding});
        mTextTop2Nickname = findViewById(R.id.tv_top2_nickname);
        LayoutParamsUtil.setFrameLayoutParams(mTextTop2Nickname, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                new int[]{scaleSize(5), 0, scaleSize(5), scaleSize(63)});
        mTextTop2Time = findViewById(R.id.tv_time_top2);
        LayoutParamsUtil.setFrameLayoutParams(mTextTop2Time, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, 0, scaleSize(44)});

        mFrameRank3 = findViewById(R.id.fl_rank3);
        FrameLayout headTop3 = findViewById(R.id.fl_head_top3);
        LayoutParamsUtil.setFrameLayoutParams(headTop3, scaleSize(73), scaleSize(73), new int[]{0, 0, 0, scaleSize(85)});
        ImageView top3Icon = findViewById(R.id.iv_top3_icon);
        LayoutParamsUtil.setFrameLayoutParams(top3Icon, scaleSize(26), scaleSize(25), new int[]{0, -scaleSize(12), scaleSize(3), 0});
        mImageTop3UserHead = findViewById(R.id.iv_user_head_top3);
        LayoutParamsUtil.setFrameLayoutParams(mImageTop3UserHead, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new int[]{padding, padding, padding, padding});
        mTextTop3Nickname = findViewById(R.id.tv_top3_nickname);
        LayoutParamsUtil.setFrameLayoutParams(mTextTop3Nickname, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                new int[]{scaleSize(5), 0, scaleSize(5), scaleSize(63)});
        mTextTop3Time = findViewById(R.id.tv_time_top3);
        LayoutParamsUtil.setFrameLayoutParams(mTextTop3Time, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, 0, scaleSize(44)});

        mFrameRank1 = findViewById(R.id.fl_rank1);
        FrameLayout headTop1 = findViewById(R.id.fl_head_top1);
        LayoutParamsUtil.setFrameLayoutParams(headTop1, scaleSize(87), scaleSize(87), new int[]{0, 0, 0, scaleSize(117)});
        ImageView top1Icon = findViewById(R.id.iv_top1_icon);
        LayoutParamsUtil.setFrameLayoutParams(top1Icon, scaleSize(26), scaleSize(25), new int[]{0, -scaleSize(12), scaleSize(3), 0});
        mImageTop1UserHead = findViewById(R.id.iv_user_head_top1);
        LayoutParamsUtil.setFrameLayoutParams(mImageTop1UserHead, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, new int[]{padding, padding, padding, padding});
        mTextTop1Nickname = findViewById(R.id.tv_top1_nickname);
        LayoutParamsUtil.setFrameLayoutParams(mTextTop1Nickname, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                new int[]{scaleSize(5), 0, scaleSize(5), scaleSize(90)});
        mTextTop1Time = findViewById(R.id.tv_time_top1);
        LayoutParamsUtil.setFrameLayoutParams(mTextTop1Time, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
                new int[]{0, 0, 0, scaleSize(71)});

        //排行榜及用户实际排名布局
        LinearLayout contentLinearRank = findViewById(R.id.ll_rank_content);
        // scaleSize(375) is the full design width, so the ranking block spans the screen at any
        // density.
        LayoutParamsUtil.setLinearLayoutParams(contentLinearRank, scaleSize(375), LinearLayout.LayoutParams.MATCH_PARENT, null);
        mLinearRankList = findViewById(R.id.ll_list_content);
        LayoutParamsUtil.setLinearLayoutParams(mLinearRankList, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{scaleSize(15), 0, scaleSize(15), 0});

        GradientDrawable bg1 = new GradientDrawable();//创建drawable
        int radius = scaleSize(10);
        // GradientDrawable reads eight values as x/y pairs for top-left, top-right, bottom-right
        // and bottom-left, so only the two top corners are rounded.
        bg1.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        bg1.setColor(Color.parseColor("#f2f4f4"));
        mLinearRankList.setBackground(bg1);
        // INVISIBLE rather than GONE keeps the list's space in the layout while there is no data.
        mLinearRankList.setVisibility(View.INVISIBLE);
        LinearLayout titleContent = findViewById(R.id.ll_list_title_content);
        LayoutParamsUtil.setLinearLayoutParams(titleContent, LinearLayout.LayoutParams.MATCH_PARENT, scaleSize(43), null);
        titleContent.setPadding(0, scaleSize(8), 0, 0);
        TextView tvRank = findViewById(R.id.tv_rank_title);
        LayoutParamsUtil.setLinearLayoutParams(tvRank, scaleSize(67), LinearLayout.LayoutParams.MATCH_PARENT, null);
        TextView tvTime = findViewById(R.id.tv_usertime_title);
        LayoutParamsUtil.setLinearLayoutParams(tvTime, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, 0, scaleSize(20), 0});
        View viewPadding = findViewById(R.id.view_title_head_area);
        // Widths here (67 for the rank column, 68 for the head area) match tvMine and
        // fl_myinfo_head below, so the list header lines up with the own-rank row.
        LayoutParamsUtil.setLinearLayoutParams(viewPadding, scaleSize(68), LinearLayout.LayoutParams.MATCH_PARENT, null);
        //list
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        // 为 RecyclerView 设置这个特定的布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mListRank = new ArrayList<>();
        mAdapter = new RankListAdapter(this, R.layout.item_rank_list, mListRank);
        recyclerView.setAdapter(mAdapter);
        // Adds an elastic bounce when the list is dragged past its top or bottom edge.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        //我
        mFrameMyInfo = findViewById(R.id.fl_my_info);
        LayoutParamsUtil.setLinearLayoutParams(mFrameMyInfo, LinearLayout.LayoutParams.MATCH_PARENT, scaleSize(70), null);
        GradientDrawable bg2 = new GradientDrawable();//创建drawable
        bg2.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        bg2.setColor(Color.parseColor("#ffffff"));
        mFrameMyInfo.setBackground(bg2);
        // GONE removes the panel from layout entirely until setMyinfoData decides to show it.
        mFrameMyInfo.setVisibility(View.GONE);
        LinearLayout myInfoContent = findViewById(R.id.ll_myinfo_content);
        LayoutParamsUtil.setFrameLayoutParams(myInfoContent, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{scaleSize(15), 0, scaleSize(15), 0});
        TextView tvMine = findViewById(R.id.tv_myinfo_mine);
        LayoutParamsUtil.setLinearLayoutParams(tvMine, scaleSize(67), LinearLayout.LayoutParams.MATCH_PARENT, null);
        FrameLayout myHeadContent = findViewById(R.id.fl_myinfo_head);
        LayoutParamsUtil.setLinearLayoutParams(myHeadContent, scaleSize(68), LinearLayout.LayoutParams.MATCH_PARENT, null);
        mImageMyHead = findViewById(R.id.iv_my_head);
        LayoutParamsUtil.setFrameLayoutParams(mImageMyHead, scaleSize(40), scaleSize(40), null);
        mTextMyRank = findViewById(R.id.tv_my_rank);
        mTextMyTime = findViewById(R.id.tv_my_time);
        LayoutParamsUtil.setLinearLayoutParams(mTextMyTime, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, 0, scaleSize(20), 0});


        //获取排行榜
        getRankListData();

    }

    private void getRankListData() {
        HashMap<String,String> map = new HashMap<>();
        map.put("action", "queryMrtzRanking");
        // The body is a form with a single action field; the reply arrives in requestSuccess as a
        // raw string.
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//miniapp/sz/sz.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply changes nothing, so the list and own-rank panel stay hidden.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // mGson comes from BaseActivity; a parse exception leaves requestSuccess through
                // its throws clause before any view is touched.
                RankBean bean = mGson.fromJson(result, RankBean.class);
                // Only status 0 is treated as success; any other status hands the raw reply to
                // RequestFailStausUtil.
                if (bean.getStatus() == 0) {
                    //获取数据成功
                    List<RankBean.ItemsBean> listData = bean.getItems();
                    RankBean.MyinfoBean info = bean.getMyinfo();
                    // Two independent calls: setMyinfoData may return early on bad data while the
                    // podium and list are still filled.
                    setMyinfoData(info);
                    setListAndTopData(listData);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(RankActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    // 设置自己排名
    private void setMyinfoData(RankBean.MyinfoBean info) {
        // A reply without own info leaves the panel in its current visibility.
        if (info == null) {
            return;
        }
        String rank = info.getUser_rank();
        String timesec = info.getUser_timesec();
        if (TextUtils.isEmpty(rank)|| TextUtils.isEmpty(timesec)) {
            return;
        }
        // rank and timesec are both non-empty here, but they are not guaranteed to be numeric:
        // a value that is not a whole number leaves the panel GONE, and the list is still filled.
        long time;
        // rankInt is used only for the range check; the panel shows the original rank string.
        int rankInt;
        try {
            time = Long.parseLong(timesec);//用户实际通关用时最短
            rankInt = Integer.parseInt(rank);
        } catch (NumberFormatException e) {
            return;
        }
        // Example: rank "5" with timesec "83" shows the panel with "5" and second2TimeSecond(83);
        // rank "0" or timesec "-1" keeps it hidden.
        if (time > 0 && rankInt > 0) {
            mFrameMyInfo.setVisibility(View.VISIBLE);
            String headUrl = info.getHeadurl();// 头像
            if (!TextUtils.isEmpty(headUrl)) {
                // Single-argument decode turns percent escapes into characters and "+" into a
                // space, using the platform default charset.
                headUrl = URLDecoder.decode(headUrl);
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageMyHead, headUrl);
            }
            mTextMyRank.setText(rank);
            mTextMyTime.setText(TimeFormatUtil.second2TimeSecond(time));
        }
    }

    // 设置Top3 以及 排行榜
    private void setListAndTopData(List<RankBean.ItemsBean> listData) {
        // A null list returns before the reset below, so the podium keeps whatever it showed.
        if (listData == null) {
            return;
        }
        //top 1,2,3 默认隐藏
        mFrameRank1.setVisibility(View.INVISIBLE);
        mFrameRank2.setVisibility(View.INVISIBLE);
        mFrameRank3.setVisibility(View.INVISIBLE);
        //top头像清空
        mImageTop1UserHead.setImageDrawable(null);
        mImageTop2UserHead.setImageDrawable(null);
        mImageTop3UserHead.setImageDrawable(null);
        //top1
        if (listData.size() > 0) {
            RankBean.ItemsBean top1Bean = listData.get(0);
            String headUrl = top1Bean.getHeadurl();// 头像
            if (!TextUtils.isEmpty(headUrl)) {
                headUrl = URLDecoder.decode(headUrl);
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageTop1UserHead, headUrl);
            }
            // The slot becomes visible even when the head URL, nickname or time is empty; such
            // fields keep their current content.
            mFrameRank1.setVisibility(View.VISIBLE);
            String nickname = top1Bean.getNickname();// 昵称
            String timesec = top1Bean.getTimesec();// 游戏用时
            if (!TextUtils.isEmpty(nickname)) {
                // URL decoding runs first, so UnicodeUtil receives the percent-decoded text.
                nickname = URLDecoder.decode(nickname);
                nickname = UnicodeUtil.unicodeToString(nickname);
                mTextTop1Nickname.setText(nickname);
            }
            if (!TextUtils.isEmpty(timesec)) {
                try {
                    // A non-numeric time is caught and logged, leaving the time text as it was
                    // while the rest of the slot is still filled.
                    long time = Long.parseLong(timesec);
                    mTextTop1Time.setText(TimeFormatUtil.second2TimeSecond(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        //top2
        if (listData.size() > 1) {
            // Same steps as the first slot, for the item at index 1.
            RankBean.ItemsBean top2Bean = listData.get(1);
            String headUrl = top2Bean.getHeadurl();// 头像
            if (!TextUtils.isEmpty(headUrl)) {
                headUrl = URLDecoder.decode(headUrl);
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageTop2UserHead, headUrl);
            }

            mFrameRank2.setVisibility(View.VISIBLE);
            String nickname = top2Bean.getNickname();// 昵称
            String timesec = top2Bean.getTimesec();// 游戏用时
            if (!TextUtils.isEmpty(nickname)) {
                nickname = URLDecoder.decode(nickname);
                nickname = UnicodeUtil.unicodeToString(nickname);
                mTextTop2Nickname.setText(nickname);
            }
            if (!TextUtils.isEmpty(timesec)) {
                try {
                    long time = Long.parseLong(timesec);
                    mTextTop2Time.setText(TimeFormatUtil.second2TimeSecond(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //top3
        if (listData.size() > 2) {
            // Same steps as the first slot, for the item at index 2.
            RankBean.ItemsBean top3Bean = listData.get(2);
            String headUrl = top3Bean.getHeadurl();// 头像
            if (!TextUtils.isEmpty(headUrl)) {
                headUrl = URLDecoder.decode(headUrl);
                GlideUtil.loadCircleBitmap(RankActivity.this, mImageTop3UserHead, headUrl);
            }
            mFrameRank3.setVisibility(View.VISIBLE);
            String nickname = top3Bean.getNickname();// 昵称
            String timesec = top3Bean.getTimesec();// 游戏用时
            if (!TextUtils.isEmpty(nickname)) {
                nickname = URLDecoder.decode(nickname);
                nickname = UnicodeUtil.unicodeToString(nickname);
                mTextTop3Nickname.setText(nickname);
            }
            if (!TextUtils.isEmpty(timesec)) {
                try {
                    long time = Long.parseLong(timesec);
                    mTextTop3Time.setText(TimeFormatUtil.second2TimeSecond(time));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        //列表数据
        if (listData.size() < 3) {
            // 排行榜只有3个以下排名显示
            return;
        }
        // Reached only for three or more items; with exactly three, the list panel appears but
        // holds no rows.
        mLinearRankList.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated reply from appending duplicates.
        mListRank.clear();
        // Indexes 0 to 2 are already on the podium. Example: ten items put indexes 3 through 9,
        // seven rows, into the list.
        for (int i = 3; i < listData.size(); i++) {
            mListRank.add(listData.get(i));
        }

        // The whole content was replaced, so the adapter is told to rebind everything.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // versionCheck comes from BaseActivity and runs each time the screen returns to the
        // foreground, not only on first creation.
        versionCheck();
    }

    // 设计稿适配
    private int scaleSize(float orginSize) {
        // Converts a measurement from the design draft into pixels for this screen; every size in
        // initView goes through here so the parts scale together.
        return ScreenUtils.getFitScreenSizeDp2Px(this, orginSize);
    }

    @Override
    public void onClick(View v) {
        // When mAntiShake.check reports the view was just handled, the click is dropped, so rapid
        // repeat taps do not act twice.
        if (mAntiShake.check(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                // Closing the activity is the only action; other ids fall through to default and
                // do nothing.
                finish();
                break;
            default:
                break;
        }
    }
}
