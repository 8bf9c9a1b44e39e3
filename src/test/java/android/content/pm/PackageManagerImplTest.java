/*
 * Tests how the package-manager stub picks the permission controller and the one-time permission
 * manager. The choice depends on the optimization property and on the test-policy exceptions list,
 * both read through SystemProperties, so each step sets them before it asks.
 */
package android.content.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageManagerImplTest {
    /**
     * The maker's permission app, which replaces the stock controller.
     */
    private static final String AUTH_MANAGER = "com.lbe.security.miui";

    /** On a domestic build the maker's permission app handles the permission controller's work. */
    @Test
    public void permissionControllerIsTheAuthManager() {
        PackageManagerStub stub = PackageManagerStub.get();

        // With the properties unset, optimization mode is on.
        assertTrue(stub.isOptimizationMode());
        assertEquals(AUTH_MANAGER, stub.getOneTimeManagerPackageName(RuntimeEnvironment.getApplication()));
        assertEquals(AUTH_MANAGER, stub.getPermissionControllerPackageName("com.android.permissioncontroller"));
    }

    /** Without the optimization (as for CTS), or for a package the test policy exempts, the stock one stays. */
    @Test
    public void optimizationOffAndTestPolicy() {
        PackageManagerStub stub = PackageManagerStub.get();

        // A comma-separated list that includes the current package keeps the requested name
        // unchanged.
        SystemProperties.set("persist.sys.test_policy.exceptions", "a.b," + ActivityThread.currentPackageName());
        assertEquals("stock", stub.getPermissionControllerPackageName("stock"));
        SystemProperties.set("persist.sys.test_policy.exceptions", "");
        // The list is emptied first so only the optimization property affects the checks that
        // follow.
        SystemProperties.set("persist.sys.miui_optimization", "false");
        assertFalse(stub.isOptimizationMode());
        // With optimization off, the one-time manager comes from the platform's own permission
        // controller.
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getPermissionControllerPackageName(),
                stub.getOneTimeManagerPackageName(RuntimeEnvironment.getApplication()));
        // The permission controller name is still mapped to the maker's app here; only the
        // exceptions list kept "stock".
        assertEquals(AUTH_MANAGER, stub.getPermissionControllerPackageName("stock"));
    }
}
