/*
 * Stand-in for the device framework's phone-number helper (host code) beside stock
 * PhoneNumberUtils: dialable characters and CDMA properties.
 */
package android.telephony;

import android.os.SystemProperties;

public final class PhoneNumberUtilsInjector {
    private PhoneNumberUtilsInjector() {
    }

    /** Appends c unless it is a separator, that is not dialable (digits, *, #, +, wild, pause, wait). */
    public static void appendNonSeparator(StringBuilder ret, char c, int gsmParserFlags) {
        if (PhoneNumberUtils.isNonSeparator(c)) {
            ret.append(c);
        }
    }

    public static String getCdmaTelephonyProperty(String property, String defaultValue) {
        return SystemProperties.get(property, defaultValue);
    }
}
