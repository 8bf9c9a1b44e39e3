package com.xiaomi.camera.isp;

import android.media.Image;

import java.util.List;

/**
 * One conversion for the ISP: the input frames, the size of the output, and where the output goes.
 */
public class IspRequest {

    /** Gets the ISP's output image, or the ISP's error code. */
    public interface Callback {
        void onImageAvailable(Image image);

        void onError(int error);
    }

    private final List<Image> mInputImages;
    private final int mOutputWidth;
    private final int mOutputHeight;
    private final Callback mCallback;

    public IspRequest(List<Image> inputImages, int outputWidth, int outputHeight, Callback callback) {
        mInputImages = inputImages;
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
        mCallback = callback;
    }

    public List<Image> getInputImages() {
        return mInputImages;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public Callback getCallback() {
        return mCallback;
    }
}
