/*
 * Stand-in for the device framework's hook interface android.view.animation.AnimationUtilsStub
 * (host code): the members that AnimationUtilsImpl implements and the project's code calls.
 */
package android.view.animation;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.miui.base.MiuiStubRegistry;

public interface AnimationUtilsStub {
    static AnimationUtilsStub getInstance() {
        return MiuiStubRegistry.get(AnimationUtilsStub.class);
    }

    long currentAnimationTimeNanos();

    boolean getAnimationClockLocked();

    int getFrame();

    BaseInterpolator getSpringInterpolator(Resources res, Resources.Theme theme, AttributeSet attrs);

    Animation getTranslateWithClipAnimation(Context context, AttributeSet attrs);

    long lastAnimationTimeNanos();

    void lockAnimationClockNanos(long vsyncTimeNanos, int frame);

    void unlockAnimationClock();
}
