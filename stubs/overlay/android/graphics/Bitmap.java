/*
 * Overlay: the member that the device framework adds to android.graphics.Bitmap, the bitmap's
 * palette from the mean lightness of its pixels (0 unknown, 1 light, 2 dark).
 */
package android.graphics;

public final class Bitmap {
    public int palette() {
        int width = getWidth();
        int height = getHeight();
        if (isRecycled() || width == 0 || height == 0) {
            return 0;
        }
        int[] row = new int[width];
        long lightness = 0;
        for (int y = 0; y < height; y++) {
            getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                lightness += (299 * ((pixel >> 16) & 0xff) + 587 * ((pixel >> 8) & 0xff) + 114 * (pixel & 0xff)) / 1000;
            }
        }
        return lightness / ((long) width * height) >= 128 ? 1 : 2;
    }

    // stock, declared for the body above
    public final int getWidth() {
        return 0;
    }

    public final int getHeight() {
        return 0;
    }

    public final boolean isRecycled() {
        return false;
    }

    public void getPixels(int[] pixels, int offset, int stride, int x, int y, int width, int height) {
    }
}
