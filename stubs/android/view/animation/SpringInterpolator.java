/*
 * Stand-in for the device framework's android.view.animation.SpringInterpolator (host code): a
 * damped spring from 0 to 1. damping is the damping ratio and response the period in seconds of
 * the undamped spring; the input 0..1 spans the time the spring takes to settle within 0.1%.
 */
package android.view.animation;

import android.content.res.Resources;
import android.util.AttributeSet;

public class SpringInterpolator extends BaseInterpolator {
    private static final String NS_APP_RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private static final double SETTLE_LOG = Math.log(1000.0d);

    private final float mDamping;
    private final float mResponse;

    public SpringInterpolator(Resources res, Resources.Theme theme, AttributeSet attrs) {
        this(attrs.getAttributeFloatValue(NS_APP_RES_AUTO, "damping", 1.0f),
                attrs.getAttributeFloatValue(NS_APP_RES_AUTO, "response", 0.5f));
    }

    public SpringInterpolator(float damping, float response) {
        mDamping = damping;
        mResponse = response;
    }

    @Override
    public float getInterpolation(float input) {
        if (mDamping <= 0.0f || mResponse <= 0.0f || input >= 1.0f) {
            return mDamping <= 0.0f || mResponse <= 0.0f ? input : 1.0f;
        }
        double omega = 2.0d * Math.PI / mResponse;
        double decay = mDamping * omega;
        double t = input * SETTLE_LOG / decay;
        if (mDamping >= 1.0f) {
            return (float) (1.0d - Math.exp(-omega * t) * (1.0d + omega * t));
        }
        double omegaD = omega * Math.sqrt(1.0d - mDamping * mDamping);
        return (float) (1.0d - Math.exp(-decay * t)
                * (Math.cos(omegaD * t) + decay / omegaD * Math.sin(omegaD * t)));
    }
}
