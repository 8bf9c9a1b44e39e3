/*
 * Plays a looping animated-vector wave in an ImageView. start shows the view, loads the default
 * wave drawable when none is set, and starts it with a callback that restarts it after every end.
 * stop removes that callback before stopping, then hides the view while keeping its layout space.
 */
package com.miui.mishare.app.view;

import android.content.Context;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.miui.R;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class NoticeView extends ImageView {
    private AnimationCallback callback;

    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        setVisibility(View.VISIBLE);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.mishare_wave_anim);
            setImageDrawable(drawable);
        }
        if (drawable instanceof AnimatedVectorDrawable) {
            if (!((AnimatedVectorDrawable) drawable).isRunning()) {
                // A new callback is created each time the animation starts, and stop unregisters
                // this one so the loop ends.
                callback = new AnimationCallback();
                ((AnimatedVectorDrawable) drawable).registerAnimationCallback(callback);
                ((AnimatedVectorDrawable) drawable).start();
            }
        }
    }

    public void stop() {
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimatedVectorDrawable) {
            if (((AnimatedVectorDrawable) drawable).isRunning()) {
                ((AnimatedVectorDrawable) drawable).unregisterAnimationCallback(callback);
                ((AnimatedVectorDrawable) drawable).stop();
            }
        }
        setVisibility(View.INVISIBLE);
    }

    // Restarts the animation each time it ends so it loops
    private static class AnimationCallback extends Animatable2.AnimationCallback {
        /**
         * The cast relies on the callback being registered only on an AnimatedVectorDrawable, as
         * start does.
         */
        @Override
        public void onAnimationEnd(Drawable drawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }
}
