/*
 * Reads an app's manifest metadata to mark its ApplicationInfo as a Rust package or not, setting
 * or clearing one privateFlagsExt bit, and for Rust packages copies the entry point and library
 * name.
 */
package com.android.internal.pm.parsing.pkg;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class RustPackageImpl implements RustPackageStub {
    private static final String DEFAULT_RUST_APP_LIB_NAME = "libapp.dylib.so";
    private static final String RUST_APPLICATION_ENTRY = "hyperos_application_entry";
    private static final String RUST_APP_LIB_NAME = "hyperos_app_lib_name";
    private static final String RUST_PACKAGE = "hyperos_package";
    private static final String TAG = "RustPackageImpl";

    private void setApplicationPrivateFlagsExt(ApplicationInfo appInfo, boolean isRust) {
        if (isRust) {
            appInfo.privateFlagsExt |= 134217728;
        } else {
            // -134217729 equals ~134217728, so this clears exactly the bit the other branch sets
            // and leaves all other flags as they were.
            appInfo.privateFlagsExt &= -134217729;
        }
    }

    public void updateApplicationInfo(ApplicationInfo appInfo) {
        Bundle metaData = appInfo.metaData;
        // Without metadata, neither the flag bit nor the Rust fields are touched.
        if (metaData != null) {
            // A missing key reads as false, which clears the bit.
            boolean isRustPkg = metaData.getBoolean(RUST_PACKAGE, false);
            setApplicationPrivateFlagsExt(appInfo, isRustPkg);
            if (isRustPkg) {
                // A missing entry becomes an empty string, and a missing library name falls back
                // to libapp.dylib.so.
                appInfo.rustApplicationEntry = metaData.getString(RUST_APPLICATION_ENTRY, "");
                appInfo.rustAppLibName = metaData.getString(RUST_APP_LIB_NAME, DEFAULT_RUST_APP_LIB_NAME);
            }
        }
    }
}
