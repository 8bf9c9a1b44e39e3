/*
 * Runs one ISP conversion for a prepared request, picking the conversion from whether the input is
 * raw and from the requested output format. The work runs while holding the reprocessor's codec
 * lock, and only if the reprocessor has an active ISP interface at that moment. Otherwise the
 * request is logged and dropped, and no callback is made from here.
 */
package com.xiaomi.camera.imagecodec.impl;

import static com.xiaomi.camera.imagecodec.impl.IspInterfaceReprocessor.getActiveIspInterface;
import static com.xiaomi.camera.imagecodec.impl.IspInterfaceReprocessor.getCodecLock;
import static com.xiaomi.camera.imagecodec.impl.IspInterfaceReprocessor.getTag;

import android.graphics.ImageFormat;
import android.media.Image;

import com.xiaomi.camera.isp.IspRequest;
import com.xiaomi.engine.Log;

class ReprocessImageRunnable implements Runnable {
    final IspInterfaceReprocessor reprocessor;
    /**
     * Used only for logging. It must be non-null, because run dereferences it before anything
     * else.
     */
    final Image firstInputImage;
    /**
     * True selects the raw conversions, false the YUV ones, whatever the image's actual format.
     */
    final boolean rawInput;
    final int outputFormat;
    final IspRequest ispRequest;

    ReprocessImageRunnable(final IspInterfaceReprocessor reprocessor, final Image firstInputImage, final boolean rawInput,
                           final int outputFormat, final IspRequest ispRequest) {
        this.reprocessor = reprocessor;
        this.firstInputImage = firstInputImage;
        this.rawInput = rawInput;
        this.outputFormat = outputFormat;
        this.ispRequest = ispRequest;
    }

    @Override
    public void run() {
        Log.d(getTag(reprocessor), "reprocessImage: " + firstInputImage + " | " + firstInputImage.getTimestamp());
        // The null check and the conversion call run under one lock, so code that swaps the
        // interface under this lock cannot run between them.
        synchronized (getCodecLock(reprocessor)) {
            if (getActiveIspInterface(reprocessor) != null) {
                // Branch order matters. Raw input with any non-JPEG output, HEIC included, goes to
                // rawToYuv, so the HEIC branch only ever sees YUV input. YUV input with any other
                // format, such as YUV_420_888, falls through to yuvToJpeg.
                if (!rawInput && outputFormat == ImageFormat.JPEG) {
                    Log.d(getTag(reprocessor), "yuv2jpeg");
                    getActiveIspInterface(reprocessor).yuvToJpeg(ispRequest);
                } else if (rawInput && outputFormat == ImageFormat.JPEG) {
                    Log.d(getTag(reprocessor), "raw2jpeg");
                    getActiveIspInterface(reprocessor).rawToJpeg(ispRequest);
                } else if (rawInput && outputFormat != ImageFormat.JPEG) {
                    Log.d(getTag(reprocessor), "raw2yuv");
                    getActiveIspInterface(reprocessor).rawToYuv(ispRequest);
                } else if (!rawInput && outputFormat == ImageFormat.HEIC) {
                    Log.d(getTag(reprocessor), "yuv2Heif");
                    getActiveIspInterface(reprocessor).yuvToHeif(ispRequest);
                } else {
                    Log.d(getTag(reprocessor), "yuv2jpeg default");
                    getActiveIspInterface(reprocessor).yuvToJpeg(ispRequest);
                }
            } else {
                // No listener is told about the skip. It is only logged.
                Log.e(getTag(reprocessor),
                        "reprocessImage: skip " + firstInputImage.getTimestamp());
            }
        }
    }
}
