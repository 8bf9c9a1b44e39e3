/*
 * Eases out along a quarter sine wave, so t=0 gives 0 and t=1 gives sin(π/2)=1.
 */
package android.view.animation;

public class SineEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (float) Math.sin((t * Math.PI) / 2.0d);
    }
}
