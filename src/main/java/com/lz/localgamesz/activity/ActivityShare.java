/*
 * Shows a bottom sheet for copying share text. The text comes URL-decoded from the launching
 * intent's shareInfo extra and goes on the clipboard when the copy button is tapped. The class
 * extends plain Activity, so it registers itself with AppManager on create, removes itself in
 * finish and builds its own AntiShake. Taps are ignored until the slide-in animation ends. A copy
 * shows a confirmation strip and schedules its hiding on a main-thread handler, whose callbacks
 * finish clears.
 */
package com.lz.localgamesz.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.AppManager;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.ShakeUtils.AntiShake;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;

import java.net.URLDecoder;

public class ActivityShare extends Activity implements View.OnClickListener {

    private String mStringShareInfo;
    private LinearLayout mLinearDes;
    /**
     * Main-looper handler, used only for the delayed hiding of the confirmation strip. Its
     * callbacks are removed before each new copy and in finish.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays false until the entrance animation's end callback runs, so taps during the slide-in do
     * nothing.
     */
    private boolean mBooleanCanClick;
    private AntiShake mAntiShake;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with removeActivity in finish.
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_share);
        mAntiShake = new AntiShake();
        FrameLayout flShare = findViewById(R.id.fl_share);
        LayoutParamsUtil.setLinearLayoutParams(flShare, ViewGroup.LayoutParams.MATCH_PARENT, scaleSize(267f), new int[]{scaleSize(15f), 0, scaleSize(15f), scaleSize(16f)});

        GradientDrawable shareBg = new GradientDrawable();
        shareBg.setColor(Color.parseColor("#ffffff"));
        shareBg.setCornerRadius(scaleSize(2f));
        flShare.setBackground(shareBg);

        Animation loadAnimation = AnimationUtils.loadAnimation(ActivityShare.this, R.anim.activity_bottom_in);
        // The listener is attached before startAnimation below so that onAnimationEnd is delivered
        // and can enable clicks.
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBooleanCanClick = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flShare.startAnimation(loadAnimation);

        mStringShareInfo = getIntent().getStringExtra("shareInfo");
        // A missing or empty extra becomes an empty string, so the clipboard never receives null.
        // Any other value is URL-decoded.
        mStringShareInfo = TextUtils.isEmpty(mStringShareInfo) ? "" : URLDecoder.decode(mStringShareInfo);
        ImageView imageClose = findViewById(R.id.iv_close);
        LayoutParamsUtil.setFrameLayoutParams(imageClose, scaleSize(46f), scaleSize(46f), null);
        int padding = scaleSize(15f);
        // A 15 padding on each side inside the 46 box leaves roughly 16 for the icon while the
        // whole 46 square stays tappable.
        imageClose.setPadding(padding, padding, padding, padding);

        ImageView imageBgIcon = findViewById(R.id.iv_bg_icon);
        LayoutParamsUtil.setFrameLayoutParams(imageBgIcon, scaleSize(73f), scaleSize(76f), null);

        LinearLayout linearShare = findViewById(R.id.ll_share_friend_text);
        LayoutParamsUtil.setFrameLayoutParams(linearShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(34f), 0, 0});

        View viewLine1 = findViewById(R.id.view_line1);
        LayoutParamsUtil.setLinearLayoutParams(viewLine1, scaleSize(6f), scaleSize(2f), null);

        View viewLine2 = findViewById(R.id.view_line2);
        LayoutParamsUtil.setLinearLayoutParams(viewLine2, scaleSize(6f), scaleSize(2f), null);

        TextView textShare = findViewById(R.id.tv_share_friend_text);
        LayoutParamsUtil.setLinearLayoutParams(textShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{scaleSize(8f), 0, scaleSize(8f), 0});

        ImageView imageLogo = findViewById(R.id.iv_logo);
        LayoutParamsUtil.setFrameLayoutParams(imageLogo, scaleSize(96f), scaleSize(41f), new int[]{0, scaleSize(70f), 0, 0});

        LinearLayout linearPage = findViewById(R.id.ll_page);

        LinearLayout linearCopy = findViewById(R.id.ll_copy);
        LayoutParamsUtil.setFrameLayoutParams(linearCopy, scaleSize(225f), scaleSize(46f), new int[]{0, scaleSize(140f), 0, 0});
        GradientDrawable linearCopyBg = new GradientDrawable();
        linearCopyBg.setColor(Color.parseColor("#50768e"));
        linearCopyBg.setCornerRadius(scaleSize(2f));
        linearCopy.setBackground(linearCopyBg);

        imageClose.setOnClickListener(this);
        // ll_page closes the screen just like the close icon.
        linearPage.setOnClickListener(this);
        linearCopy.setOnClickListener(this);

        ImageView imageLianjie = findViewById(R.id.iv_lianjie);
        LayoutParamsUtil.setLinearLayoutParams(imageLianjie, scaleSize(19f), scaleSize(19f), new int[]{0, 0, scaleSize(7f), 0});

        mLinearDes = findViewById(R.id.ll_success_des);
        GradientDrawable successDesBg = new GradientDrawable();
        successDesBg.setColor(Color.parseColor("#e4f4f8"));
        successDesBg.setCornerRadius(scaleSize(4f));
        mLinearDes.setBackground(successDesBg);
        LayoutParamsUtil.setFrameLayoutParams(mLinearDes, scaleSize(200f), scaleSize(35f), new int[]{0, 0, 0, scaleSize(32f)});

        FrameLayout flCheckBox = findViewById(R.id.fl_check_box);
        LayoutParamsUtil.setLinearLayoutParams(flCheckBox, scaleSize(17f), scaleSize(17f), new int[]{0, 0, scaleSize(5f), 0});
    }

    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(ActivityShare.this, value);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.hideSystemUI(ActivityShare.this);
        StatusBarUtils.setTranslucentStatusBar(ActivityShare.this);
    }

    @Override
    public void finish() {
        try {
            // Removal is wrapped in try so a failure there never stops the activity from
            // finishing.
            AppManager.getInstance().removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
        // Called after super.finish, with bottom_silent as the entering animation and 0 as this
        // screen's exit animation.
        overridePendingTransition(R.anim.bottom_silent, 0);
        if (mHandler != null) {
            // Dropping pending callbacks stops the hide runnable from touching mLinearDes after
            // the screen has closed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View view) {
        // Checked before the anti-shake check, so taps during the entrance animation are dropped
        // without being recorded.
        if (!mBooleanCanClick) {
            return;
        }
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_close || id == R.id.ll_page) {
            finish();
            return;
        }
        if (id == R.id.ll_copy) {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The clip label is null; only the plain text is supplied.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, mStringShareInfo));
                }
                if (mHandler != null) {
                    // Cancelling earlier hides means a second copy within 2500 ms restarts the
                    // full 2500 ms display instead of the strip vanishing early.
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Any running fade-in is cleared before the strip is shown and the animation
                // restarts with a 50 ms duration.
                mLinearDes.clearAnimation();
                mLinearDes.setVisibility(View.VISIBLE);
                Animation gridIn = AnimationUtils.loadAnimation(ActivityShare.this, R.anim.grid_in);
                gridIn.setDuration(50);
                mLinearDes.startAnimation(gridIn);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLinearDes != null) {
                            // INVISIBLE rather than GONE, so the strip keeps its space in the
                            // layout.
                            mLinearDes.setVisibility(View.INVISIBLE);
                        }
                    }
                }, 2500);
            } catch (Exception e) {
                // Any exception from the clipboard or animation work is printed, and the tap
                // otherwise has no effect.
                e.printStackTrace();
            }

        }
    }
}
