package com.xiaomi.camera.imagecodec.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.CapturedImage;
import android.media.Image;

import com.xiaomi.camera.imagecodec.ReprocessData;
import com.xiaomi.camera.isp.IspInterface;
import com.xiaomi.camera.isp.IspRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The tests play a camera app; the ISP is the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IspInterfaceReprocessorV2Test {
    private static final int WIDTH = 8;
    private static final int HEIGHT = 6;

    /** Each result as "tag" then the image or the error code. */
    private final LinkedBlockingQueue<Object> mResults = new LinkedBlockingQueue<>();
    private final ReprocessData.ResultListener mListener = new ReprocessData.ResultListener() {
        @Override
        public void onImageAvailable(Image image, String imageTag) {
            mResults.add(Arrays.asList(imageTag, image));
        }

        @Override
        public void onError(String errorCode, String imageTag) {
            mResults.add(Arrays.asList(imageTag, errorCode));
        }
    };

    private IspInterfaceReprocessorV2 initReprocessor(IspInterfaceReprocessorV2 reprocessor) {
        reprocessor.init(RuntimeEnvironment.getApplication());
        reprocessor.setOutputPictureSpec(WIDTH, HEIGHT, ImageFormat.JPEG);
        return reprocessor;
    }

    private ReprocessData request(String tag, int outputFormat, int functionType, Image... mainImage) {
        return new ReprocessData(mainImage.length == 0 ? null : Arrays.asList(mainImage), outputFormat, functionType,
                tag, mListener);
    }

    private List<?> nextResult() throws InterruptedException {
        List<?> result = (List<?>) mResults.poll(10, TimeUnit.SECONDS);
        assertTrue("no result", result != null);
        return result;
    }

    /**
     * Two RAW frames for MFNR come back merged as YUV (whatever the output asked), and a YUV
     * capture as a JPEG of the picture spec, each with its tag.
     */
    @Test
    public void rawMfnrComesBackAsYuvAndYuvAsJpeg() throws Exception {
        IspInterfaceReprocessorV2 reprocessor = initReprocessor(IspInterfaceReprocessorV2.sInstance.get());
        reprocessor.submit(request("mfnr", ImageFormat.JPEG, ReprocessData.REPROCESS_FUNCTION_RAW_MFNR,
                CapturedImage.raw(WIDTH, HEIGHT, 400), CapturedImage.raw(WIDTH, HEIGHT, 800)));
        List<?> result = nextResult();
        assertEquals("mfnr", result.get(0));
        Image yuv = (Image) result.get(1);
        assertEquals(ImageFormat.YUV_420_888, yuv.getFormat());
        // 10-bit pixels, 400 and 800, averaged in 8 bits
        assertEquals(150, yuv.getPlanes()[0].getBuffer().get(WIDTH * HEIGHT - 1) & 0xff);

        reprocessor.submit(request("yuv", ImageFormat.JPEG, 0, CapturedImage.yuv(WIDTH * 2, HEIGHT * 2, 200)));
        result = nextResult();
        assertEquals("yuv", result.get(0));
        Image jpeg = (Image) result.get(1);
        assertEquals(ImageFormat.JPEG, jpeg.getFormat());
        ByteBuffer buffer = jpeg.getPlanes()[0].getBuffer();
        Bitmap picture = BitmapFactory.decodeByteArray(buffer.array(), 0, buffer.limit());
        assertEquals(WIDTH, picture.getWidth());
        assertEquals(HEIGHT, picture.getHeight());
        assertEquals(200, Color.green(picture.getPixel(WIDTH / 2, HEIGHT / 2)), 3);
    }

    /**
     * Requests that fit neither reprocessor (no main image, YUV to YUV, RAW to JPEG without MFNR)
     * get error "0"; YUV to HEIC goes to the YUV-to-JPEG reprocessor, whose ISP
     * can't make HEIF here, and its error reaches the listener.
     */
    @Test
    public void routing() throws Exception {
        IspInterfaceReprocessorV2 reprocessor = initReprocessor(new IspInterfaceReprocessorV2());
        reprocessor.submit(request("none", ImageFormat.JPEG, 0));
        reprocessor.submit(request("yuv2yuv", ImageFormat.YUV_420_888, 0, CapturedImage.yuv(WIDTH, HEIGHT, 90)));
        reprocessor.submit(request("raw2jpeg", ImageFormat.JPEG, 0, CapturedImage.raw(WIDTH, HEIGHT, 400)));
        reprocessor.submit(request("heic", ImageFormat.HEIC, 0, CapturedImage.yuv(WIDTH, HEIGHT, 90)));
        // each reprocessor answers in order, so these come only after anything sent to it before
        reprocessor.submit(request("supernight", ImageFormat.YUV_420_888,
                ReprocessData.REPROCESS_FUNCTION_RAW_SUPERNIGHT, CapturedImage.raw(WIDTH, HEIGHT, 400)));
        reprocessor.submit(request("jpeg", ImageFormat.JPEG, 0, CapturedImage.yuv(WIDTH, HEIGHT, 90)));

        HashMap<Object, Object> results = new HashMap<>();
        for (int i = 0; i < 6; i++) {
            List<?> result = nextResult();
            results.put(result.get(0), result.get(1));
        }
        assertEquals(new HashSet<>(Arrays.asList("none", "yuv2yuv", "raw2jpeg", "heic", "supernight", "jpeg")),
                results.keySet());
        assertEquals(Arrays.asList("0", "0", "0"),
                Arrays.asList(results.get("none"), results.get("yuv2yuv"), results.get("raw2jpeg")));
        assertEquals(String.valueOf(IspInterface.ERROR_UNSUPPORTED), results.get("heic"));
        assertTrue(mResults.isEmpty());
    }

    /**
     * The runnable's branches: RAW with a non-JPEG output, HEIC too, takes raw-to-YUV; without an
     * active ISP interface the request is skipped.
     */
    @Test
    public void runnableBranches() {
        List<Object> outputs = new ArrayList<>();
        IspRequest.Callback callback = new IspRequest.Callback() {
            @Override
            public void onImageAvailable(Image image) {
                outputs.add(image.getFormat());
            }

            @Override
            public void onError(int error) {
                outputs.add("error " + error);
            }
        };
        Image raw = CapturedImage.raw(WIDTH, HEIGHT, 400);
        IspRequest request = new IspRequest(Collections.singletonList(raw), WIDTH, HEIGHT, callback);
        IspInterfaceReprocessor reprocessor = new IspInterfaceReprocessor();
        ReprocessImageRunnable runnable = new ReprocessImageRunnable(reprocessor, raw, true, ImageFormat.HEIC, request);

        runnable.run();
        assertTrue(outputs.isEmpty());

        reprocessor.init(RuntimeEnvironment.getApplication());
        runnable.run();
        assertEquals(Collections.singletonList(ImageFormat.YUV_420_888), outputs);
    }
}
