/*
 * Tests floating-window reporting against a fake scene service registered under the name the stub
 * looks up. The stub is given a decor view, its layout params and a thread id. Reports then reach
 * the service through the looper of a thread named FWhandlerThread. The service keeps one record
 * per package, with thread ids, bounds and a moving flag. A Settings.System JSON list of package
 * names decides which apps are reported.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowInternalImplTest {
    /**
     * The fake service records each report by package name, so tests read results straight from
     * it.
     */
    private final FloatingWindowSceneService mService = new FloatingWindowSceneService();
    private FloatingWindowInternalStub mStub;

    /** A fresh process with floating-window reporting on, and the scene service running. */
    @Before
    public void setUp() throws Exception {
        // The property is set before the static initialisers run again, so the new instance sees
        // reporting switched on.
        SystemProperties.set("persist.sys.floating.window", "true");
        RobolectricInternals.performStaticInitialization(FloatingWindowInternalImpl.class);
        RobolectricInternals.performStaticInitialization(FloatingWindowInternalImpl$Provider.SINGLETON.class);
        ShadowServiceManager.addBinderService("miui_multi_sence", IFloatingWindow.class, mService);
        mStub = MiuiStubRegistry.get(FloatingWindowInternalStub.class);
    }

    /**
     * Finds the reporter thread's looper by its name and runs its queued work up to the given
     * duration. Other loopers are left as they are.
     */
    private static void idleReporter(Duration duration) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("FWhandlerThread".equals(looper.getThread().getName())) {
                shadowOf(looper).idleFor(duration);
            }
        }
    }

    /**
     * A whitelisted app's window is reported shown when it attaches, moving from its first layout
     * until 150 ms after the last one, with the bounds of that layout, and closed when it goes.
     */
    @Test
    public void whitelistedWindowIsShownMovedAndClosed() {
        Context context = RuntimeEnvironment.getApplication();
        // A JSON array naming another package and then this one.
        Settings.System.putString(context.getContentResolver(), "support_fw_app",
                "[\"com.other\",\"" + context.getPackageName() + "\"]");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Window window = controller.get().getWindow();
        View decor = window.getDecorView();
        // The window's x and y become the left and top of every reported rectangle.
        window.getAttributes().x = 100;
        window.getAttributes().y = 200;

        // The stub is told before the window is shown, so it sees the attach.
        mStub.floatingWindow(decor, window.getAttributes(), 4321);
        controller.start().resume().visible();
        idleReporter(Duration.ZERO);
        FloatingWindowSceneService.FloatingWindow reported = mService.getFloatingWindow(context.getPackageName());
        assertEquals(4321, reported.tids[0]);
        // The first report has no size yet, so the rectangle is empty at (100, 200).
        assertEquals(new Rect(100, 200, 100, 200), reported.bounds);
        assertTrue(reported.moving);

        // After 101 ms a new layout extends the move. 149 ms later it is still moving, and at 150
        // ms the move ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(101));
        decor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        idleReporter(Duration.ofMillis(149));
        assertTrue(reported.moving);
        idleReporter(Duration.ofMillis(1));
        assertFalse(reported.moving);
        // The final bounds are the window's offset plus the decor's laid-out right and bottom.
        assertEquals(new Rect(100, 200, 100 + decor.getRight(), 200 + decor.getBottom()), reported.bounds);

        // Destroying the activity removes the window, and the service drops the package's record.
        controller.pause().stop().destroy();
        idleReporter(Duration.ZERO);
        assertNull(mService.getFloatingWindow(context.getPackageName()));
    }

    /**
     * Two windows of one app moving at once each end their move, so the next layout of either
     * starts a new one.
     */
    @Test
    public void overlappingMovesOfTwoWindowsBothEnd() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.System.putString(context.getContentResolver(), "support_fw_app",
                "[\"" + context.getPackageName() + "\"]");
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        View firstDecor = first.get().getWindow().getDecorView();
        View secondDecor = second.get().getWindow().getDecorView();
        mStub.floatingWindow(firstDecor, first.get().getWindow().getAttributes(), 4321);
        mStub.floatingWindow(secondDecor, second.get().getWindow().getAttributes(), 4321);
        first.start().resume().visible();
        second.start().resume().visible();
        // 150 ms ends the move begun by each window's first layout.
        idleReporter(Duration.ofMillis(150));

        firstDecor.requestLayout();
        secondDecor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(101));
        // Only the second window lays out again, so its move ends later than the first's.
        secondDecor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // This is long enough for both moves to reach their 150 ms end.
        idleReporter(Duration.ofMillis(250));
        FloatingWindowSceneService.FloatingWindow reported = mService.getFloatingWindow(context.getPackageName());
        // Both windows share one record per package, so moving clears only after both moves end.
        assertFalse(reported.moving);

        // A fresh layout of either window starts a new move and sets moving again.
        firstDecor.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        idleReporter(Duration.ZERO);
        assertTrue(reported.moving);
    }

    /** Windows of packages off the whitelist are not reported. */
    @Test
    public void otherPackageIsNotReported() {
        Context context = RuntimeEnvironment.getApplication();
        // The list holds only another package, so this app's window gets no record.
        Settings.System.putString(context.getContentResolver(), "support_fw_app", "[\"com.other\"]");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Window window = controller.get().getWindow();

        mStub.floatingWindow(window.getDecorView(), window.getAttributes(), 4321);
        controller.start().resume().visible();
        idleReporter(Duration.ZERO);

        assertNull(mService.getFloatingWindow(context.getPackageName()));
    }
}
