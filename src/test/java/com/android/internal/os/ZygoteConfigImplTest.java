/*
 * Drives the zygote-config stub against an analytics service bound in-process through Robolectric.
 * Installed packages and two system settings lists, cloud and local, are the input. init reports
 * each installed cloud app, trackApp reports launches of listed apps, a change to the cloud
 * setting reports the new list again, and a package-removed broadcast clears the local list.
 * Events arrive from a worker thread, so awaitEvents polls the main looper until the expected
 * count is reached.
 */
package com.android.internal.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;

import com.miui.analytics.TrackService;
import com.miui.base.MiuiStubRegistry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZygoteConfigImplTest {
    /**
     * Each event carries the event name, package name, version code and version name; %d formats
     * the version code as an integer inside its quotes.
     */
    private static final String EVENT = "<ONETRACK_APP_ID>/com.xiaomi.compatengine/"
            + "{\"EVENT_NAME\":\"%s\",\"package_name\":\"%s\",\"version_code\":\"%d\",\"version_name\":\"%s\"}/3";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final TrackService mTrack = new TrackService();

    /**
     * Registers the package with the shadow package manager so the stub can read its versionCode
     * and versionName.
     */
    private void install(String packageName, int versionCode, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        shadowOf(mApp.getPackageManager()).installPackage(info);
    }

    /** Lets the main thread deliver the service connection until the worker has sent count events. */
    private List<String> awaitEvents(int count) throws InterruptedException {
        // Each pass idles the main looper so a pending service connection is delivered, then
        // sleeps 20 ms to let the worker progress.
        while (mTrack.getEvents().size() < count) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return mTrack.getEvents();
    }

    /**
     * At start each installed cloud app is reported to OneTrack, a launch of a served app is
     * reported by the list that serves it, a new cloud list is reported again, and removing the
     * compat engine's assistant clears the local list.
     */
    @Test
    public void servedAppsAreReportedToOneTrack() throws Exception {
        // Bind requests for this component resolve to mTrack, so every event the stub sends lands
        // in the test's list.
        shadowOf(mApp).setComponentNameAndServiceForBindService(
                new ComponentName("com.miui.analytics", "com.miui.analytics.onetrack.TrackService"), mTrack);
        install("com.example.cloud", 7, "1.7");
        install("com.example.local", 3, "0.3");
        // com.example.gone is not installed, so init reports only com.example.cloud, and exactly
        // one event is expected.
        Settings.System.putString(mApp.getContentResolver(), "cpe_cloud_apps", "com.example.cloud,com.example.gone");
        Settings.System.putString(mApp.getContentResolver(), "cpe_apps", "com.example.local");
        ZygoteConfigStub stub = MiuiStubRegistry.get(ZygoteConfigStub.class);

        stub.init(mApp);
        assertEquals(List.of(String.format(EVENT, "cpe_cloud", "com.example.cloud", 7, "1.7")), awaitEvents(1));
        stub.trackApp("com.example.local");
        // com.example.other is in neither list, so only the local launch adds an event, found at
        // index 1 of the two.
        stub.trackApp("com.example.other");
        assertEquals(String.format(EVENT, "cpe_local", "com.example.local", 3, "0.3"), awaitEvents(2).get(1));
        // Rewriting the cloud setting makes the stub report the newly listed package with its
        // version 3 and "0.3".
        Settings.System.putString(mApp.getContentResolver(), "cpe_cloud_apps", "com.example.local");
        assertEquals(String.format(EVENT, "cpe_cloud", "com.example.local", 3, "0.3"), awaitEvents(3).get(2));

        mApp.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.fromParts("package", "com.miui.thirdappassistant", null)));
        // Delivers the broadcast; afterwards the local setting is gone and the count stays at 3,
        // so the removal itself sends no event.
        ShadowLooper.idleMainLooper();
        assertNull(Settings.System.getString(mApp.getContentResolver(), "cpe_apps"));
        assertEquals(3, mTrack.getEvents().size());
    }
}
