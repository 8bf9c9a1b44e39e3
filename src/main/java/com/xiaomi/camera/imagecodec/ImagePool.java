package com.xiaomi.camera.imagecodec;

import android.graphics.ImageFormat;
import android.media.ImageWriter;
import android.view.Surface;

/**
 * Makes the image writers that feed captured images into a reprocess input.
 */
public class ImagePool {

    /**
     * A writer into the surface that holds up to maxImages. With useSurfaceImageFormat its images
     * take the surface's format; else they are opaque (PRIVATE), as a private reprocess input wants.
     */
    public static ImageWriter makeImageWriter(Surface surface, int maxImages, boolean useSurfaceImageFormat) {
        return useSurfaceImageFormat ? ImageWriter.newInstance(surface, maxImages)
                : ImageWriter.newInstance(surface, maxImages, ImageFormat.PRIVATE);
    }
}
