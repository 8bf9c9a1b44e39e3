package android.media;

import android.graphics.ImageFormat;

import com.xiaomi.camera.isp.IspImage;

import java.util.Arrays;

/**
 * What a camera app submits: an image that the camera captured into a native buffer and let go of,
 * so an ImageWriter may take it over.
 */
public class CapturedImage extends IspImage {
    private CapturedImage(int format, int width, int height, byte[]... planes) {
        super(format, width, height, 0, planes);
    }

    /** A RAW_SENSOR frame with each pixel at value (little-endian 16 bits). */
    public static CapturedImage raw(int width, int height, int value) {
        byte[] pixels = new byte[width * height * 2];
        for (int i = 0; i < pixels.length; i += 2) {
            pixels[i] = (byte) value;
            pixels[i + 1] = (byte) (value >> 8);
        }
        return new CapturedImage(ImageFormat.RAW_SENSOR, width, height, pixels);
    }

    /** A grey YUV_420_888 frame of the given luma. */
    public static CapturedImage yuv(int width, int height, int luma) {
        byte[] y = new byte[width * height];
        byte[] chroma = new byte[width * height / 4];
        Arrays.fill(y, (byte) luma);
        Arrays.fill(chroma, (byte) 128);
        return new CapturedImage(ImageFormat.YUV_420_888, width, height, y, chroma, chroma.clone());
    }

    @Override
    public boolean isAttachable() {
        return true;
    }

    @Override
    long getNativeContext() {
        return System.identityHashCode(this);
    }
}
