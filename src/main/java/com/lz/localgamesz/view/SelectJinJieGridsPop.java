/*
 * Popup that offers grid sizes 6 to 11 as six tappable rows, each showing "N x N" with a tinted x.
 * Tapping a row dismisses the popup and then passes N to the listener. Any dismissal, including
 * the one a tap triggers, first restores the host window's alpha to 1 and passes -1. So a tap
 * delivers -1 followed by the chosen size, while closing without a choice delivers only -1. The
 * context must be an Activity, and callers open the popup under the anchor view with showPop.
 */
package com.lz.localgamesz.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lz.localgamesz.R;
import com.lz.localgamesz.utils.LayoutParamsUtil;
import com.lz.localgamesz.utils.ScreenUtils;

public class SelectJinJieGridsPop extends PopupWindow
{
    private Context mContext;

    /**
     * 外部视图
     */
    private View outerView;

    /**
     * View that showPop drops the popup below.
     */
    private View anchor;

    /**
     * 尺寸选项
     */
    private TextView mTextNum6;
    private TextView mTextNum7;
    private TextView mTextNum8;
    private TextView mTextNum9;
    private TextView mTextNum10;
    private TextView mTextNum11;
    /**
     * Receives the chosen size, or -1 whenever the popup is dismissed; if it is null, nothing is
     * reported.
     */
    private PopWindowOnClickListener mOnClickListener;

    /**
     * 构造器
     *
     * @param context
     * @param anchorView      //弹框锚点view
     * @param onClickListener //点击回调
     */
    public SelectJinJieGridsPop(Context context, View anchorView, PopWindowOnClickListener onClickListener)
    {
        super();
        this.mContext = context;
        this.anchor = anchorView;
        this.mOnClickListener = onClickListener;
        // 设置宽
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        setFocusable(true);
        // 设置可以触摸弹出框以外的区域
        setOutsideTouchable(true);

        this.setOnDismissListener(new OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                // Brings the host window back to full opacity; nothing in this class lowers the
                // alpha, so this undoes any dimming set elsewhere.
                changeWindowAlpha(1f, mContext);

                if (mOnClickListener != null)
                {
                    // -1 means closed; on a row tap it arrives before the size, because the tap
                    // handler calls dismiss() first.
                    mOnClickListener.onClick(-1);
                }
            }
        });
        outerView = LayoutInflater.from(context).inflate(R.layout.pop_jinjie_select_grid, null);

        //init views
        initViews();
        setContentView(outerView);
    }

    /**
     * 初始化按钮
     */
    private void initViews()
    {
        FrameLayout frameLayout = outerView.findViewById(R.id.fl_pop);
        // The cast requires fl_pop to sit directly inside a LinearLayout in this layout; otherwise
        // a ClassCastException is thrown here, during construction.
        LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // The same fitted 245 dp width that showPop uses to work out its offset.
        frameLayoutParams.width = ScreenUtils.getFitScreenSizeDp2Px(mContext, 245f);
        frameLayout.setLayoutParams(frameLayoutParams);

        LinearLayout mLinearLayoutContent = outerView.findViewById(R.id.ll_content);
        // Content area of 210 by 240 fitted dp, taller than the 160 used by the four-row size
        // popup.
        LayoutParamsUtil.setFrameLayoutParams(mLinearLayoutContent,
                ScreenUtils.getFitScreenSizeDp2Px(mContext, 210f),
                ScreenUtils.getFitScreenSizeDp2Px(mContext, 240f), null);

        mTextNum6 = outerView.findViewById(R.id.tv_num6);
        mTextNum7 = outerView.findViewById(R.id.tv_num7);
        mTextNum8 = outerView.findViewById(R.id.tv_num8);
        mTextNum9 = outerView.findViewById(R.id.tv_num9);
        mTextNum10 = outerView.findViewById(R.id.tv_num10);
        mTextNum11 = outerView.findViewById(R.id.tv_num11);

        // fromHtml turns the font tag into a colour span, so only the x is tinted.
        mTextNum6.setText(Html.fromHtml("6  <font color=#73bdca>x</font>  6"));
        mTextNum7.setText(Html.fromHtml("7  <font color=#73bdca>x</font>  7"));
        mTextNum8.setText(Html.fromHtml("8  <font color=#73bdca>x</font>  8"));
        mTextNum9.setText(Html.fromHtml("9  <font color=#73bdca>x</font>  9"));
        mTextNum10.setText(Html.fromHtml("10  <font color=#73bdca>x</font>  10"));
        mTextNum11.setText(Html.fromHtml("11  <font color=#73bdca>x</font>  11"));
        // Each row dismisses first, so the listener receives -1 from onDismiss and then the row's
        // size; a listener that reacts to -1 must also handle the value that follows.
        mTextNum6.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(6);
            }
        });
        mTextNum7.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(7);
            }
        });
        mTextNum8.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(8);
            }
        });
        mTextNum9.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(9);
            }
        });
        mTextNum10.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(10);
            }
        });
        mTextNum11.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(11);
            }
        });

    }

    /**
     * 显示弹出窗口
     */
    public void showPop()
    {
        // Example: fitted values of 490 and 450 give an offset of 40, so the popup shifts 20 px
        // left of the anchor's left edge, and its centre lines up with the centre of a 450-wide
        // span starting at the anchor.
        int width = ScreenUtils.getFitScreenSizeDp2Px(mContext, 245f);
        int offset = width - ScreenUtils.getFitScreenSizeDp2Px(mContext, 225f);

        showAsDropDown(anchor, -(offset / 2), 0);
    }

    /**
     * 改变页面透明度
     *
     * @param alpha
     * @param context
     */
    private void changeWindowAlpha(float alpha, Context context)
    {
        // Throws ClassCastException if the popup was built with a context that is not an Activity.
        final Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 弹框回调接口
     */
    public interface PopWindowOnClickListener
    {
        /**
         * 点击
         *
         * @param num
         */
        void onClick(int num);
    }
}
