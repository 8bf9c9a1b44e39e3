/*
 * Eases out with 1 - (t-1)^4, so t=0 gives 0 and t=1 gives 1.
 */
package android.view.animation;

public class QuarticEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        float t2 = t - 1.0f;
        return -((t2 * t2 * t2 * t2) - 1.0f);
    }
}
