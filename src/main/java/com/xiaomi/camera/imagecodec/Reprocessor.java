package com.xiaomi.camera.imagecodec;

import android.content.Context;
import android.os.Parcelable;

import com.xiaomi.camera.isp.IspInterfaceIO;

import java.util.HashMap;

/**
 * A reprocessor of captured images. A camera app sets it up, then submits each capture; the
 * converted image, or an error, reaches the request's result listener.
 */
public interface Reprocessor {

    void init(Context mainContext);

    void deInit();

    void customize(HashMap mp);

    int getVersionCode();

    FeatureSetting queryFeatureSetting(IspInterfaceIO ispInterface, Parcelable ispParameter,
            QueryFeatureSettingParameter queryFeatureSettingParameter, boolean isHighPerformanceModule);

    void setOutputPictureSpec(int outputWidth, int outputHeight, int outputFormat);

    void submit(ReprocessData reprocessData);

    /** One reprocessor of its kind, made by create() on the first get() (the framework's Singleton). */
    abstract class Singleton<T> extends android.util.Singleton<T> {
    }
}
