/*
 * Tests the hook that sends a one-time permission session timeout to the maker's permission
 * service instead of the stock controller. Robolectric's package manager gets a service matching
 * the PermissionControllerService interface. Binding to it returns a Binder that decodes the
 * timeout transaction, so the test can see which component was bound and which package arrived.
 * notifyMiuiOneTimePermissionSessionTimeout returns true when this path takes the call and false
 * when the stock manager should. Binding and the call only run once the handler's looper is idled.
 */
package android.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemProperties;
import android.os.UserHandle;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MutablePermissionControllerManagerImplTest {
    /** A one-time permission's timeout goes to the permission service of the maker's auth manager. */
    @Test
    public void timeoutBindsTheAuthManagersService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName authService = new ComponentName("com.lbe.security.miui", "com.lbe.security.PermissionService");
        // Registering the component plus an intent filter for the controller interface lets a
        // lookup by that interface resolve to this service.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(authService);
        shadowOf(app.getPackageManager()).addIntentFilterForService(authService,
                new IntentFilter(PermissionControllerService.SERVICE_INTERFACE));
        List<String> received = new ArrayList<>();
        // Each bind to the component gets this Binder. enforceInterface consumes the interface
        // token the proxy writes first, so readString yields the package argument. Other
        // transaction codes are answered true and ignored.
        shadowOf(app).setComponentNameAndServiceForBindService(authService, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code == IPermissionController.Stub.TRANSACTION_notifyOneTimePermissionSessionTimeout) {
                    data.enforceInterface(IPermissionController.DESCRIPTOR);
                    received.add(data.readString());
                }
                return true;
            }
        });
        MutablePermissionControllerManagerStub stub = MiuiStubRegistry.get(MutablePermissionControllerManagerStub.class);
        stub.init(app.getSystemService(PermissionControllerManager.class));

        assertTrue(stub.notifyMiuiOneTimePermissionSessionTimeout("com.example", 0));
        // Idling the main looper runs the queued bind and call; the assertions below depend on it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(authService, shadowOf(app).getNextStartedService().getComponent());
        assertEquals(List.of("com.example"), received);
    }

    /** Managers of two users on one thread do not share the connection bound for the first user. */
    @Test
    public void eachUserBindsItsOwnService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName authService = new ComponentName("com.lbe.security.miui", "com.lbe.security.PermissionService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(authService);
        shadowOf(app.getPackageManager()).addIntentFilterForService(authService,
                new IntentFilter(PermissionControllerService.SERVICE_INTERFACE));
        shadowOf(app).setComponentNameAndServiceForBindService(authService, new Binder());
        HandlerThread thread = new HandlerThread("managers");
        thread.start();
        Handler handler = new Handler(thread.getLooper());

        for (int userId : new int[] {0, 10}) {
            // provideNewInstance gives each user a separate stub rather than the registry's shared
            // one.
            MutablePermissionControllerManagerStub stub = (MutablePermissionControllerManagerStub) MiuiStubRegistry
                    .getProviders().get(MutablePermissionControllerManagerStub.class.getName()).provideNewInstance();
            // Both managers post to one handler thread and differ only in the user of their
            // context.
            stub.init(new PermissionControllerManager(app.createContextAsUser(UserHandle.of(userId), 0), handler));
            assertTrue(stub.notifyMiuiOneTimePermissionSessionTimeout("com.example", userId));
        }
        // The queued work runs on this thread's looper, not the main one.
        shadowOf(thread.getLooper()).idle();

        // One connection each for user 0 and user 10.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
    }

    /** Without the maker's optimization, or for a package the test policy exempts, the stock manager handles it. */
    @Test
    public void stockHandlesWithoutOptimizationOrWhenExempt() {
        MutablePermissionControllerManagerImpl impl = new MutablePermissionControllerManagerImpl();

        // With the package listed in persist.sys.test_policy.exceptions, the hook declines and
        // returns false.
        SystemProperties.set("persist.sys.test_policy.exceptions", "com.example");
        assertFalse(impl.notifyMiuiOneTimePermissionSessionTimeout("com.example", 0));
        // The exception list is emptied first, so the second false comes only from
        // persist.sys.miui_optimization being "false".
        SystemProperties.set("persist.sys.test_policy.exceptions", "");
        SystemProperties.set("persist.sys.miui_optimization", "false");
        assertFalse(impl.notifyMiuiOneTimePermissionSessionTimeout("com.example", 0));
    }
}
