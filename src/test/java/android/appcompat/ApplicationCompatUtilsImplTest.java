package android.appcompat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The flags are read from system properties once per process, when the class loads; these tests
 * run with the properties a phone without those features has (all unset).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationCompatUtilsImplTest {
    /** On a plain domestic phone the maker's optimization is on and no compat feature is. */
    @Test
    public void plainPhoneFlags() {
        ApplicationCompatUtilsStub stub = MiuiStubRegistry.get(ApplicationCompatUtilsStub.class);

        assertTrue(stub.isMiuiOptimization());
        assertFalse(stub.isAppCompatEnabled());
        assertFalse(stub.isContinuityEnabled());
        assertFalse(stub.isDialogContinuityEnabled());
        assertFalse(stub.isFoldScreenDevice());
        assertFalse(stub.isTablet());
        assertFalse(stub.isMmiRunning());
        assertFalse(stub.isMiuiMultiwinEnabled());
        assertFalse(stub.isMiuiContinuityLogSwitch());
        assertFalse(stub.isGlobalOrInternationalBuild());
    }

    /** The window-manager CTS package runs without the maker's optimization. */
    @Test
    public void ctsPackageHasNoOptimization() {
        ActivityThread thread = ActivityThread.currentActivityThread();
        Object boundApplication = ReflectionHelpers.getField(thread, "mBoundApplication");
        Object appInfo = ReflectionHelpers.getField(boundApplication, "appInfo");
        String packageName = ReflectionHelpers.getField(appInfo, "packageName");
        ReflectionHelpers.setField(appInfo, "packageName", "android.server.wm.cts");
        try {
            assertFalse(MiuiStubRegistry.get(ApplicationCompatUtilsStub.class).isMiuiOptimization());
        } finally {
            ReflectionHelpers.setField(appInfo, "packageName", packageName);
        }
    }
}
