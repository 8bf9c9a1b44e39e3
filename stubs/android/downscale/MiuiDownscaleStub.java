/*
 * Stand-in for the device framework's hook class (host code) that stock resources, input and
 * configuration code call to apply an app's downscale.
 */
package android.downscale;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.MergedConfiguration;

public abstract class MiuiDownscaleStub {
    public abstract int applyDimensionScaleIfNeeded(int value);

    public abstract float applyMotionEventScaleIfNeeded(float coord);

    public abstract void applyOverrideScaleIfNeeded(Configuration configuration);

    public abstract boolean isDownscaleEnable();

    public abstract void setOverrideInvertedScale(float invertedScale, float densityInvertScale);

    public abstract void updateDensityIfNeeded(boolean ignoreDownscale, Configuration configuration);

    public abstract void updateDensityIfNeeded(boolean ignoreDownscale, DisplayMetrics displayMetrics);

    public abstract void updateDensityIfNeeded(boolean ignoreDownscale, MergedConfiguration mergedConfiguration);
}
