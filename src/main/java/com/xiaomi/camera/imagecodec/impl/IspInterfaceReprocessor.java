package com.xiaomi.camera.imagecodec.impl;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Parcelable;

import com.xiaomi.camera.imagecodec.BaseReprocessor;
import com.xiaomi.camera.imagecodec.FeatureSetting;
import com.xiaomi.camera.imagecodec.QueryFeatureSettingParameter;
import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.camera.isp.IspInterface;
import com.xiaomi.camera.isp.IspInterfaceIO;
import com.xiaomi.camera.isp.IspRequest;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reprocesses through the device's ISP. Each request runs as a {@link ReprocessImageRunnable} on
 * the reprocessor's own thread, one after another; the ISP's output image, or its error code,
 * reaches the request's result listener with the request's image tag.
 */
public class IspInterfaceReprocessor extends BaseReprocessor {
    private static final String TAG = "IspInterfaceReprocessor";

    private final Object mCodecLock = new Object();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final HashMap mCustomization = new HashMap();
    private IspInterface mActiveIspInterface;

    @Override
    public void init(Context mainContext) {
        synchronized (mCodecLock) {
            mActiveIspInterface = new IspInterface();
        }
    }

    /** Requests still waiting then find no ISP interface and are skipped. */
    @Override
    public void deInit() {
        synchronized (mCodecLock) {
            mActiveIspInterface = null;
        }
    }

    /** Keeps a copy of the options, as the caller may change the map for another reprocessor. */
    @Override
    public void customize(HashMap mp) {
        mCustomization.clear();
        mCustomization.putAll(mp);
    }

    @Override
    public int getVersionCode() {
        return IspInterface.getVersionCode();
    }

    /** The ISP reports no feature settings. */
    @Override
    public FeatureSetting queryFeatureSetting(IspInterfaceIO ispInterface, Parcelable ispParameter,
            QueryFeatureSettingParameter queryFeatureSettingParameter, boolean isHighPerformanceModule) {
        return null;
    }

    @Override
    public void submit(ReprocessData reprocessData) {
        List<Image> mainImage = reprocessData.getMainImage();
        Image firstInputImage = mainImage.get(0);
        boolean rawInput = firstInputImage.getFormat() == ImageFormat.RAW_SENSOR
                || firstInputImage.getFormat() == ImageFormat.RAW10;
        int outputFormat = reprocessData.getOutputFormat();
        int reprocessFunctionType = reprocessData.getReprocessFunctionType();
        // raw mfnr and raw supernight reprocess always output YUV_420_888
        if (rawInput && (ReprocessData.REPROCESS_FUNCTION_RAW_MFNR == reprocessFunctionType
                || ReprocessData.REPROCESS_FUNCTION_RAW_SUPERNIGHT == reprocessFunctionType)) {
            outputFormat = ImageFormat.YUV_420_888;
        }
        IspRequest ispRequest = new IspRequest(mainImage, mOutputWidth, mOutputHeight, new IspRequest.Callback() {
            @Override
            public void onImageAvailable(Image image) {
                reprocessData.getResultListener().onImageAvailable(image, reprocessData.getImageTag());
            }

            @Override
            public void onError(int error) {
                reprocessData.getResultListener().onError(String.valueOf(error), reprocessData.getImageTag());
            }
        });
        mExecutor.execute(new ReprocessImageRunnable(this, firstInputImage, rawInput, outputFormat, ispRequest));
    }

    static IspInterface getActiveIspInterface(IspInterfaceReprocessor reprocessor) {
        return reprocessor.mActiveIspInterface;
    }

    static Object getCodecLock(IspInterfaceReprocessor reprocessor) {
        return reprocessor.mCodecLock;
    }

    static String getTag(IspInterfaceReprocessor reprocessor) {
        return TAG;
    }
}
