/*
 * Stand-in for the device framework's hook com.android.internal.graphics.drawable.BackgroundBlurDrawableStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.graphics.drawable;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public interface BackgroundBlurDrawableStub {
    void printDebugInfo(boolean debug, Drawable drawable, int webView_left, int webView_top, int webView_right, int webView_bottom);

    void setXfermode(float alpha, Paint paint);
}
