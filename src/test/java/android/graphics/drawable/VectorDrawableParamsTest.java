/*
 * Drives VectorDrawableParams against the system's ft_avd_toarrow vector drawable, whose group
 * rectangle_4 and path rectangle_path_4 the tests look up by name. Each params object is bound to
 * one drawable and one target name through paramsFor. Setting start and end values and then a
 * fraction writes interpolated values straight into that target, and the tests read them back from
 * the drawable.
 */
package android.graphics.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.animation.KeyframeSet;
import android.animation.Keyframes;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.PathParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class VectorDrawableParamsTest {
    private final VectorDrawable mArrow = (VectorDrawable) Resources.getSystem().getDrawable(
            com.android.internal.R.drawable.ft_avd_toarrow, null);

    /**
     * Binds a new params object to mArrow and one target name; the setters called afterwards
     * decide which attributes of that target a fraction moves.
     */
    private VectorDrawableParams paramsFor(String name) {
        VectorDrawableParams params = new VectorDrawableParams();
        params.setVectorDrawable(mArrow);
        params.setTargetName(name);
        return params;
    }

    /** Named group and path targets of a drawable get the values for the fraction. */
    @Test
    public void fractionAnimatesTheNamedTargets() {
        VectorDrawableParams group = paramsFor("rectangle_4");
        group.setStartRotation(0);
        group.setEndRotation(90);
        // Rotation runs from 0 to 90, so fraction 0.25 gives 0 + 0.25 * 90 = 22.5.
        group.setFraction(0.25f);

        VectorDrawableParams path = paramsFor("rectangle_path_4");
        path.setStartPathData(new PathParser.PathData("M0,0 L10,0 L10,10 Z"));
        path.setEndPathData(new PathParser.PathData("M0,0 L20,0 L20,30 Z"));
        path.setStartFillAlpha(0.2f);
        path.setEndFillAlpha(1f);
        // At 0.5 the fill alpha is 0.2 + 0.5 * (1 - 0.2) = 0.6, and matching points interpolate:
        // (10,0) and (20,0) give (15,0), while (10,10) and (20,30) give (15,20), hence bounds
        // 0,0,15,20.
        path.setFraction(0.5f);

        assertEquals(22.5f, ((VectorDrawable.VGroup) mArrow.getTargetByName("rectangle_4")).getRotation(), 0f);
        VectorDrawable.VFullPath target = (VectorDrawable.VFullPath) mArrow.getTargetByName("rectangle_path_4");
        assertEquals(0.6f, target.getFillAlpha(), 1e-6f);
        Path shape = new Path();
        PathParser.createPathFromPathData(shape, target.getPathData());
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        assertEquals(new RectF(0, 0, 15, 20), bounds);
    }

    /**
     * A path attribute runs only with both ends set; group keyframes win over a start/end pair in
     * setFraction and only fill in for an unchanged pair in setTranslateXFraction.
     */
    @Test
    public void unsetEndsAndKeyframesFollowTheirRules() {
        VectorDrawableParams path = paramsFor("rectangle_path_4");
        VectorDrawable.VFullPath target = (VectorDrawable.VFullPath) mArrow.getTargetByName("rectangle_path_4");
        float width = target.getStrokeWidth();
        int fill = target.getFillColor();
        // Only a start stroke width and a colour fraction with no colour ends are set, so the
        // stroke width and fill colour read above must survive setFraction.
        path.setStartStrokeWidth(5);
        path.setFillColorFraction(0.5f);
        path.setFraction(0.5f);
        assertEquals(width, target.getStrokeWidth(), 0f);
        assertEquals(fill, target.getFillColor());

        VectorDrawableParams group = paramsFor("rectangle_4");
        VectorDrawable.VGroup rectangle = (VectorDrawable.VGroup) mArrow.getTargetByName("rectangle_4");
        group.setTranslateXPath((Keyframes.FloatKeyframes) KeyframeSet.ofFloat(0, 100));
        // With keyframes from 0 to 100 and no start/end pair, fraction 0.5 reads 50 from the
        // keyframes.
        group.setTranslateXFraction(0.5f);
        assertEquals(50f, rectangle.getTranslateX(), 0f);
        group.setEndTranslateX(10);
        // Once an end of 10 is set, the pair is used instead of the keyframes: 0.5 of 0 to 10 = 5.
        group.setTranslateXFraction(0.5f);
        assertEquals(5f, rectangle.getTranslateX(), 0f);
        // setFraction takes the keyframes even though the pair is now set: 0.25 of 0 to 100 = 25.
        group.setFraction(0.25f);
        assertEquals(25f, rectangle.getTranslateX(), 0f);

        // getTargetName is static and reads the name of a group or path; the drawable itself has
        // no such name and gives null.
        assertEquals("rectangle_4", VectorDrawableParams.getTargetName(rectangle));
        assertEquals("rectangle_path_4", VectorDrawableParams.getTargetName(target));
        assertNull(VectorDrawableParams.getTargetName(mArrow));
    }
}
