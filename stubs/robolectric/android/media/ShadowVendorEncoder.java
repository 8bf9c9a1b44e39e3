/*
 * Stand-in for the device's vendor video encoders (needs Robolectric's API): Robolectric's codec
 * knows no vendor parameters and drops the parameters set on it. This shadow gives the "c2.qti"
 * encoders the region-of-interest vendor parameters that they offer on the device (other codecs
 * offer none) and keeps every parameter set on a codec, so that what a client told the encoder can
 * be read back. Tests use it with @Config(shadows = ShadowVendorEncoder.class).
 */
package android.media;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;

@Implements(MediaCodec.class)
public class ShadowVendorEncoder extends ShadowMediaCodec {
    private static final List<String> QTI_ROI_PARAMETERS = List.of("vendor.qti-ext-enc-roiinfo.enable",
            "vendor.qti-ext-enc-roiinfo.timestamp", "vendor.qti-ext-enc-roiinfo.type",
            "vendor.qti-ext-enc-roiinfo.rect-payload");

    @RealObject
    private MediaCodec mCodec;
    private final Map<String, Object> mParameters = new HashMap<>();

    @Implementation
    protected List<String> native_getSupportedVendorParameters() {
        return mCodec.getName().startsWith("c2.qti") ? QTI_ROI_PARAMETERS : List.of();
    }

    @Implementation
    protected void setParameters(String[] keys, Object[] values) {
        for (int i = 0; i < keys.length; i++) {
            mParameters.put(keys[i], values[i]);
        }
    }

    /** Every parameter set on the codec, the last value of each. */
    public Map<String, Object> getParameters() {
        return mParameters;
    }
}
