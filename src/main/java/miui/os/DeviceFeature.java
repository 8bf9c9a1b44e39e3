package miui.os;

import miui.util.FeatureParser;

/**
 * Input features of the device, read once from its feature list.
 */
public class DeviceFeature {
    /** The touch screen can report with low latency for the apps that ask for it. */
    public static final boolean SUPPORT_LOW_LATENCY = FeatureParser.getBoolean("support_low_latency", false);
    /** The device tunes scrolling and flings per app. */
    public static final boolean SCROLLER_OPTIMIZATION_SUPPORT =
            FeatureParser.getBoolean("support_scroller_optimization", false);
}
