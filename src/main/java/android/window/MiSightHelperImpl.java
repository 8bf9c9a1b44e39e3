/*
 * Detects wallpaper window offsets that look wrong for the device type and reports them as a
 * MiSight event. saveWallpaperOffsetInfo records a window's latest relayout flags.
 * trackWallpaperOffsetError sends those flags with the offsets only when its window name matches
 * the one saved last, so the save must come first.
 */
package android.window;

import android.os.Bundle;
import android.os.SystemProperties;

import com.miui.misight.MiEventStub;
import com.miui.misight.MiSightStub;

import miui.util.MiuiMultiDisplayTypeInfo;

public class MiSightHelperImpl implements MiSightHelperStub {
    private static final int MISIGHT_WALLPAPER_OFFSET_ERROR = 907409001;

    /**
     * Read once per instance; together they choose the rule applied in
     * checkWallpaperOffsetIsError.
     */
    boolean IS_FOLD = SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2;

    boolean IS_TABLET = "tablet".equals(SystemProperties.get("ro.build.characteristics", ""));

    boolean IS_FLIP = MiuiMultiDisplayTypeInfo.isFlipDevice();

    public Bundle mWallpaperOffsetInfo = new Bundle();

    public boolean checkWallpaperOffsetIsError(int displayId, int xOffset, int yOffset) {
        // On a device that is none of fold, tablet or flip, any nonzero offset is an error, e.g. x
        // 5, y 0 gives true. Fold and flip devices never report one.
        boolean errorOffset = (!IS_FOLD && !IS_TABLET && !IS_FLIP) ? (xOffset != 0 || yOffset != 0) : false;
        if (IS_TABLET) {
            // Tablet: displays 0 and 2 flag only a pure y offset, and displays 1 and 3 only a pure
            // x offset. For example, displayId 1 with x 10, y 0 gives true, but displayId 0 with
            // the same offsets gives false.
            if ((displayId == 0 || displayId == 2) && xOffset == 0 && yOffset != 0) {
                errorOffset = true;
            } else if ((displayId == 1 || displayId == 3) && yOffset == 0 && xOffset != 0) {
                errorOffset = true;
            }
        }
        return errorOffset;
    }

    public void saveWallpaperOffsetInfo(String windowName, boolean didFrameInsetsChange, boolean configChanged, boolean insetsChanged, boolean readyToShare, boolean attachedFrameChanged) {
        Bundle tempWallpaperOffsetInfo = new Bundle();
        tempWallpaperOffsetInfo.putString("windowName", windowName);
        tempWallpaperOffsetInfo.putBoolean("didFrameInsetsChange", didFrameInsetsChange);
        tempWallpaperOffsetInfo.putBoolean("configChanged", configChanged);
        tempWallpaperOffsetInfo.putBoolean("insetsChanged", insetsChanged);
        // readyToShare is stored under the key shouldSendRedrawForSync, which
        // trackWallpaperOffsetError reads back.
        tempWallpaperOffsetInfo.putBoolean("shouldSendRedrawForSync", readyToShare);
        tempWallpaperOffsetInfo.putBoolean("attachedFrameChanged", attachedFrameChanged);
        this.mWallpaperOffsetInfo = tempWallpaperOffsetInfo;
    }

    public void trackWallpaperOffsetError(String windowName, int xOffset, int yOffset) {
        String currentWindow = this.mWallpaperOffsetInfo.getString("windowName");
        // Before any save the bundle is empty and getString gives null, so no event is sent;
        // windowName itself must be non-null.
        if (windowName.equals(currentWindow)) {
            MiEventStub eventInfo = MiEventStub.newInstance().init(MISIGHT_WALLPAPER_OFFSET_ERROR).addStr("windowName", windowName).addInt("xOffset", xOffset).addInt("yOffset", yOffset).addBool("didFrameInsetsChange", this.mWallpaperOffsetInfo.getBoolean("didFrameInsetsChange")).addBool("configChanged", this.mWallpaperOffsetInfo.getBoolean("configChanged")).addBool("insetsChanged", this.mWallpaperOffsetInfo.getBoolean("insetsChanged")).addBool("shouldSendRedrawForSync", this.mWallpaperOffsetInfo.getBoolean("shouldSendRedrawForSync")).addBool("attachedFrameChanged", this.mWallpaperOffsetInfo.getBoolean("attachedFrameChanged"));
            MiSightStub.get().sendEvent(eventInfo);
        }
    }
}
