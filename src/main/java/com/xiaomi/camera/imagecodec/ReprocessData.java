package com.xiaomi.camera.imagecodec;

import android.media.Image;

import java.util.List;

/**
 * One capture to reprocess: its images, the output format wanted, the reprocess function, and the
 * listener that gets the result with the capture's image tag.
 */
public class ReprocessData {
    /** Raw multi-frame noise reduction: the main images are the frames to merge. */
    public static final int REPROCESS_FUNCTION_RAW_MFNR = 1;
    /** Raw night shot: the main images are the frames to merge. */
    public static final int REPROCESS_FUNCTION_RAW_SUPERNIGHT = 2;

    /** Gets the result of a request, or its error code, with the request's image tag. */
    public interface ResultListener {
        void onImageAvailable(Image image, String imageTag);

        void onError(String errorCode, String imageTag);
    }

    private final List<Image> mMainImage;
    private final int mOutputFormat;
    private final int mReprocessFunctionType;
    private final String mImageTag;
    private final ResultListener mResultListener;

    public ReprocessData(List<Image> mainImage, int outputFormat, int reprocessFunctionType, String imageTag,
            ResultListener resultListener) {
        mMainImage = mainImage;
        mOutputFormat = outputFormat;
        mReprocessFunctionType = reprocessFunctionType;
        mImageTag = imageTag;
        mResultListener = resultListener;
    }

    public List<Image> getMainImage() {
        return mMainImage;
    }

    public int getOutputFormat() {
        return mOutputFormat;
    }

    public int getReprocessFunctionType() {
        return mReprocessFunctionType;
    }

    public String getImageTag() {
        return mImageTag;
    }

    public ResultListener getResultListener() {
        return mResultListener;
    }
}
