/*
 * Holds a process-wide flag and two color helpers: one detects near-white colors, the other swaps
 * in a fixed near-white RGB while keeping the alpha.
 */
package android.util;

public class MiuiDeclineWhiteColorUtil {
    private static final String TAG = "Drawable";
    private static final String DECLINE_COLOR = "fcfcfc";
    private static boolean mShouldDeclineWhiteColor = false;

    public static void setShouldDeclineWhiteColor(boolean shoudDecline) {
        mShouldDeclineWhiteColor = shoudDecline;
    }

    public static boolean getShouldDeclineWhiteColor() {
        return mShouldDeclineWhiteColor;
    }

    /**
     * Works on Integer.toHexString, which gives lowercase digits without leading zeros.
     */
    public static boolean isShouldDeclineColor(int color) {
        boolean result = false;

        String hexString = Integer.toHexString(color);
        // Eight digits means alpha is at least 0x10; alpha is dropped, so 0xFFFDFEFC becomes
        // "fdfefc".
        if (hexString.length() == 8) {
            hexString = hexString.substring(2);
        }

        if (DECLINE_COLOR.equalsIgnoreCase(hexString)) {
            return true;
        }

        // Short strings, such as "0" for color 0, are rejected before indexing six characters.
        if (hexString.length() < 6) {
            return result;
        }

        char[] colorRGB = hexString.toCharArray();
        // if every RGB channel is at least 0xfc, the color should be declined
        if ((colorRGB[0] == 'f') && (colorRGB[2] == 'f') && (colorRGB[4] == 'f')
                && (colorRGB[1] >= 'c') && (colorRGB[3] >= 'c') && (colorRGB[5] >= 'c')) {
            result = true;
        }

        return result;
    }

    public static int getDeclineColor(int background) {
        String hexString = Integer.toHexString(background);

        // 8 means format is 00-00-00-00
        if ((hexString == null) || (hexString.length() != 8)) {
            // alpha is below 0x10, return DECLINE_COLOR with zero alpha
            return Integer.parseUnsignedInt(DECLINE_COLOR, 16);
        }

        // Keeps the original alpha byte: 0x80123456 yields "80" + "fcfcfc", which is 0x80FCFCFC.
        String alphaString = hexString.substring(0, 2);
        hexString = alphaString + DECLINE_COLOR;

        // parseUnsignedInt is needed because values at or above 0x80000000 overflow parseInt.
        return Integer.parseUnsignedInt(hexString, 16);
    }
}
