/*
 * Tests when MiuiSecurityPermissionHandler builds its permission view, asks for an account or
 * shows a watermark. The decisions depend on device provisioning, boot completion, network state
 * and the accounts present. Callbacks are recorded as strings in mEvents. andWait runs an action,
 * joins the worker threads it starts, then drains the main looper. Several tests begin
 * unprovisioned and call provision later to release work the handler held back.
 */
package miui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.miui.FrameworkExtResources;
import android.miui.R;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MiuiSecurityPermissionHandlerTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();
    /**
     * Written by the synchronized callbacks, which may run on worker threads, and read only after
     * andWait has joined those threads.
     */
    private final List<String> mEvents = new ArrayList<>();
    private MiuiSecurityPermissionHandler mHandler;

    @Before
    public void setUp() {
        // Installs the extension resources that supply the handler's view ids and text.
        FrameworkExtResources.install();
        mHandler = new MiuiSecurityPermissionHandler(mContext, new MiuiSecurityPermissionHandler.PermissionViewCallback() {
            @Override
            public synchronized void onShowWaterMarker() {
                mEvents.add("watermark");
            }

            @Override
            public synchronized void onListenAccount(int mode) {
                mEvents.add("listen " + mode);
            }

            @Override
            public synchronized void onAddAccount() {
                mEvents.add("add account");
            }
        });
    }

    private void setNetwork(boolean connected) {
        // When connected, the active network is a connected Wi-Fi NetworkInfo. Otherwise there is
        // no active network.
        shadowOf(mContext.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    private void provision() {
        // The settings provider tells the observers.
        Settings.Secure.putInt(mResolver, Settings.Secure.DEVICE_PROVISIONED, 1);
        // Idling the main looper delivers the change to the handler's observers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the work, waits for the worker threads it starts, then for what they posted. */
    private static void andWait(Runnable work) throws InterruptedException {
        // Takes a snapshot of the live threads, so that only threads the work starts are joined.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        work.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only new threads with default names are joined, which leaves named framework threads
            // alone.
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join();
            }
        }
        // Runs whatever the joined workers posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifyingWithoutNetworkTurnsItOnAndAsksForTheAccount() throws Exception {
        // Unprovisioned, Wi-Fi off, booted and offline: the handler must hold off building its
        // view.
        Settings.Secure.putInt(mResolver, Settings.Secure.DEVICE_PROVISIONED, 0);
        mContext.getSystemService(WifiManager.class).setWifiEnabled(false);
        SystemProperties.set("sys.boot_completed", "1");
        setNetwork(false);
        mHandler.handlePermissionView(false);
        // No view exists until the device is provisioned.
        assertNull(mHandler.getPermissionView());

        provision();
        View view = mHandler.getPermissionView();
        Button action = view.findViewById(R.id.action);
        // The action button reads Verify when there is no network.
        assertEquals("Verify", action.getText().toString());
        andWait(action::performClick);
        // The click listens in mode 1 and asks for an account. It also turns Wi-Fi and mobile data
        // on and updates the hint.
        assertEquals(List.of("listen 1", "add account"), mEvents);
        assertEquals("Wi-Fi and mobile data are on", ((TextView) view.findViewById(R.id.hint_text)).getText().toString());
        assertTrue(mContext.getSystemService(WifiManager.class).isWifiEnabled());
        assertTrue(mContext.getSystemService(TelephonyManager.class).isDataEnabled());
        // The button is enabled again once the work has finished.
        assertTrue(action.isEnabled());
    }

    @Test
    public void aRefusedRequestAsksForTheAccountOnlyAfterBootAndWithoutOne() throws Exception {
        // Provisioned and online, but sys.boot_completed has not been set in this test.
        Settings.Secure.putInt(mResolver, Settings.Secure.DEVICE_PROVISIONED, 1);
        setNetwork(true);
        mHandler.handlePermissionView(false);
        Button action = mHandler.getPermissionView().findViewById(R.id.action);

        andWait(action::performClick);
        // Before boot completes, the click fires no callbacks.
        assertTrue(mEvents.isEmpty());
        // The boot broadcast releases the deferred request. After the looper runs, it listens in
        // mode 1, asks for an account and clears the hint.
        mContext.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("listen 1", "add account"), mEvents);
        assertEquals("", ((TextView) mHandler.getPermissionView().findViewById(R.id.hint_text)).getText().toString());

        mEvents.clear();
        // With an account of this type present and boot completed, the refused request asks for
        // nothing.
        shadowOf(AccountManager.get(mContext)).addAccount(new Account("someone", "com.xiaomi"));
        SystemProperties.set("sys.boot_completed", "1");
        andWait(action::performClick);
        assertTrue(mEvents.isEmpty());
        // A logged-in user gets no permission view.
        MiuiSecurityPermissionHandler loggedIn = new MiuiSecurityPermissionHandler(mContext, null);
        loggedIn.handlePermissionView(true);
        assertNull(loggedIn.getPermissionView());
    }

    @Test
    public void watermarkShowsWhenTheServerCannotBeReachedOnceProvisioned() throws Exception {
        // Unprovisioned and offline, so the watermark check must wait for provisioning.
        Settings.Secure.putInt(mResolver, Settings.Secure.DEVICE_PROVISIONED, 0);
        setNetwork(false);

        // A null account with no network produces nothing before provisioning.
        andWait(() -> mHandler.handleWaterMarker(null));
        assertTrue(mEvents.isEmpty());
        provision();
        // Once the device is provisioned, the unreachable server leads to the watermark.
        assertEquals(List.of("watermark"), mEvents);
        // The server answers, and refuses: no watermark.
        setNetwork(true);
        andWait(() -> mHandler.handleWaterMarker(new Account("someone", "com.xiaomi")));
        assertEquals(List.of("watermark"), mEvents);
        // After the refusal, getRetWater holds -1.
        assertEquals(-1, mHandler.getRetWater());
    }
}
