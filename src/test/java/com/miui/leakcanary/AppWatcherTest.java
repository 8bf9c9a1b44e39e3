package com.miui.leakcanary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.ref.Reference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppWatcherTest {
    /** The retained count each time the listeners hear of a retained object. */
    private final List<Integer> mRetainedCounts = new ArrayList<>();

    @Before
    public void setUp() {
        // One install per process; each test has an application of its own.
        ReflectionHelpers.setStaticField(AppWatcher.class, "installed", false);
        ObjectWatcher.getInstance().clearWatchedObjects();
        ObjectWatcher.getInstance().addOnObjectRetainedListener(
                () -> mRetainedCounts.add(ObjectWatcher.getInstance().getRetainedObjectCount()));
    }

    /**
     * An activity still reachable 5 s after onDestroy counts as retained and the listeners hear of
     * it; the app being invisible, the heap is dumped (the runtime's native dump writes no file
     * here) and the objects watched before the dump are dropped.
     */
    @Test
    public void destroyedActivityStillReachableIsRetainedAfterFiveSeconds() throws Exception {
        // The trigger dumps at most once an hour.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        AppWatcher.init(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity leaked = controller.pause().stop().destroy().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertEquals(0, ObjectWatcher.getInstance().getRetainedObjectCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        // Read as the listeners hear of it: the dump's thread may drop it at once after.
        assertTrue(AppWatcher.isInstalled());
        assertEquals(List.of(1), mRetainedCounts);
        assertTrue(HeapDumpTrigger.supportForkDump());
        while (ObjectWatcher.getInstance().hasRetainedObjects()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Reference.reachabilityFence(leaked);
    }

    /** The first heap dump needs no hour since boot: no dump came before it. */
    @Test
    public void retainedWithinTheFirstHourAfterBootIsDumped() {
        ReflectionHelpers.setStaticField(KeyedWeakReference.class, "sHeapDumpUptimeMillis", 0L);
        AppWatcher.init(RuntimeEnvironment.getApplication());
        Activity leaked = Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(List.of(1), mRetainedCounts);
        assertNotEquals(0L, (long) ReflectionHelpers.getStaticField(KeyedWeakReference.class, "sHeapDumpUptimeMillis"));
        Reference.reachabilityFence(leaked);
    }

    /** Objects are watched only once installed, and clearing drops those watched before a time. */
    @Test
    public void watchingNeedsTheInstallAndClearingDropsOlderObjects() {
        Object early = new Object();
        ObjectWatcher.getInstance().watch(early, "before install");
        AppWatcher.init(RuntimeEnvironment.getApplication());
        Object first = new Object();
        ObjectWatcher.getInstance().watch(first, "first");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        long between = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Object second = new Object();
        ObjectWatcher.getInstance().watch(second, "second");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ObjectWatcher.getInstance().getRetainedObjectCount());

        ObjectWatcher.getInstance().clearObjectsWatchedBefore(between);

        assertEquals(1, ObjectWatcher.getInstance().getRetainedObjectCount());
        assertEquals(2, mRetainedCounts.size());
        Reference.reachabilityFence(early);
        Reference.reachabilityFence(first);
        Reference.reachabilityFence(second);
    }
}
