package com.miui.mishare.app.util;

import android.content.Context;

/**
 * Print settings for an image: how it is scaled onto the page. SCALE_MODE_FIT shows all of the
 * image, SCALE_MODE_FILL fills the page and crops.
 */
public class PrintHelper {
    public static final int SCALE_MODE_FIT = 1;
    public static final int SCALE_MODE_FILL = 2;
    private int mScaleMode = SCALE_MODE_FILL;

    public PrintHelper(Context context) {
    }

    public void setScaleMode(int scaleMode) {
        mScaleMode = scaleMode;
    }
}
