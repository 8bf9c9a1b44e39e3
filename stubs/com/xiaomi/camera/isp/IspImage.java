/*
 * Stand-in for the device's image buffers that the ISP reads and writes (graphic buffers on the
 * device): an Image over plain byte arrays, one a plane, laid out in the format's plainest way:
 * RAW_SENSOR 16 bits a pixel, RAW10 four pixels in five bytes, YUV_420_888 as three planes (Y, U, V)
 * with chroma at half the width and height, JPEG as one plane of the compressed picture.
 */
package com.xiaomi.camera.isp;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public class IspImage extends Image {
    private final int mFormat;
    private final int mWidth;
    private final int mHeight;
    private final long mTimestamp;
    private final Plane[] mPlanes;

    public IspImage(int format, int width, int height, long timestamp, byte[]... planes) {
        mFormat = format;
        mWidth = width;
        mHeight = height;
        mTimestamp = timestamp;
        int pixelStride = format == ImageFormat.RAW_SENSOR ? 2 : format == ImageFormat.YUV_420_888 ? 1 : 0;
        mPlanes = new Plane[planes.length];
        for (int i = 0; i < planes.length; i++) {
            int rowStride = format == ImageFormat.RAW10 ? width * 10 / 8 : (i == 0 ? width : width / 2) * pixelStride;
            mPlanes[i] = new BufferPlane(rowStride, pixelStride, ByteBuffer.wrap(planes[i]));
        }
        mIsImageValid = true;
    }

    @Override
    public int getFormat() {
        return mFormat;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return mPlanes;
    }

    @Override
    public void close() {
        mIsImageValid = false;
    }

    private static class BufferPlane extends Plane {
        private final int mRowStride;
        private final int mPixelStride;
        private final ByteBuffer mBuffer;

        BufferPlane(int rowStride, int pixelStride, ByteBuffer buffer) {
            mRowStride = rowStride;
            mPixelStride = pixelStride;
            mBuffer = buffer;
        }

        @Override
        public int getRowStride() {
            return mRowStride;
        }

        @Override
        public int getPixelStride() {
            return mPixelStride;
        }

        @Override
        public ByteBuffer getBuffer() {
            return mBuffer;
        }
    }
}
