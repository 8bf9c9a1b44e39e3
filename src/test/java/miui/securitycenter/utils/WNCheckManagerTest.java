/*
 * Checks WNCheckManager's synchronous, asynchronous and scheduled network checks with and without
 * the security app. installChecker installs a package whose metadata flags checker support and
 * registers WnCheckerProvider under the checker authority. Asynchronous results arrive as Messages
 * on a main-looper handler that copies each one into mResults, so every test idles the looper
 * before reading. The three cases are a working checker, no app, and a provider whose call throws
 * SecurityException.
 */
package miui.securitycenter.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lbe.security.miui.WnCheckerProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WNCheckManagerTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final List<Message> mResults = new ArrayList<>();
    /**
     * The handler runs on the main looper, so results are delivered only when the test idles that
     * looper.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles the original Message once
            // handleMessage returns.
            mResults.add(Message.obtain(msg));
        }
    };

    private void installChecker() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.lbe.security.miui";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putBoolean("miui.supportWNChecker", true);
        shadowOf(mContext.getPackageManager()).installPackage(info);
        // The provider is registered under the authority that WNCheckManager queries.
        Robolectric.setupContentProvider(WnCheckerProvider.class, "com.lbe.security.miui.wnmgr");
    }

    @Test
    public void securityAppChecksTheNetwork() {
        installChecker();
        // A connected, available Wi-Fi network is made active for the TYPE_WIFI check.
        shadowOf(mContext.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));

        assertTrue(WNCheckManager.supportWNChecker(mContext));
        // The sync result is a state and a flag: {0, false} with the checker, {-1, false} without
        // it.
        assertArrayEquals(new Object[] {0, false},
                WNCheckManager.getCheckResultSync(mContext, WNCheckManager.TYPE_WIFI, "ssid"));
        WNCheckManager.getCheckResultASync(mContext, WNCheckManager.TYPE_WIFI, "ssid", mHandler);
        // Idling runs the queued delivery, so mResults.get(0) exists when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mResults.get(0).getData().getInt(WNCheckManager.KEY_STATE));
        assertTrue(WNCheckManager.getCheckResultSchedule(mContext));
    }

    @Test
    public void withoutTheSecurityAppTheCheckFails() {
        assertFalse(WNCheckManager.supportWNChecker(mContext));
        assertArrayEquals(new Object[] {-1, false},
                WNCheckManager.getCheckResultSync(mContext, WNCheckManager.TYPE_WIFI, "ssid"));
        WNCheckManager.getCheckResultASync(mContext, WNCheckManager.TYPE_WIFI, "ssid", mHandler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WNCheckManager.RESULT_TYPE_FAILED, mResults.get(0).getData().getInt(WNCheckManager.KEY_STATE));
        assertFalse(WNCheckManager.getCheckResultSchedule(mContext));
    }

    @Test
    public void aCheckTheSecurityAppRefusesFails() {
        installChecker();
        // The replacement provider throws from call, so the async check must report
        // RESULT_TYPE_FAILED instead of letting the exception reach the test.
        ShadowContentResolver.registerProviderInternal("com.lbe.security.miui.wnmgr", new WnCheckerProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                throw new SecurityException("caller not allowed");
            }
        });

        WNCheckManager.getCheckResultASync(mContext, WNCheckManager.TYPE_WIFI, "ssid", mHandler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WNCheckManager.RESULT_TYPE_FAILED, mResults.get(0).getData().getInt(WNCheckManager.KEY_STATE));
    }
}
