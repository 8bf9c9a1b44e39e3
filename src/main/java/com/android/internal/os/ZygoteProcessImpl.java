/*
 * Answers zygote 32-bit startup checks by reading system properties, passes the lazy-load check to
 * the ZygoteInitStub instance, and records the 32-bit start state in a property.
 */
package com.android.internal.os;

import android.os.SystemProperties;

public class ZygoteProcessImpl extends ZygoteProcessStub {
    private static final String TAG = "ZygoteProcessImpl";

    public boolean checkIsTriggeredMiZygote32Start() {
        return SystemProperties.getBoolean("sys.mi_zygote32.start", false);
    }

    public boolean checkUsingFake32Bit() {
        if (SystemProperties.getBoolean("ro.vendor.mi_fake_32bit_support", false)) {
            return true;
        }
        return false;
    }

    public boolean checkUsingZygote32LazyLoad() {
        return ZygoteInitStub.getInstance().checkUsingZygote32LazyLoad();
    }

    public void triggerMiZygote32StartState(boolean state) {
        // Stores "true" or "false", which checkIsTriggeredMiZygote32Start reads back; it reads
        // false while the property is unset.
        SystemProperties.set("sys.mi_zygote32.start", String.valueOf(state));
    }
}
