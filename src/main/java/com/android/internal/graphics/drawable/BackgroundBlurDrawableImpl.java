/*
 * Holds two helpers for a blur drawable: a debug log of a rectangle, and a choice of Porter-Duff
 * mode for a paint based on alpha and color.
 */
package com.android.internal.graphics.drawable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Slog;
import android.view.View;

public class BackgroundBlurDrawableImpl implements BackgroundBlurDrawableStub{
    private static final String TAG = "BackgroundBlurDrawable";

    public void printDebugInfo(boolean debug, Drawable drawable, int webView_left, int webView_top, int webView_right, int webView_bottom) {
        if (debug) {
            Rect vRect = new Rect(webView_left, webView_top, webView_right, webView_bottom);
            Drawable.Callback cb = drawable.getCallback();
            // When the drawable's callback is a View, its on-screen bounds overwrite the passed
            // edges in vRect, so the log shows both.
            if (cb instanceof View) {
                ((View) cb).getBoundsOnScreen(vRect);
            }
            Slog.e(TAG, "skip vRect = " + vRect + " left = " + webView_left + " top = " + webView_top + " right = " +webView_right + " bottom = " + webView_bottom);
        }
    }

    public void setXfermode(float alpha, Paint paint) {
        // DST leaves the destination unchanged only when alpha is not 1 and the paint is
        // Color.TRANSPARENT, e.g. alpha 0.5; every other case draws with SRC.
        if (alpha != 1 && paint.getColor() == Color.TRANSPARENT) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        }
    }

}
