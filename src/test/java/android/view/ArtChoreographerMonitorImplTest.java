package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.os.Looper;
import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArtChoreographerMonitorImplTest {
    /** A fresh process with the smart-GC properties: the monitor reads them when it is built. */
    private static ArtChoreographerMonitor startProcess(String packages) throws Exception {
        SystemProperties.set("persist.sys.smart_gc.enable", "true");
        SystemProperties.set("persist.sys.smart_gc.packages", packages);
        RobolectricInternals.performStaticInitialization(ArtChoreographerMonitorImpl.class);
        RobolectricInternals.performStaticInitialization(ArtChoreographerMonitorImpl$Provider.SINGLETON.class);
        return MiuiStubRegistry.get(ArtChoreographerMonitor.class);
    }

    private static long runtimeCalls() {
        // the runtime's frame hints are absent here, so each call is logged as failed
        return ShadowLog.getLogsForTag("ArtChoreographerMonitor").size();
    }

    /**
     * Frames of a listed package form one burst: the runtime hears its start once, and its end
     * 166 ms after the last frame.
     */
    @Test
    public void burstStartsOnceAndEnds166msAfterLastFrame() throws Exception {
        ArtChoreographerMonitor monitor = startProcess("com.other," + ActivityThread.currentPackageName());
        assertTrue(monitor.isAllowedMonitor());

        monitor.doFrameStart();
        monitor.doFrameEnd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        monitor.doFrameStart();
        monitor.doFrameEnd();
        assertEquals(1, runtimeCalls());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(165));
        assertEquals(1, runtimeCalls());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, runtimeCalls());
    }

    /** Entries must match whole; other packages are not monitored. */
    @Test
    public void unlistedPackageIsNotMonitored() throws Exception {
        ArtChoreographerMonitor monitor = startProcess("com.other, " + ActivityThread.currentPackageName());
        assertFalse(monitor.isAllowedMonitor());
        monitor.doFrameStart();
        assertEquals(0, runtimeCalls());
    }
}
