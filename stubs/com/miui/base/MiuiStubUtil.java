/*
 * Stand-in for the device framework's hook lookup helper (host code): asks the registry stand-in.
 */
package com.miui.base;

public final class MiuiStubUtil {
    private MiuiStubUtil() {
    }

    public static <T> T getImpl(Class<T> stubClass) {
        return MiuiStubRegistry.get(stubClass);
    }
}
