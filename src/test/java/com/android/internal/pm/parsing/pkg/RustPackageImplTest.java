package com.android.internal.pm.parsing.pkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
     * A package that declares itself a Rust app is flagged; its entry and library name then go
     * into ApplicationInfo fields that only the device framework adds. Other packages lose the
     * flag, and packages without meta-data are left alone.
     */
    @Test
    public void rustMetaDataFlagsTheApp() {
        RustPackageStub stub = MiuiStubRegistry.get(RustPackageStub.class);
        ApplicationInfo rust = app(true);
        ApplicationInfo plain = app(false);
        plain.privateFlagsExt = RUST | 1;
        ApplicationInfo bare = new ApplicationInfo();
        bare.privateFlagsExt = RUST;

        assertThrows(NoSuchFieldError.class, () -> stub.updateApplicationInfo(rust));
        assertEquals(RUST, rust.privateFlagsExt);
        stub.updateApplicationInfo(plain);
        assertEquals(1, plain.privateFlagsExt);
        stub.updateApplicationInfo(bare);
        assertEquals(RUST, bare.privateFlagsExt);
    }
}
