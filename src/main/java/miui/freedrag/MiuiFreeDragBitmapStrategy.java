/*
 * Static helpers that turn a drawable or a view into a bitmap, then check or trim the result.
 * getBitmapFromDrawable, getBitmapFromView and getBitmapFromRelayoutView produce bitmaps, and
 * isBitmapEmpty tests for a visible pixel. removeBlackEdge cuts rows whose pixels are all zero
 * from the top and bottom, using findBeginUnblackRow, findEndUnblackRow and isNotBlackRow.
 */
package miui.freedrag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;
import android.view.View;

public class MiuiFreeDragBitmapStrategy {
    private static final String TAG = "MiuiFreeDragBitmapStrategy";

    private MiuiFreeDragBitmapStrategy() {
    }

    /**
     * Scans down from the top for the first row with a nonzero pixel; -1 means every row is zero.
     */
    private static int findBeginUnblackRow(Bitmap bitmap) {
        int height = bitmap.getHeight();
        for (int i = 0; i < height; i++) {
            if (isNotBlackRow(bitmap, i)) {
                return i;
            }
        }
        return -1;
    }

    private static int findEndUnblackRow(Bitmap bitmap) {
        for (int row = bitmap.getHeight() - 1; row >= 0; row--) {
            if (isNotBlackRow(bitmap, row)) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Only BitmapDrawable and NinePatchDrawable give a bitmap. Any other type returns null, so the
     * caller can fall back to another handler.
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (!(drawable instanceof NinePatchDrawable)) {
            return null;
        }
        // Renders the nine-patch at its intrinsic size, keeping alpha unless the drawable reports
        // itself opaque.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitmapFromRelayoutView(View view) {
        if (view == null) {
            return null;
        }
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // Example: a 200x100 view at x=10, y=20 is measured at exactly 200x100 and laid out
            // from 10,20 to 210,120 before its drawing cache is copied.
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
            view.layout((int) view.getX(), (int) view.getY(), ((int) view.getX()) + view.getMeasuredWidth(), ((int) view.getY()) + view.getMeasuredHeight());
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(false);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        try {
            // A zero width or height makes createBitmap throw, which ends in the null return.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isBitmapEmpty(Bitmap bitmap) {
        if (bitmap == null) {
            return true;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // A pixel counts only if it has some color and an alpha above 15.
            for (int pixel : pixels) {
                // Example: 0x10000001 has blue 1 and alpha 16, so it counts as visible.
                // 0xFF000000, opaque black with no color, does not.
                if ((16777215 & pixel) != 0) {
                    if (pixel >>> 24 > 15) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // A failure while reading pixels reports the bitmap as not empty.
            return false;
        }
    }

    private static boolean isNotBlackRow(Bitmap bitmap, int row) {
        int width = bitmap.getWidth();
        for (int x = 0; x < width; x++) {
            // A row counts as blank only when every pixel is 0, which is fully transparent black.
            if (bitmap.getPixel(x, row) != 0) {
                return true;
            }
        }
        return false;
    }

    public static Bitmap removeBlackEdge(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int beginRow = findBeginUnblackRow(bitmap);
        int endRow = findEndUnblackRow(bitmap);
        // Example: a height of 100 with rows 0-9 and 90-99 all zero gives beginRow 10, endRow 89
        // and clipHeight 80.
        int clipHeight = (endRow - beginRow) + 1;
        // When every row is zero, both indexes are -1 and the bitmap comes back unchanged.
        if (beginRow == -1 || endRow == -1 || clipHeight <= 0) {
            return bitmap;
        }
        Log.i(TAG, "removeBlackEdge beginRow=" + beginRow + ", endRow=" + endRow + ", height=" + bitmap.getHeight() + ", clipHeight=" + clipHeight);
        Bitmap clipped = Bitmap.createBitmap(bitmap, 0, beginRow, bitmap.getWidth(), clipHeight);
        // The input is recycled after the copy, so callers must use only the returned bitmap.
        bitmap.recycle();
        return clipped;
    }
}
