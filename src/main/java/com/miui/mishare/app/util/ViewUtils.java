/*
 * Adds press feedback and pill-shaped clipping to views. handleTouchOf gives a view a transparent
 * black foreground and a touch listener. On press the listener shrinks the view to 90% while
 * darkening the foreground, and on release, cancel or outside touch it restores full size and
 * clears the tint over 150 ms. makeRoundCorner clips a view to a rounded rectangle whose radius is
 * half its shorter side.
 */
package com.miui.mishare.app.util;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.DecelerateInterpolator;

public class ViewUtils {
    private static final int ANIMATION_DURATION = 150;
    private static final int FOREGROUND_ALPHA = 20;

    /**
     * The foreground has to be installed here because both animators call getForeground().setAlpha
     * on every frame.
     */
    public static void handleTouchOf(View view) {
        view.setOnTouchListener(new CustomOnTouchListener());
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        colorDrawable.setAlpha(0);
        view.setForeground(colorDrawable);
    }

    public static void makeRoundCorner(View view) {
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundOutlineProvider());
    }

    /**
     * Keeps one animator per listener. A new press or release cancels the running one and starts
     * from the current scale, so a quick tap reverses smoothly instead of jumping.
     */
    private static class CustomOnTouchListener implements View.OnTouchListener {
        private ValueAnimator animator;

        private void animateDown(final View view) {
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            this.animator = ValueAnimator.ofFloat(view.getScaleX(), 0.9f);
            this.animator.setInterpolator(new DecelerateInterpolator());
            this.animator.setDuration(ANIMATION_DURATION);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Alpha follows the fraction, not the scale; at fraction 0.5 it is (int)(0.5 *
                    // 20) = 10, ending at 20 out of 255.
                    view.getForeground().setAlpha((int) (valueAnimator.getAnimatedFraction() * FOREGROUND_ALPHA));
                }
            });
            this.animator.start();
        }

        private void animateUp(final View view) {
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
            }
            this.animator = ValueAnimator.ofFloat(view.getScaleX(), 1.0f);
            this.animator.setInterpolator(new DecelerateInterpolator());
            this.animator.setDuration(ANIMATION_DURATION);
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // Mirror of the press tint, so fraction 0.25 gives (int)(0.75 * 20) = 15,
                    // ending at 0.
                    view.getForeground().setAlpha((int) ((1.0f - valueAnimator.getAnimatedFraction()) * FOREGROUND_ALPHA));
                }
            });
            this.animator.start();
        }

        /**
         * Always returns false so the event still reaches the view's own click handling; moves and
         * other actions leave the animation alone.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int actionMasked = motionEvent.getActionMasked();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                animateDown(view);
                return false;
            } else if (actionMasked != MotionEvent.ACTION_UP && actionMasked != MotionEvent.ACTION_CANCEL && actionMasked != MotionEvent.ACTION_OUTSIDE) {
                return false;
            } else {
                animateUp(view);
                return false;
            }
        }
    }

    private static class RoundOutlineProvider extends ViewOutlineProvider {
        private RoundOutlineProvider() {
        }

        /**
         * Radius is half the shorter side, which gives a pill or a circle. A 200 by 80 view gets
         * radius 40, and a 100 by 100 view becomes a circle of radius 50.
         */
        @Override
        public void getOutline(View view, Outline outline) {
            int width = view.getWidth();
            int height = view.getHeight();
            outline.setRoundRect(0, 0, width, height, ((float) Math.min(width, height)) / 2.0f);
        }
    }
}
