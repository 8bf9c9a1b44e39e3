/*
 * Draws the progress as a stroked arc over the view's bounds. Changing the percent or the colour
 * only stores the value and invalidates, and onDraw reads the stored values on the next frame.
 * showSuccess drives the same setter from an animator, so each animated frame is clamped and
 * redrawn like any other update.
 */
package com.miui.mishare.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring around a device tile that fills clockwise from the top with the transfer's percent.
 */
public class CircleProgress extends View {
    /**
     * Milliseconds the fill to 100 takes, whatever part of the ring is left.
     */
    private static final int SUCCESS_DURATION = 300;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgressPercent;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // Four density-independent pixels, e.g. 12 px at density 3.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public int getProgressPercent() {
        return mProgressPercent;
    }

    /** Values outside 0 to 100 are clamped. */
    public void setProgressPercent(int percent) {
        mProgressPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    /** Takes a colour resource id. */
    public void setProgressColor(int colorRes) {
        mPaint.setColor(getResources().getColor(colorRes, getContext().getTheme()));
        invalidate();
    }

    /** Fills the ring to 100, then runs onShown. */
    public void showSuccess(Runnable onShown) {
        // Starts from the current percent: from 40 the values run 40 to 100 over 300 ms, and at
        // 100 it still waits 300 ms before onShown.
        ValueAnimator animator = ValueAnimator.ofInt(mProgressPercent, 100).setDuration(SUCCESS_DURATION);
        animator.addUpdateListener(animation -> setProgressPercent((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onShown.run();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring from being clipped at the view's edges.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is the top; 25 percent sweeps 90 degrees clockwise, and the float multiply
        // keeps fractions of a degree.
        canvas.drawArc(mBounds, -90, 360f * mProgressPercent / 100, false, mPaint);
    }
}
