/*
 * LinearLayoutManager whose smooth scrolls run at an adjustable speed. smoothScrollToPosition
 * builds a LinearSmoothScroller that takes its per-pixel speed from MILLISECONDS_PER_INCH and the
 * screen density. setMillisecondsPerInch changes that value for scrolls started afterward and
 * returns this for chaining; larger values make scrolling slower.
 */
package com.talralio.muslimpintar.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Time to travel one inch; 14000 ms per inch at 420 dpi gives about 33.3 ms per pixel, so 300
     * px takes roughly 10 s.
     */
    private float MILLISECONDS_PER_INCH = 14000;

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returns this so the setting can be chained onto construction.
     */
    public SpeedyLinearLayoutManager setMillisecondsPerInch(float millisecondsPerInch) {
        this.MILLISECONDS_PER_INCH = millisecondsPerInch;
        return this;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegates unchanged, leaving the direction toward targetPosition to this
                        // layout manager.
                        return super.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Converts ms per inch to ms per pixel, e.g. 14000 / 560 dpi = 25 ms per
                        // pixel.
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };
        // The target must be set before startSmoothScroll, which begins scrolling toward it.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
