package miui.telephony;

import android.os.Build;

/**
 * Debug switches of the phone process. VDBG lets logs show private data (numbers, cells,
 * locations, addresses); it is off on user builds unless the process turns it on.
 */
public class PhoneDebug {
    public static boolean VDBG = !"user".equals(Build.TYPE);

    private PhoneDebug() {
    }
}
