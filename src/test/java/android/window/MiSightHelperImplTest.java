package android.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;
import android.util.EventLog;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiSightHelperImplTest {
    private static MiSightHelperStub newHelper() {
        return (MiSightHelperStub) MiuiStubRegistry.getProviders().get(MiSightHelperStub.class.getName())
                .provideNewInstance();
    }

    /**
     * A wallpaper offset error of the window last saved is sent to MiSight with the saved
     * snapshot; other windows send nothing.
     */
    @Test
    public void offsetErrorOfSavedWindowIsSent() throws Exception {
        MiSightHelperStub helper = newHelper();
        helper.saveWallpaperOffsetInfo("Wallpaper", true, false, true, false, true);
        helper.trackWallpaperOffsetError("Launcher", 5, 0);
        helper.trackWallpaperOffsetError("Wallpaper", 5, 0);

        List<EventLog.Event> logged = new ArrayList<>();
        EventLog.readEvents(new int[] {907409001}, logged);
        assertEquals(1, logged.size());
        assertEquals("{\"windowName\":\"Wallpaper\",\"xOffset\":5,\"yOffset\":0,\"didFrameInsetsChange\":true,"
                + "\"configChanged\":false,\"insetsChanged\":true,\"shouldSendRedrawForSync\":false,"
                + "\"attachedFrameChanged\":true}", logged.get(0).getData());
    }

    /**
     * A phone's wallpaper never moves; a tablet's moves only along x on displays 0 and 2 and only
     * along y on 1 and 3; a fold device's offsets are never errors.
     */
    @Test
    public void errorRuleByDeviceType() {
        MiSightHelperStub phone = newHelper();
        assertTrue(phone.checkWallpaperOffsetIsError(0, 5, 0));
        assertFalse(phone.checkWallpaperOffsetIsError(0, 0, 0));

        SystemProperties.set("ro.build.characteristics", "tablet");
        MiSightHelperStub tablet = newHelper();
        assertTrue(tablet.checkWallpaperOffsetIsError(0, 0, 5));
        assertFalse(tablet.checkWallpaperOffsetIsError(0, 5, 0));
        assertTrue(tablet.checkWallpaperOffsetIsError(1, 5, 0));
        assertFalse(tablet.checkWallpaperOffsetIsError(1, 0, 5));

        SystemProperties.set("ro.build.characteristics", "");
        SystemProperties.set("persist.sys.muiltdisplay_type", "2");
        assertFalse(newHelper().checkWallpaperOffsetIsError(0, 5, 5));
    }
}
