/*
 * Stand-in for the device's ISP native library, which IspInterface wraps on the device. It converts
 * in software, from the request's input, into an image of the request's size: RAW frames
 * (RAW_SENSOR with 10 bits in 16, or RAW10) are averaged, as multi-frame noise reduction merges
 * them, into a grey YUV_420_888 image (no demosaicing here); YUV_420_888 becomes JPEG through
 * Bitmap. HEIF needs the device's encoder, so a HEIF request ends with ERROR_UNSUPPORTED.
 */
package com.xiaomi.camera.isp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class IspInterface {
    /** The error of a conversion that this ISP can't make. */
    public static final int ERROR_UNSUPPORTED = 1;
    private static final int VERSION_CODE = 1;
    private static final int JPEG_QUALITY = 95;

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public void rawToYuv(IspRequest request) {
        request.getCallback().onImageAvailable(toYuv(request));
    }

    public void rawToJpeg(IspRequest request) {
        request.getCallback().onImageAvailable(toJpeg(toYuv(request), request));
    }

    public void yuvToJpeg(IspRequest request) {
        request.getCallback().onImageAvailable(toJpeg(request.getInputImages().get(0), request));
    }

    public void yuvToHeif(IspRequest request) {
        request.getCallback().onError(ERROR_UNSUPPORTED);
    }

    private static IspImage toYuv(IspRequest request) {
        List<Image> frames = request.getInputImages();
        int width = request.getOutputWidth();
        int height = request.getOutputHeight();
        byte[] luma = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0;
                for (Image frame : frames) {
                    sum += rawPixel(frame, x * frame.getWidth() / width, y * frame.getHeight() / height);
                }
                luma[y * width + x] = (byte) (sum / frames.size());
            }
        }
        byte[] chroma = new byte[(width / 2) * (height / 2)];
        Arrays.fill(chroma, (byte) 128);
        return new IspImage(ImageFormat.YUV_420_888, width, height, frames.get(0).getTimestamp(), luma, chroma,
                chroma.clone());
    }

    /** The high 8 bits of a raw pixel; RAW10 keeps them in the first four bytes of each five. */
    private static int rawPixel(Image frame, int x, int y) {
        Image.Plane plane = frame.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int row = y * plane.getRowStride();
        if (frame.getFormat() == ImageFormat.RAW10) {
            return buffer.get(row + x / 4 * 5 + x % 4) & 0xff;
        }
        int i = row + x * plane.getPixelStride();
        return ((buffer.get(i) & 0xff) | (buffer.get(i + 1) & 0xff) << 8) >> 2;
    }

    /** A YUV_420_888 image (full-range BT.601) as a JPEG of the request's size. */
    private static IspImage toJpeg(Image yuv, IspRequest request) {
        int width = request.getOutputWidth();
        int height = request.getOutputHeight();
        Image.Plane[] planes = yuv.getPlanes();
        int[] colors = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sx = x * yuv.getWidth() / width;
                int sy = y * yuv.getHeight() / height;
                int l = sample(planes[0], sx, sy);
                int u = sample(planes[1], sx / 2, sy / 2) - 128;
                int v = sample(planes[2], sx / 2, sy / 2) - 128;
                colors[y * width + x] = Color.rgb(clamp(l + (359 * v >> 8)), clamp(l - (88 * u + 183 * v >> 8)),
                        clamp(l + (454 * u >> 8)));
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, jpeg);
        return new IspImage(ImageFormat.JPEG, width, height, yuv.getTimestamp(), jpeg.toByteArray());
    }

    private static int sample(Image.Plane plane, int x, int y) {
        return plane.getBuffer().get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
