/*
 * Tests the parental-control binder interface end to end. An anonymous Stub records one-way calls
 * and builds its results from the arguments. A plain Binder forwards every transaction to it, so
 * asInterface returns a proxy and each call is marshalled through Parcels both ways. Because
 * results are made from the inputs, a wrong value shows which argument was lost crossing the
 * binder.
 */
package android.content.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IHyperPackageManagerTest {
    /** Every parental-control call crosses the binder both ways, the checked intent written back too. */
    @Test
    public void everyCallCrossesTheBinder() throws Exception {
        // One-way actions in the order they reach the service, checked at the end.
        List<String> calls = new ArrayList<>();
        IHyperPackageManager.Stub service = new IHyperPackageManager.Stub() {
            private List<String> mApps = new ArrayList<>();

            @Override
            public void updateParentalControlApps(List<String> allowedApps, boolean extraLastApp) {
                mApps = new ArrayList<>(allowedApps);
                calls.add("update " + extraLastApp);
            }

            @Override
            public void clearParentalControlApps() {
                mApps.clear();
            }

            @Override
            public List<String> getParentControlAppList() {
                return mApps;
            }

            @Override
            public long getLastPackageUsageTimeForApp(String pkg) {
                // Returning the length makes 3 for "pkg" prove the string crossed intact.
                return pkg.length();
            }

            @Override
            public Intent getCheckParentalIntent(String pkg, Intent intent, int userId, boolean hasActivityStarted,
                    int flags, Bundle options) {
                // Writes into the caller's intent; the check that the local intent carries this
                // extra shows the argument's changes come back from the reply.
                intent.putExtra("checked", pkg + userId + hasActivityStarted + flags + options.getString("o"));
                return new Intent("check").setPackage(pkg);
            }

            @Override
            public int activityResume(Intent intent) {
                // The action "open" has length 4.
                return intent.getAction().length();
            }

            @Override
            public void addParentalControlPassForUser(String pkg, int userId) {
                calls.add("pass " + pkg + userId);
            }

            @Override
            public void finishParentalControl(String pkg, int userId) {
                calls.add("finish " + pkg + userId);
            }
        };
        // A bare Binder, so asInterface finds no local interface and builds the proxy.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        IHyperPackageManager proxy = IHyperPackageManager.Stub.asInterface(remote);
        Bundle options = new Bundle();
        options.putString("o", "x");
        Intent intent = new Intent("open");

        proxy.updateParentalControlApps(List.of("a", "b"), true);
        assertEquals(List.of("a", "b"), proxy.getParentControlAppList());
        proxy.clearParentalControlApps();
        // After the clear, the list read back across the binder is empty rather than null.
        assertEquals(List.of(), proxy.getParentControlAppList());
        assertEquals(3, proxy.getLastPackageUsageTimeForApp("pkg"));
        Intent check = proxy.getCheckParentalIntent("pkg", intent, 10, true, 4, options);
        assertEquals("check", check.getAction());
        assertEquals("pkg", check.getPackage());
        // Built as "pkg" + 10 + true + 4 + "x", so every argument, including the Bundle's value,
        // arrived.
        assertEquals("pkg10true4x", intent.getStringExtra("checked"));
        assertEquals(4, proxy.activityResume(intent));
        proxy.addParentalControlPassForUser("pkg", 0);
        proxy.finishParentalControl("pkg", 0);
        assertEquals(List.of("update true", "pass pkg0", "finish pkg0"), calls);
        // A null binder gives a null interface.
        assertNull(IHyperPackageManager.Stub.asInterface(null));
    }
}
