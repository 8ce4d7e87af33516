/*
 * Text view that draws its glyphs with fill plus a thin 0.7 px stroke, giving a weight slightly
 * heavier than plain fill, on top of FitSizeTextView's screen-width text scaling.
 */
package com.lz.localgamesz.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class TextMidBlodTextView extends FitSizeTextView
{
    public TextMidBlodTextView(Context context)
    {
        super(context);
    }

    public TextMidBlodTextView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextMidBlodTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The paint changes are made just before super.onDraw, so the thickened style applies to
        // this draw; the stroke width is in pixels, so the added weight does not scale with
        // density.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(0.7f);
        super.onDraw(canvas);
    }
}
