/*
 * Tests that the wallpaper stub reports changes by starting the wallpaper controller service from
 * the given context. The command, the wallpaper flag and the calling package travel as extras.
 * Robolectric's application shadow queues each started service, and getNextStartedService takes
 * them off one at a time, so the order of calls fixes the order of the checks.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperManagerImplTest {
    /** Another app's new wallpaper is told to the wallpaper controller service. */
    @Test
    public void changeStartsTheControllerService() {
        Application app = RuntimeEnvironment.getApplication();

        // The 2 is passed through unchanged as which_wallpaper; the last argument false selects
        // the update command.
        MiuiStubRegistry.get(WallpaperManagerStub.class).notifyWallpaperChanged(app, 2, "com.example", 0, false);

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("android.service.wallpaper.WallPaperControllerService", intent.getAction());
        assertEquals("com.miui.miwallpaper", intent.getPackage());
        assertEquals("update_wallpaper", intent.getStringExtra("command"));
        assertEquals(2, intent.getIntExtra("which_wallpaper", 0));
        assertEquals("com.example", intent.getStringExtra("calling_package"));
    }

    /** Clearing and component changes carry their commands; the wallpaper and theme apps are not told. */
    @Test
    public void commandsAndSkippedCallers() {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperManagerStub stub = MiuiStubRegistry.get(WallpaperManagerStub.class);

        // With the last argument true the command becomes clear_wallpaper.
        stub.notifyWallpaperChanged(app, 1, "com.example", 0, true);
        stub.notifyWallpaperComponentChanged(app, 1, "com.example", 0);
        // Calls from the theme app and from the wallpaper app itself start nothing, so the queue
        // holds just the two commands above.
        stub.notifyWallpaperChanged(app, 1, "com.android.thememanager", 0, false);
        stub.notifyWallpaperComponentChanged(app, 1, "com.miui.miwallpaper", 0);

        assertEquals("clear_wallpaper", shadowOf(app).getNextStartedService().getStringExtra("command"));
        assertEquals("set_wallpaper_component", shadowOf(app).getNextStartedService().getStringExtra("command"));
        // An empty queue proves the two skipped callers started no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
