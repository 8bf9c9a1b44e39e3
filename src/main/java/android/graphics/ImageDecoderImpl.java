/*
 * Turns on a bitmap downscale option for the current app when a system property allows it and the
 * package appears in a comma-separated settings list. initDownscaleOpt sets the flag,
 * isNotNeedDownscale reads it, and stopDownscaleOpt clears it.
 */
package android.graphics;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Slog;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class ImageDecoderImpl implements ImageDecoderStub {
    private static final int DENSITY_XXHIGH = 480;
    private static final String TAG = "ImageDecoderImpl";
    /**
     * Read once when the object is built, so later changes to the property do not affect this
     * instance.
     */
    private final boolean mEnable = SystemProperties.getBoolean("persist.sys.bitmap_scale_opt_enable", false);
    private AtomicBoolean mEnableDownscaleOpt = new AtomicBoolean(false);

    public void initDownscaleOpt(Context context, String packageName) {
        // Isolated processes are skipped before any settings lookup.
        if (this.mEnable && !android.os.Process.isIsolated()) {
            String pkgNames = Settings.System.getString(context.getContentResolver(), "bitmap_scale_opt_pkg_list");
            // The list is split on commas without trimming, so an entry must match the package
            // name exactly. An empty or missing list enables nothing.
            if (!TextUtils.isEmpty(pkgNames) && Arrays.asList(pkgNames.split(",")).contains(packageName)) {
                this.mEnableDownscaleOpt.set(true);
                Slog.d(TAG, "enable downscale opt");
            }
        }
    }

    /**
     * Returns true only when the option is on and the value passed is at most 480.
     */
    public Boolean isNotNeedDownscale(int sdkTarget) {
        return Boolean.valueOf(this.mEnableDownscaleOpt.get() && sdkTarget <= DENSITY_XXHIGH);
    }

    public void stopDownscaleOpt() {
        this.mEnableDownscaleOpt.compareAndSet(true, false);
    }
}
