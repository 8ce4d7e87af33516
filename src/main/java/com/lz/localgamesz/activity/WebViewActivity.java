/*
 * In-app page screen. It sets a white status bar and a scaled title bar with a back button. It
 * then loads the URL from the url extra into the layout's WebView once, in onCreate. Only the back
 * button is handled, and it finishes the activity.
 */
package com.lz.localgamesz.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;
import com.lz.localgamesz.utils.StatusBarUtil.StatusBarUtils;

/**
 * 应用内网页，加载extra "url"
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarUtils.setStatusBarBg(WebViewActivity.this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(WebViewActivity.this, true);

        FrameLayout frameTitle = findViewById(R.id.fl_title);
        LayoutParamsUtil.setLinearLayoutParams(frameTitle, -1, scaleSize(50f), null);
        ImageView imageBack = findViewById(R.id.iv_back);
        LayoutParamsUtil.setFrameLayoutParams(imageBack, scaleSize(45f), scaleSize(50f), null);
        imageBack.setPadding(scaleSize(15f), scaleSize(17f), scaleSize(15f), scaleSize(17f));
        imageBack.setOnClickListener(this);

        WebView webView = findViewById(R.id.webview);
        // The URL is loaded as given; callers such as ClickUtil add any query parameters before
        // starting this screen.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        // Clicks that mAntiShake rejects are dropped before the id check.
        if (mAntiShake.check(view)) {
            return;
        }
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Same scaling as the other screens, so the title bar heights match.
     */
    private int scaleSize(float value) {
        return ScreenUtils.getFitScreenSizeDp2Px(WebViewActivity.this, value);
    }
}
