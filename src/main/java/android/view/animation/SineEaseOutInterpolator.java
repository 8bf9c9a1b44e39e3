package android.view.animation;

public class SineEaseOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return (float) Math.sin((t * 3.141592653589793d) / 2.0d);
    }
}
