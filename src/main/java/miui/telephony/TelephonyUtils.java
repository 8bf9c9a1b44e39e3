package miui.telephony;

/**
 * Log helpers of the phone process.
 */
public class TelephonyUtils {
    private TelephonyUtils() {
    }

    /**
     * Masks an IP address for logs: the text up to the first '.' or ':' stays, every later digit
     * becomes '*', hex digits of IPv6 included. For example, "/10.0.0.1" gives "/10.*.*.*".
     */
    public static String piiIP(String ip) {
        if (ip == null) {
            return null;
        }
        int i = 0;
        while (i < ip.length() && ip.charAt(i) != '.' && ip.charAt(i) != ':') {
            i++;
        }
        return ip.substring(0, i) + ip.substring(i).replaceAll("[0-9a-fA-F]", "*");
    }
}
