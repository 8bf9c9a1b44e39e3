/*
 * Keeps an animation clock for each thread and builds spring-interpolator and clip-translate
 * animation objects. Each thread gets its own AnimationState through a ThreadLocal, so lock,
 * unlock and every reader touch only the calling thread's values. While the clock is locked,
 * currentAnimationTimeNanos returns the frame's vsync time; otherwise it reads uptime.
 */
package android.view.animation;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.AttributeSet;

public class AnimationUtilsImpl implements AnimationUtilsStub {
    private static final String TAG = "AnimationUtils";
    private static ThreadLocal<AnimationState> sAnimationState = ThreadLocal.withInitial(() -> new AnimationState());

    static class AnimationState {
        boolean animationClockLocked;
        long currentVsyncTimeNanos;
        int frame;
        long lastReportedTimeNanos;
        long lastVsyncTimeNanos;

        private AnimationState() {
        }
    }

    public BaseInterpolator getSpringInterpolator(Resources res, Resources.Theme theme, AttributeSet attrs) {
        return new SpringInterpolator(res, theme, attrs);
    }

    public Animation getTranslateWithClipAnimation(Context context, AttributeSet attrs) {
        return new TranslateWithClipAnimation(context, attrs);
    }

    @Override
    public long currentAnimationTimeNanos() {
        AnimationState state = sAnimationState.get();
        if (state.animationClockLocked) {
            // Stops the clock from going backwards: if uptime 120 was reported and the clock was
            // then locked at vsync 100, this returns 120.
            if (state.currentVsyncTimeNanos < state.lastReportedTimeNanos) {
                state.currentVsyncTimeNanos = state.lastReportedTimeNanos;
            }
            return state.currentVsyncTimeNanos;
        }
        // Unlocked reads are recorded so that a later locked read can be raised to at least this
        // value.
        state.lastReportedTimeNanos = SystemClock.uptimeNanos();
        return state.lastReportedTimeNanos;
    }

    @Override
    public long lastAnimationTimeNanos() {
        return sAnimationState.get().lastVsyncTimeNanos;
    }

    public void lockAnimationClockNanos(long vsyncTimeNanos, int frame) {
        AnimationState state = sAnimationState.get();
        state.animationClockLocked = true;
        // Moves the previous vsync into lastVsyncTimeNanos, which lastAnimationTimeNanos returns;
        // both are zero until the first lock.
        state.lastVsyncTimeNanos = state.currentVsyncTimeNanos;
        state.currentVsyncTimeNanos = vsyncTimeNanos;
        state.frame = frame;
    }

    public void unlockAnimationClock() {
        sAnimationState.get().animationClockLocked = false;
    }

    @Override
    public boolean getAnimationClockLocked() {
        return sAnimationState.get().animationClockLocked;
    }

    @Override
    public int getFrame() {
        return sAnimationState.get().frame;
    }
}
