package android.view.animation;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslateXWithClipAnimationTest {
    /**
     * An app slides a view along x with an ease-out curve; the clip's left edge moves against the
     * slide, so the visible part stays in place, and the existing y translation is kept.
     */
    @Test
    public void clipCountersTheSlide() {
        TranslateXWithClipAnimation animation = new TranslateXWithClipAnimation(0f, 100f, new Rect(10, 0, 200, 50));
        animation.initialize(190, 50, 320, 470);
        animation.setInterpolator(new QuarticEaseOutInterpolator());
        animation.setStartTime(0);
        animation.setDuration(1000);
        Transformation t = new Transformation();
        t.getMatrix().setTranslate(0f, 30f);

        animation.getTransformation(500, t);

        // quartic ease-out at 0.5 is 0.9375
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        assertEquals(93.75f, values[2], 0.001f);
        assertEquals(30f, values[5], 0f);
        assertEquals(new Rect(-83, 0, 200, 50), t.getClipRect());
        assertEquals((float) Math.sqrt(0.5), new SineEaseOutInterpolator().getInterpolation(0.5f), 0.0001f);
    }
}
