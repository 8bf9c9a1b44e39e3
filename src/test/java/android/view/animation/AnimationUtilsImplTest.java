/*
 * Checks the animation time source and the clip-and-translate animation. One test locks and
 * unlocks the clock in a fixed order, one inflates the animation from an attribute set and samples
 * it, and one builds it straight from two rects. Each animation test starts at time 0 with a
 * duration of 1000 ms and reads the transformation at 500 ms, so a linear interpolator gives
 * exactly half of every change.
 */
package android.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.miui.FrameworkExtResources;
import android.miui.R;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilsImplTest {
    /** While the clock is locked to a vsync it never reports a time before the last unlocked one. */
    @Test
    public void lockedClockNeverRunsBackwards() {
        // Unlocking first makes the next reading an unlocked one, which is the value the later
        // locks are compared with.
        AnimationUtilsStub clock = AnimationUtilsStub.getInstance();
        clock.unlockAnimationClock();
        long now = clock.currentAnimationTimeNanos();

        // The lock asks for a time 1000 ns before that reading, yet the clock reports now, not now
        // - 1000, so a locked time never moves back.
        clock.lockAnimationClockNanos(now - 1000, 7);
        assertTrue(clock.getAnimationClockLocked());
        assertEquals(7, clock.getFrame());
        assertEquals(now, clock.currentAnimationTimeNanos());
        // A later lock does move forward: the previous locked value, now, becomes the last time
        // and the current time is now + 5000.
        clock.lockAnimationClockNanos(now + 5000, 8);
        assertEquals(now, clock.lastAnimationTimeNanos());
        assertEquals(now + 5000, clock.currentAnimationTimeNanos());
        clock.unlockAnimationClock();
        assertFalse(clock.getAnimationClockLocked());
    }

    /**
     * An inflated clip animation from the side: the clip grows from a strip two corner radii wide
     * to the full width while the content slides back, so its right edge stays put.
     */
    @Test
    public void inflatedClipAnimationGrowsFromSide() {
        FrameworkExtResources.install();
        // 65% of the 320 px display, 192 dp and 28 dp at density 1
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.styleable.TranslateWithClipAnimation[R.styleable.TranslateWithClipAnimation_floatingWidth],
                        "@android:dimen/dialog_min_width_major")
                .addAttribute(R.styleable.TranslateWithClipAnimation[R.styleable.TranslateWithClipAnimation_floatingHeight],
                        "@android:dimen/thumbnail_height")
                .addAttribute(R.styleable.TranslateWithClipAnimation[R.styleable.TranslateWithClipAnimation_roundCornerRadius],
                        "@android:dimen/system_app_widget_background_radius")
                .addAttribute(R.styleable.TranslateWithClipAnimation[R.styleable.TranslateWithClipAnimation_interpolatorName],
                        "linearInterpolator")
                .build();

        // The width is 0.65 × 320 = 208, the height and radius come from the other two dimensions,
        // and the interpolator name resolves to a linear one.
        TranslateWithClipAnimation animation = (TranslateWithClipAnimation)
                AnimationUtilsStub.getInstance().getTranslateWithClipAnimation(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(208f, animation.getWidth(), 0f);
        assertEquals(192f, animation.getHeight(), 0f);
        assertEquals(28f, animation.getCornerRadius(), 0f);
        assertTrue(animation.getInterpolator() instanceof LinearInterpolator);

        // Size 208 x 192 in a 1080 x 1920 parent; the clip below is centred there, since (1080 -
        // 208) / 2 = 436 and (1920 - 192) / 2 = 864.
        animation.initialize(208, 192, 1080, 1920);
        animation.updateValueIfNeed(true, new Rect(0, 0, 1080, 1920), false);
        animation.setStartTime(0);
        animation.setDuration(1000);
        Transformation t = new Transformation();
        animation.getTransformation(500, t);

        // Halfway, the strip of 2 × 28 = 56 px has grown to 56 + 0.5 × (208 - 56) = 132 px, so
        // right = 436 + 132 = 568; the height is already full.
        assertEquals(new Rect(436, 864, 568, 1056), t.getClipRect());
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        // The slide is the width still missing, 208 - 132 = 76, so the clip's right edge lands at
        // 568 + 76 = 644, the same as the full rect's 436 + 208.
        assertEquals(76f, values[2], 0f);
    }

    /** A clip animation built from two rects moves the clip between them. */
    @Test
    public void clipAnimationFromRectsMovesBetweenThem() {
        TranslateWithClipAnimation animation = new TranslateWithClipAnimation(
                new Rect(0, 0, 100, 200), new Rect(0, 0, 300, 200), 50f, 0f, 0f, 0f);
        animation.initialize(300, 200, 1080, 1920);
        animation.setStartTime(0);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        Transformation t = new Transformation();
        animation.getTransformation(500, t);

        // Half the way from right 100 to right 300 gives 200; left, top and bottom are the same in
        // both rects and stay put.
        assertEquals(new Rect(0, 0, 200, 200), t.getClipRect());
        // Alpha is still 1 at the halfway point.
        assertEquals(1f, t.getAlpha(), 0f);
    }
}
