/*
 * Popup that offers grid sizes 12 to 15 as four rows, each labelled "N x N" with a tinted x, and
 * places itself under an anchor view when showPop is called. The dismiss handler restores the host
 * window's alpha to 1 and reports -1. A row tap calls dismiss() before reporting its size, so the
 * listener sees -1 and then the size, while closing without a choice gives only -1. The context
 * passed in must be an Activity for the alpha restore to work.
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

public class SelectWangZheGridsPop extends PopupWindow
{
    private Context mContext;

    /**
     * 外部视图
     */
    private View outerView;

    /**
     * View that showPop places the popup under.
     */
    private View anchor;

    /**
     * 尺寸选项
     */
    private TextView mTextNum12;
    private TextView mTextNum13;
    private TextView mTextNum14;
    private TextView mTextNum15;
    /**
     * Called with 12 to 15 on a choice and with -1 on every dismissal; if it is null, nothing is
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
    public SelectWangZheGridsPop(Context context, View anchorView, PopWindowOnClickListener onClickListener)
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
                // Sets the host window back to fully opaque; this class never lowers the alpha
                // itself.
                changeWindowAlpha(1f, mContext);

                if (mOnClickListener != null)
                {
                    // Also fires when a row is tapped, ahead of that row's size, because the tap
                    // handler dismisses first.
                    mOnClickListener.onClick(-1);
                }
            }
        });
        outerView = LayoutInflater.from(context).inflate(R.layout.pop_wangzhe_select_grid, null);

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
        // Requires fl_pop's parent in this layout to be a LinearLayout; any other parent makes
        // this cast throw during construction.
        LinearLayout.LayoutParams frameLayoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        frameLayoutParams.width = ScreenUtils.getFitScreenSizeDp2Px(mContext, 245f);
        frameLayout.setLayoutParams(frameLayoutParams);

        LinearLayout mLinearLayoutContent = outerView.findViewById(R.id.ll_content);

        // 210 by 160 fitted dp holds the four rows, against 240 in the six-row variant.
        LayoutParamsUtil.setFrameLayoutParams(mLinearLayoutContent,
                ScreenUtils.getFitScreenSizeDp2Px(mContext, 210f),
                ScreenUtils.getFitScreenSizeDp2Px(mContext, 160f), null);
        mTextNum12 = outerView.findViewById(R.id.tv_num12);
        mTextNum13 = outerView.findViewById(R.id.tv_num13);
        mTextNum14 = outerView.findViewById(R.id.tv_num14);
        mTextNum15 = outerView.findViewById(R.id.tv_num15);

        mTextNum12.setText(Html.fromHtml("12  <font color=#73bdca>x</font>  12"));
        mTextNum13.setText(Html.fromHtml("13  <font color=#73bdca>x</font>  13"));
        mTextNum14.setText(Html.fromHtml("14  <font color=#73bdca>x</font>  14"));
        mTextNum15.setText(Html.fromHtml("15  <font color=#73bdca>x</font>  15"));

        // dismiss() runs first, so onDismiss reports -1 before the listener is called with 12; the
        // same order holds for each of the other rows.
        mTextNum12.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(12);
            }
        });
        mTextNum13.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(13);
            }
        });
        mTextNum14.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(14);
            }
        });
        mTextNum15.setOnClickListener(view -> {
            dismiss();
            if (mOnClickListener != null)
            {
                mOnClickListener.onClick(15);
            }
        });

    }

    /**
     * 显示弹出窗口
     */
    public void showPop()
    {
        int width = ScreenUtils.getFitScreenSizeDp2Px(mContext, 245f);
        // The popup is 20 fitted dp wider than 225, and half of that difference moves it left, so,
        // for example, 490 and 450 px give an x offset of -20.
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
        // A context that is not an Activity throws ClassCastException here, on dismissal.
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
