/*
 * Checks the transition hooks: their extras round-trip through one Parcel, and on a close,
 * adjustWallpaperModeIfNeeded copies the home task's mode to a wallpaper change listed after it.
 * Each hook comes fresh from the stub registry's provider, so no state is shared between instances
 * or tests.
 */
package android.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.os.Parcel;
import android.view.SurfaceControl;
import android.view.WindowManager;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionInfoStubImplTest {
    @SuppressWarnings("unchecked")
    private static <T> T newHook(Class<T> hook) {
        return (T) MiuiStubRegistry.getProviders().get(hook.getName()).provideNewInstance();
    }

    /** A transition's and a change's extras cross a Parcel whole, in the order written. */
    @Test
    public void extrasCrossParcel() {
        TransitionInfoStub sent = newHook(TransitionInfoStub.class);
        sent.setDisableAnim(true);
        TransitionInfoStub.MiuiChange sentChange = newHook(TransitionInfoStub.MiuiChange.class);
        sentChange.setMiuiEmbedding(true);
        sentChange.setScale(0.5f);
        Parcel parcel = Parcel.obtain();
        // Both writes share one parcel, so the reads below must come in the same order, transition
        // first and then change, after setDataPosition(0) rewinds.
        sent.writeToParcel(parcel);
        sentChange.writeToParcel(parcel);
        parcel.setDataPosition(0);

        TransitionInfoStub received = newHook(TransitionInfoStub.class);
        received.readFromParcel(parcel);
        TransitionInfoStub.MiuiChange receivedChange = newHook(TransitionInfoStub.MiuiChange.class);
        receivedChange.readFromParcel(parcel);

        assertTrue(received.isDisableAnim());
        assertEquals("MiuiChangeImpl {miuiEmbedding:true, scale:0.5}", receivedChange.toString());
        parcel.recycle();
    }

    private static TransitionInfo.Change change(int mode, int flags, ActivityManager.RunningTaskInfo task) {
        TransitionInfo.Change change = new TransitionInfo.Change(null, new SurfaceControl());
        change.setMode(mode);
        change.setFlags(flags);
        change.setTaskInfo(task);
        return change;
    }

    /**
     * Closing onto home: the wallpaper that comes after the home task takes the home task's open
     * mode; one that comes before it keeps its own.
     */
    @Test
    public void wallpaperFollowsHomeTaskOnClose() {
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        // 2 is the platform's home activity type, which marks this task as the home task.
        home.topActivityType = 2;
        TransitionInfo info = new TransitionInfo(WindowManager.TRANSIT_CLOSE, 0);
        // The first wallpaper sits before the home change and keeps TRANSIT_CLOSE. The second,
        // added after it, starts as TRANSIT_TO_BACK and must end as TRANSIT_TO_FRONT, so the test
        // hinges on the order of the addChange calls.
        TransitionInfo.Change wallpaperBefore = change(WindowManager.TRANSIT_CLOSE, TransitionInfo.FLAG_IS_WALLPAPER, null);
        TransitionInfo.Change wallpaperAfter = change(WindowManager.TRANSIT_TO_BACK, TransitionInfo.FLAG_IS_WALLPAPER, null);
        info.addChange(wallpaperBefore);
        info.addChange(change(WindowManager.TRANSIT_TO_FRONT, TransitionInfo.FLAG_SHOW_WALLPAPER, home));
        info.addChange(wallpaperAfter);

        newHook(TransitionInfoStub.class).adjustWallpaperModeIfNeeded(info);

        assertEquals(WindowManager.TRANSIT_CLOSE, wallpaperBefore.getMode());
        assertEquals(WindowManager.TRANSIT_TO_FRONT, wallpaperAfter.getMode());
    }
}
