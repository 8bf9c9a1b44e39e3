package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityThread;
import android.os.AtraceShadow;
import android.os.Looper;
import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTrace;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AtraceShadow.class)
public class ArtChoreographerMonitorImplTest {
    /** A fresh process with the smart-GC properties: the monitor reads them when it is built. */
    private static ArtChoreographerMonitor startProcess(String packages) throws Exception {
        SystemProperties.set("persist.sys.smart_gc.enable", "true");
        SystemProperties.set("persist.sys.smart_gc.packages", packages);
        RobolectricInternals.performStaticInitialization(ArtChoreographerMonitorImpl.class);
        RobolectricInternals.performStaticInitialization(ArtChoreographerMonitorImpl$Provider.SINGLETON.class);
        return MiuiStubRegistry.get(ArtChoreographerMonitor.class);
    }

    /** The frame states traced with each runtime hint: 1 as a burst starts, 0 as it ends. */
    private static List<Long> frameStates() {
        return ShadowTrace.getCounters().stream().filter(counter -> counter.getName().equals("ArtFrameState"))
                .map(ShadowTrace.Counter::getValue).collect(Collectors.toList());
    }

    /**
     * Frames of a listed package form one burst: the runtime hears its start once, and its end
     * 166 ms after the last frame; it takes both hints (a failed one would be logged).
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
        assertEquals(List.of(1L), frameStates());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(165));
        assertEquals(List.of(1L), frameStates());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(1L, 0L), frameStates());
        assertTrue(ShadowLog.getLogsForTag("ArtChoreographerMonitor").isEmpty());
    }

    /** Entries must match whole; other packages are not monitored. */
    @Test
    public void unlistedPackageIsNotMonitored() throws Exception {
        ArtChoreographerMonitor monitor = startProcess("com.other, " + ActivityThread.currentPackageName());
        assertFalse(monitor.isAllowedMonitor());
        monitor.doFrameStart();
        assertTrue(frameStates().isEmpty());
    }
}
