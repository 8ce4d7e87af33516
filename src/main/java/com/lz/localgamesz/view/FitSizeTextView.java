/*
 * TextView that enlarges its text by a fixed factor of 1.104 on screens wider than 375 dp. The
 * factor applies both to the size read at construction and to any later setTextSize call.
 * measureText reports widths using the same scaled paint.
 */
package com.lz.localgamesz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lz.localgamesz.utils.ScreenUtils;

@SuppressLint("AppCompatCustomView")
public class FitSizeTextView extends TextView
{
    /**
     * Screen width divided by 375 dp in pixels; for example 1080 px against 1000 px gives 1.08,
     * which is above 1, so text is enlarged.
     */
    private float mFloatScaleWidth;

    public FitSizeTextView(Context context)
    {
        this(context, null);
    }

    public FitSizeTextView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FitSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mFloatScaleWidth = ScreenUtils.getScreenWidth(context) * 1f / ScreenUtils.dp2px(context, 375);
        if (mFloatScaleWidth > 1f)
        {
            getPaint().setTextSize(getTextSize() * 1.104f);
        }
        else
        {
            getPaint().setTextSize(getTextSize());
        }
    }

    /**
     * Uses the view's own paint, so the width includes the 1.104 scaling.
     */
    public float measureText(String text)
    {
        return getPaint().measureText(text);
    }

    @Override
    public void setTextSize(int unit, float size)
    {
        // TextView.setTextSize(float) also routes through this two-argument form, so both calls
        // get the factor.
        if (mFloatScaleWidth > 1f)
        {
            super.setTextSize(unit, size * 1.104f);
        }
        else
        {
            super.setTextSize(unit, size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }
}
