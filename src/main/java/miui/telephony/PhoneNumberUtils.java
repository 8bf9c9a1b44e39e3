package miui.telephony;

/**
 * Phone number helpers of the phone process.
 */
public class PhoneNumberUtils {
    private PhoneNumberUtils() {
    }

    /**
     * The number with each digit shown as 'x', unless PhoneDebug.VDBG lets logs show it.
     */
    public static String toLogSafePhoneNumber(String number) {
        if (number == null || PhoneDebug.VDBG) {
            return number;
        }
        return number.replaceAll("[0-9]", "x");
    }
}
