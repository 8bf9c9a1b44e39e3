/*
 * Holds a per-object scale factor, set through setOverrideInvertedScale, and applies it to px
 * dimensions and motion-event coordinates. isDownscaleEnable combines that factor with the
 * process-wide flag from MiuiDownscaleManager, so the scale should be set before callers ask
 * whether downscaling is active. The three updateDensityIfNeeded overloads share one gate,
 * needUpdateDensity. When it passes, they lower a density of exactly 450 dpi to 449 in a
 * Configuration, a DisplayMetrics, or each configuration held by a MergedConfiguration.
 */
package android.downscale;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.MergedConfiguration;
import android.util.Slog;
import android.util.TypedValue;

public class MiuiDownscaleImpl extends MiuiDownscaleStub {
    private static final boolean DEBUG = true;
    private static final int DENSITY_DPI_449 = 449;
    private static final int DENSITY_DPI_450 = 450;
    private static final int MODE_UPDATE_DENSITY = 1;
    private static final String TAG = "MiuiDownscaleImpl";
    private static final String YOUKU_PACKAGE = "com.youku.phone";
    private float mOverrideDensityInvertScale = 1.0f;
    /**
     * Both scales start at 1.0, the identity factor, so dimensions and coordinates pass through
     * unchanged until setOverrideInvertedScale runs.
     */
    private float mOverrideInvertedScale = 1.0f;

    // Density adjustment is currently switched off.
    private boolean needUpdateDensity() {
        return false;
    }

    /**
     * A null configuration is ignored, and only an exact densityDpi of 450 is changed; any other
     * value is left as it is.
     */
    private void updateConfigurationDensityInternal(Configuration configuration) {
        if (configuration != null) {
            if (configuration.densityDpi == DENSITY_DPI_450) {
                configuration.densityDpi = DENSITY_DPI_449;
            }
        }
    }

    /**
     * Zero is returned at once. Only a complex dimension whose unit is px is rescaled; dp, sp and
     * other units come back unchanged. Example: a 10px value with an inverted scale of 0.5 is
     * rebuilt as a 5px complex value.
     */
    public int applyDimensionScaleIfNeeded(int value) {
        if (value == 0) {
            return value;
        }
        if (TypedValue.getUnitFromComplexDimension(value) == TypedValue.COMPLEX_UNIT_PX) {
            float floatValue = TypedValue.complexToFloat(value);
            float scaledValue = this.mOverrideInvertedScale * floatValue;
            int scaledResult = TypedValue.createComplexDimension(scaledValue, TypedValue.COMPLEX_UNIT_PX);
            Slog.d(TAG, "apply dimension scale: value = " + floatValue + ", result = " + scaledValue);
            return scaledResult;
        }
        return value;
    }

    /**
     * Every coordinate is multiplied with no unit or range check. With the default scale of 1.0 it
     * is returned as is; 200 with a scale of 2.0 gives 400.
     */
    public float applyMotionEventScaleIfNeeded(float coord) {
        return this.mOverrideInvertedScale * coord;
    }

    public void applyOverrideScaleIfNeeded(Configuration configuration) {
    }

    public boolean isDownscaleEnable() {
        // The local scale is checked first, so while it is 1.0 the manager singleton is never
        // consulted.
        return this.mOverrideInvertedScale != 1.0f && MiuiDownscaleManager.getInstance().isDownscaleEnable();
    }

    public void setOverrideInvertedScale(float invertedScale, float densityInvertScale) {
        this.mOverrideInvertedScale = invertedScale;
        this.mOverrideDensityInvertScale = densityInvertScale;
        Slog.d(TAG, "set override inverted scale : " + this.mOverrideInvertedScale);
    }

    /**
     * This acts only when ignoreDownscale is false, the argument is non-null and needUpdateDensity
     * returns true; otherwise the configuration is left untouched.
     */
    public void updateDensityIfNeeded(boolean ignoreDownscale, Configuration configuration) {
        if (!ignoreDownscale && configuration != null) {
            if (needUpdateDensity()) {
                updateConfigurationDensityInternal(configuration);
                return;
            }
            return;
        }
    }

    public void updateDensityIfNeeded(boolean ignoreDownscale, DisplayMetrics displayMetrics) {
        if (!ignoreDownscale && displayMetrics != null) {
            if (needUpdateDensity()) {
                if (displayMetrics.densityDpi == DENSITY_DPI_450) {
                    displayMetrics.densityDpi = DENSITY_DPI_449;
                    // density is recomputed from the new dpi so the two fields agree: 449 times
                    // DENSITY_DEFAULT_SCALE (1/160) gives 2.80625.
                    displayMetrics.density = ((float) displayMetrics.densityDpi) * DisplayMetrics.DENSITY_DEFAULT_SCALE;
                    return;
                }
                return;
            }
            return;
        }
    }

    public void updateDensityIfNeeded(boolean ignoreDownscale, MergedConfiguration mergedConfiguration) {
        if (!ignoreDownscale && mergedConfiguration != null) {
            if (needUpdateDensity()) {
                // Global, override and merged configurations each carry their own densityDpi, so
                // each one is adjusted separately.
                updateConfigurationDensityInternal(mergedConfiguration.getGlobalConfiguration());
                updateConfigurationDensityInternal(mergedConfiguration.getOverrideConfiguration());
                updateConfigurationDensityInternal(mergedConfiguration.getMergedConfiguration());
                return;
            }
            return;
        }
    }
}
