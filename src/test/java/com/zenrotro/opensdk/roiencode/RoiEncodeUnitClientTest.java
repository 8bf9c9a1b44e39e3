/*
 * Tests RoiEncodeUnitClient against MediaCodec encoders registered with ShadowMediaCodec, reading
 * each codec's received parameters through ShadowVendorEncoder. The encoder's name decides the
 * keys: the c2.qti encoder counts as supported and gets the vendor.qti-ext-enc-roiinfo keys, while
 * the c2.android one gets roi-rect and roi-timestamp. ROI is switched on by writing to the format
 * before configure, and each frame's regions are then set on the codec.
 */
package com.zenrotro.opensdk.roiencode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.ShadowVendorEncoder;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVendorEncoder.class)
public class RoiEncodeUnitClientTest {
    private final RoiEncodeUnitClient mClient = new RoiEncodeUnitClient(RuntimeEnvironment.getApplication());

    /** A recording app turns ROI on in the encoder's format, then hands each frame's regions to it. */
    @Test
    public void roiRegionsReachTheQtiEncoder() throws Exception {
        MediaCodec encoder = encoder("c2.qti.avc.encoder");
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);

        assertEquals(1, mClient.isRoiEncodeSupported(encoder));
        // Before ROI is enabled and the encoder configured, setting regions returns 0 and writes
        // no parameter.
        assertEquals(0, mClient.setRoiParameter(encoder, "0,0-10,10=-5;", 33));
        assertTrue(parameters(encoder).isEmpty());
        mClient.enableRoiEncode(format, 1);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // A second client also sees ROI enabled, so the state is read from the configured encoder
        // rather than kept in mClient.
        assertTrue(new RoiEncodeUnitClient(RuntimeEnvironment.getApplication()).isRoiEncodeEnable(encoder));
        mClient.setRoiParameter(encoder, "0,0-10,10=-5;", 33);

        // The timestamp arrives as the long 33L, and the payload string is passed unchanged.
        assertEquals(Map.of("vendor.qti-ext-enc-roiinfo.timestamp", 33L, "vendor.qti-ext-enc-roiinfo.type", "rect",
                "vendor.qti-ext-enc-roiinfo.rect-payload", "0,0-10,10=-5;"), parameters(encoder));
        assertEquals(10000, mClient.getVersion());
    }

    /** Other encoders get the plain ROI keys; only 0 and 1 are written to the format. */
    @Test
    public void otherEncodersGetThePlainKeys() throws Exception {
        MediaCodec encoder = encoder("c2.android.avc.encoder");
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);

        assertEquals(0, mClient.isRoiEncodeSupported(encoder));
        mClient.enableRoiEncode(format, 1);
        // Although this encoder reports 0 for support, the regions are still written, under the
        // plain keys.
        mClient.setRoiParameter(encoder, "1,1-2,2=3;", 7);
        assertEquals(Map.of("roi-rect", "1,1-2,2=3;", "roi-timestamp", 7L), parameters(encoder));

        // A value of 2 leaves the enable key at the 1 written earlier; the qti key is written even
        // for this encoder's format.
        mClient.enableRoiEncode(format, 2);
        assertEquals(1, format.getInteger("vendor.qti-ext-enc-roiinfo.enable"));
        // Configuring with a fresh format that lacks the enable key leaves ROI disabled for this
        // encoder.
        encoder.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240), null, null,
                MediaCodec.CONFIGURE_FLAG_ENCODE);
        assertFalse(mClient.isRoiEncodeEnable(encoder));
        mClient.enableRoiEncode(format, 0);
        assertEquals(0, format.getInteger("vendor.qti-ext-enc-roiinfo.enable"));
    }

    private static MediaCodec encoder(String name) throws Exception {
        // The encoder is declared with a 64 by 64 config and a callback that does nothing, which
        // lets createByCodecName find it by name.
        ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> {}));
        return MediaCodec.createByCodecName(name);
    }

    private static Map<String, Object> parameters(MediaCodec codec) {
        return ((ShadowVendorEncoder) Shadow.extract(codec)).getParameters();
    }
}
