// Stand-in for the over-scroll library (me.everything overscroll): its served version wants AndroidX RecyclerView.
package me.everything.android.ui.overscroll;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;

    public static void setUpOverScroll(ScrollView scrollView) {
        setUp(scrollView);
    }

    /**
     * orientation is ignored and the drag is always vertical, unlike the library, which also takes
     * a horizontal orientation; both overloads here return nothing, where the library returns a
     * decorator object.
     */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        setUp(recyclerView);
    }

    //拉到头后再拖动, 视图跟着移动三分之一, 松手弹回
    private static void setUp(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private float mFloatLastY = Float.NaN;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float translation = v.getTranslationY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mFloatLastY = event.getRawY();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (Float.isNaN(mFloatLastY)) {
                            mFloatLastY = event.getRawY();
                            return false;
                        }
                        float dy = event.getRawY() - mFloatLastY;
                        mFloatLastY = event.getRawY();
                        if (translation == 0 && (dy == 0 || (dy > 0 && v.canScrollVertically(-1)) || (dy < 0 && v.canScrollVertically(1)))) {
                            return false;
                        }
                        float next = translation + dy / 3;
                        //回拉越过原位时停在原位, 交还给正常滚动
                        v.setTranslationY(translation != 0 && next * translation < 0 ? 0 : next);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mFloatLastY = Float.NaN;
                        if (translation != 0) {
                            v.animate().translationY(0).setDuration(200).start();
                            return true;
                        }
                        return false;
                }
                return false;
            }
        });
    }
}
