/*
 * Stand-in for the device's downscale service ("miui.downscale", a system service): it answers
 * whether apps may be drawn at a reduced resolution on this device, as it was set up.
 */
package android.downscale;

public class MiuiDownscaleService extends IMiuiDownscale.Stub {
    private final boolean mEnabled;

    public MiuiDownscaleService(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean isDownscaleEnable() {
        return mEnabled;
    }
}
