/*
 * Mutable holder for one camera's image settings: camera id, width, height, format and a
 * Parcelable of capture-request metadata. The constructor fills every field, and each setter later
 * replaces one field on its own without checking it.
 */
package com.xiaomi.engine;

import android.os.Parcelable;

public class PreProcessData {

    private int mWidth;
    private int mHeight;
    private int mFormat;
    private int mCameraId;
    /**
     * Holds the reference it was given. The getter returns this same object.
     */
    private Parcelable mCaptureRequestMetadataNative;

    /**
     * Parameter order is camera id first, then width, height and format. Swapping width and height
     * compiles silently, since both are ints.
     */
    public PreProcessData(int mCameraId, int mWidth, int mHeight,
            int mFormat, Parcelable captureRequestMetaDataNative) {
        this.mCameraId = mCameraId;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mFormat = mFormat;
        this.mCaptureRequestMetadataNative = captureRequestMetaDataNative;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public Parcelable getCaptureRequestMetaDataNative() {
        return mCaptureRequestMetadataNative;
    }

    public int getFormat() {
        return mFormat;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setCameraId(int mCameraId) {
        this.mCameraId = mCameraId;
    }

    public void setCaptureRequestMetaDataNative(
            Parcelable mCaptureRequestMetadataNative) {
        this.mCaptureRequestMetadataNative = mCaptureRequestMetadataNative;
    }

    public void setFormat(int mFormat) {
        this.mFormat = mFormat;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    @Override
    public String toString() {
        // If the metadata is null, string concatenation prints "null" for it rather than throwing.
        return "PreProcessData{" +
                " mCameraId=" + mCameraId +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mFormat=" + mFormat +
                ", mCaptureRequestMetadataNative=" + mCaptureRequestMetadataNative +
                '}';
    }
}
