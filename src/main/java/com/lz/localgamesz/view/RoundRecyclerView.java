/*
 * RecyclerView that clips its drawing to a rounded rectangle whose four corner radii are set
 * through setRoundRadius; the corners stay square until then. The clip path is rebuilt on every
 * onDraw from the current scroll offsets and size, so the rounded shape follows the visible area.
 */
package com.lz.localgamesz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RoundRecyclerView extends RecyclerView
{
    private Path mPath = new Path();
    private RectF mRectF = new RectF();

    /**
     * Path.addRoundRect reads these as x and y radius pairs for the top-left, top-right,
     * bottom-right and bottom-left corners, in that order.
     */
    private float[] mRadiusArray = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    public RoundRecyclerView(Context context)
    {
        super(context, null);
    }

    public RoundRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs, 0);
    }

    public RoundRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundRadius(float radius)
    {
        // Written as !(radius > 0) so that NaN becomes 0, as do zero and negative values.
        if (!(radius > 0))
            radius = 0;
        setRoundRadius(radius, radius, radius, radius);
    }

    public void setRoundRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft)
    {
        // Each corner's radius fills both its x and y slot, so corners are circular arcs; a
        // non-positive value gives a square corner.
        mRadiusArray[0] = radiusTopLeft > 0 ? radiusTopLeft : 0;
        mRadiusArray[1] = radiusTopLeft > 0 ? radiusTopLeft : 0;
        mRadiusArray[2] = radiusTopRight > 0 ? radiusTopRight : 0;
        mRadiusArray[3] = radiusTopRight > 0 ? radiusTopRight : 0;
        mRadiusArray[4] = radiusBottomRight > 0 ? radiusBottomRight : 0;
        mRadiusArray[5] = radiusBottomRight > 0 ? radiusBottomRight : 0;
        mRadiusArray[6] = radiusBottomLeft > 0 ? radiusBottomLeft : 0;
        mRadiusArray[7] = radiusBottomLeft > 0 ? radiusBottomLeft : 0;
        // Triggers a redraw so the new radii take effect.
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas)
    {
        int x = getScrollX(), y = getScrollY();

        mPath.reset();
        // The rect's top follows scrollY so that the clip covers the currently visible height.
        mRectF.set(0, y, x + getWidth(), y + getHeight());
        mPath.addRoundRect(mRectF, mRadiusArray, Path.Direction.CW);
        // Clipping before super.onDraw keeps that drawing inside the rounded shape.
        canvas.clipPath(mPath);

        super.onDraw(canvas);
    }
}
