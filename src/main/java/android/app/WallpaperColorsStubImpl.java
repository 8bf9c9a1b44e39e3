/*
 * Turns a wallpaper bitmap's brightness into a two-bit hint. miuiCalculateDarkHints sets bit 1
 * from the share of light pixels, where pixels in the top half count three times as much as those
 * in the bottom half. It sets bit 2 from the mean HSL lightness over the whole bitmap.
 */
package android.app;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.internal.graphics.ColorUtils;

public class WallpaperColorsStubImpl extends WallpaperColorsStub {
    private float getGray(Color color) {
        // Luma from the 0.299, 0.587 and 0.114 weights applied to Color's 0-to-1 channels, so the
        // result is also 0 to 1; for example, pure white gives 1.0.
        return (color.red() * 0.299f) + (color.green() * 0.587f) + (color.blue() * 0.114f);
    }

    public int miuiCalculateDarkHints(Bitmap source) {
        float lowerWeight;
        float upperWeight;
        // A null bitmap, or one with zero width or height, returns 0 with no bits set.
        if (source == null || source.getHeight() == 0 || source.getWidth() == 0) {
            return 0;
        }
        float count = 0.0f;
        float light = 0.0f;
        int[] samples = new int[((source.getWidth() * source.getHeight()) / 2)];
        source.getPixels(samples, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight() / 2);
        int length = samples.length;
        // Upper half weighs three times as much as the lower half.
        while (true) {
            int remaining = length;
            length = remaining - 1;
            if (remaining <= 0) {
                break;
            }
            if (getGray(Color.valueOf(samples[length])) >= 0.7) {
                upperWeight = 3.0f;
            } else {
                upperWeight = 0.0f;
            }
            count += upperWeight;
            light += 3.0f;
        }
        int[] lowerSamples = new int[((source.getWidth() * source.getHeight()) / 2)];
        source.getPixels(lowerSamples, 0, source.getWidth(), 0, source.getHeight() / 2, source.getWidth(), source.getHeight() / 2);
        int lowerRemaining = lowerSamples.length;
        while (true) {
            int lowerIndex = lowerRemaining - 1;
            if (lowerRemaining <= 0) {
                break;
            }
            if (getGray(Color.valueOf(lowerSamples[lowerIndex])) >= 0.7) {
                lowerWeight = 1.0f;
            } else {
                lowerWeight = 0.0f;
            }
            count += lowerWeight;
            light += 1.0f;
            lowerRemaining = lowerIndex;
        }
        int hint = 0;
        // Bit 1 is set when the weighted share of light pixels exceeds 0.6; for example, an
        // all-light top half over a dark bottom half gives 3/4 = 0.75, so it is set.
        if (light != 0.0f && count / light > 0.6f) {
            hint = 1;
        }
        double lightnessSum = 0.0d;
        int[] pixels = new int[(source.getWidth() * source.getHeight())];
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        float[] hsl = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            ColorUtils.colorToHSL(pixels[i], hsl);
            lightnessSum += (double) hsl[2];
        }
        // Bit 2 is set when mean lightness is below 0.25; both bits can be set at once, giving 3.
        if ((lightnessSum / pixels.length) < 0.25d) {
            return hint | 2;
        }
        return hint;
    }
}
