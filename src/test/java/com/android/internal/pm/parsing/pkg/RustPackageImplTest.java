package com.android.internal.pm.parsing.pkg;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RustPackageImplTest {
    private static final int RUST = 1 << 27;

    private static ApplicationInfo app(boolean rust) {
        ApplicationInfo info = new ApplicationInfo();
        info.metaData = new Bundle();
        info.metaData.putBoolean("hyperos_package", rust);
        return info;
    }

    /**
     * A package that declares itself a Rust app is flagged and keeps its entry and library name,
     * the default library without one. Other packages lose the flag, and packages without
     * meta-data are left alone.
     */
    @Test
    public void rustMetaDataFlagsTheApp() {
        RustPackageStub stub = MiuiStubRegistry.get(RustPackageStub.class);
        ApplicationInfo rust = app(true);
        rust.metaData.putString("hyperos_application_entry", "main");
        ApplicationInfo plain = app(false);
        plain.privateFlagsExt = RUST | 1;
        ApplicationInfo bare = new ApplicationInfo();
        bare.privateFlagsExt = RUST;

        stub.updateApplicationInfo(rust);
        assertEquals(RUST, rust.privateFlagsExt);
        assertEquals("main", ReflectionHelpers.getField(rust, "rustApplicationEntry"));
        assertEquals("libapp.dylib.so", ReflectionHelpers.getField(rust, "rustAppLibName"));
        stub.updateApplicationInfo(plain);
        assertEquals(1, plain.privateFlagsExt);
        stub.updateApplicationInfo(bare);
        assertEquals(RUST, bare.privateFlagsExt);
    }
}
