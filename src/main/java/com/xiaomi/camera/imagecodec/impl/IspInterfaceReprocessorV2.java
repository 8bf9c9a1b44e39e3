/*
 * Wraps two separately built reprocessors behind one shared reprocessor and sends each request to
 * one of them based on its image formats. Lifecycle calls (init, deInit, setOutputPictureSpec) and
 * customize go to both delegates, the raw one first. Feature queries go only to the raw delegate,
 * and the version comes straight from IspInterface. submit reads the format of the first main
 * image and the request's output format, and forces YUV output for raw MFNR and raw supernight. It
 * then hands the request to one delegate or reports an error to the request's own listener.
 */
package com.xiaomi.camera.imagecodec.impl;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Parcelable;

import com.xiaomi.camera.imagecodec.BaseReprocessor;
import com.xiaomi.camera.imagecodec.FeatureSetting;
import com.xiaomi.camera.imagecodec.QueryFeatureSettingParameter;
import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.camera.imagecodec.Reprocessor;
import com.xiaomi.camera.isp.IspInterface;
import com.xiaomi.camera.isp.IspInterfaceIO;
import com.xiaomi.engine.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Routes raw-to-yuv requests and yuv-to-jpeg/heif requests to two separate
 * {@link IspInterfaceReprocessor} instances.
 */

public class IspInterfaceReprocessorV2 extends BaseReprocessor {
    public static final String TAG = "IspInterfaceV2";

    //reprocess data type
    public static final int ISP_REPROCESSOR_TYPE_RAW2YUV = 1;
    /**
     * Together with RAW2YUV = 1, these are the routing codes submit computes. When neither
     * matches, the code stays 0, and that 0 becomes the error string passed to onError.
     */
    public static final int ISP_REPROCESSOR_TYPE_YUV2JPEG = 2;

    /**
     * Singleton holder whose create() builds a new instance, and with it both delegate
     * reprocessors.
     */
    public static Reprocessor.Singleton<IspInterfaceReprocessorV2> sInstance = new Reprocessor.Singleton<IspInterfaceReprocessorV2>() {
        @Override
        protected IspInterfaceReprocessorV2 create() {
            return new IspInterfaceReprocessorV2();
        }
    };

    /**
     * Gets raw-input requests whose output is YUV_420_888, and is the only delegate asked for
     * feature settings.
     */
    private BaseReprocessor mRaw2YuvReprocessor;
    /**
     * Gets YUV_420_888 input requests whose output is JPEG or HEIC. Its queryFeatureSetting is
     * never called from here.
     */
    private BaseReprocessor mYuv2JpegReprocessor;

    public IspInterfaceReprocessorV2() {
        mRaw2YuvReprocessor = new IspInterfaceReprocessor();
        mYuv2JpegReprocessor = new IspInterfaceReprocessor();
    }

    @Override
    public void customize(HashMap mp) {
        mRaw2YuvReprocessor.customize(mp);
        // Key 101 reaches only the raw delegate. The removal changes the caller's own map, so the
        // key is gone after this returns.
        mp.remove(Integer.valueOf(101));
        mYuv2JpegReprocessor.customize(mp);
    }

    @Override
    public void deInit() {
        mRaw2YuvReprocessor.deInit();
        mYuv2JpegReprocessor.deInit();
    }

    @Override
    public int getVersionCode() {
        return IspInterface.getVersionCode();
    }

    @Override
    public void init(Context mainContext) {
        mRaw2YuvReprocessor.init(mainContext);
        mYuv2JpegReprocessor.init(mainContext);
    }

    /**
     * Only the raw delegate answers. The same setting is returned whichever delegate will later
     * process the request.
     */
    @Override
    public FeatureSetting queryFeatureSetting(IspInterfaceIO ispInterface, Parcelable ispParameter, QueryFeatureSettingParameter
            queryFeatureSettingParameter, boolean isHighPerformanceModule) {
        Log.i(TAG, "raw2yuv queryFeatureSetting");
        return mRaw2YuvReprocessor.queryFeatureSetting(ispInterface, ispParameter, queryFeatureSettingParameter, isHighPerformanceModule);
    }

    @Override
    public void setOutputPictureSpec(int outputWidth, int outputHeight, int outputFormat) {
        // Both stages get the same width, height and format, so they cannot be given different
        // output specs through this class.
        mRaw2YuvReprocessor.setOutputPictureSpec(outputWidth, outputHeight, outputFormat);
        mYuv2JpegReprocessor.setOutputPictureSpec(outputWidth, outputHeight, outputFormat);
    }

    @Override
    public void submit(ReprocessData reprocessData) {
        // A format of 0 matches no case below. A null or empty main image list therefore ends up
        // as an error.
        int inputFormat = 0;
        int outputFormat = 0;

        List<Image> mainImage = reprocessData.getMainImage();
        // Only the first image sets the input format. The formats of other images in the list are
        // not checked.
        if (mainImage != null && mainImage.size() > 0) {
            inputFormat = mainImage.get(0).getFormat();
        } else {
            Log.e(TAG, "input image is null, could not get format");
        }
        outputFormat = reprocessData.getOutputFormat();

        //raw mfnr and raw supernight reprocess always output YUV_420_888
        int reprocessFunctionType = reprocessData.getReprocessFunctionType();
        // For example, RAW10 input with JPEG output under RAW_MFNR becomes RAW10 to YUV_420_888
        // and goes to the raw delegate. Without this override it would match no route and fail.
        if ((ImageFormat.RAW_SENSOR == inputFormat || ImageFormat.RAW10 == inputFormat)
                && (ReprocessData.REPROCESS_FUNCTION_RAW_MFNR == reprocessFunctionType ||
                ReprocessData.REPROCESS_FUNCTION_RAW_SUPERNIGHT == reprocessFunctionType)) {
            outputFormat = ImageFormat.YUV_420_888;
        }

        // Anything else leaves the code at 0. For example, RAW_SENSOR to JPEG outside MFNR or
        // supernight, or YUV_420_888 to YUV_420_888, matches no route.
        int reprocessDataType = 0;
        if ((ImageFormat.RAW_SENSOR == inputFormat || ImageFormat.RAW10 == inputFormat)
                && ImageFormat.YUV_420_888 == outputFormat) {
            reprocessDataType = ISP_REPROCESSOR_TYPE_RAW2YUV;
        } else if (ImageFormat.YUV_420_888 == inputFormat) {
            if (ImageFormat.JPEG == outputFormat || ImageFormat.HEIC == outputFormat) {
                reprocessDataType = ISP_REPROCESSOR_TYPE_YUV2JPEG;
            }
        }
        Log.i(TAG, "reprocess data type is: " + reprocessDataType + " inputFormat: " + inputFormat
                + " outputFormat: " + outputFormat);

        switch (reprocessDataType) {
            case ISP_REPROCESSOR_TYPE_RAW2YUV:
                mRaw2YuvReprocessor.submit(reprocessData);
                break;
            case ISP_REPROCESSOR_TYPE_YUV2JPEG:
                mYuv2JpegReprocessor.submit(reprocessData);
                break;
            // Unmatched requests get an error, so the caller does not wait for an image.
            default:
                // Only code 0 reaches here, so the error string is always "0".
                reprocessData.getResultListener().onError(String.valueOf(reprocessDataType), reprocessData.getImageTag());
                break;
        }
    }
}
