package com.xiaomi.camera.imagecodec;

/**
 * What reprocessors share: the size that their output pictures take. The format is each request's
 * own.
 */
public abstract class BaseReprocessor implements Reprocessor {
    protected int mOutputWidth;
    protected int mOutputHeight;

    @Override
    public void setOutputPictureSpec(int outputWidth, int outputHeight, int outputFormat) {
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
    }
}
