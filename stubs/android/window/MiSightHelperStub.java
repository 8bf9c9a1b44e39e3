/*
 * Stand-in for the device framework's hook interface android.window.MiSightHelperStub (host code):
 * the members that MiSightHelperImpl implements.
 */
package android.window;

public interface MiSightHelperStub {
    boolean checkWallpaperOffsetIsError(int displayId, int xOffset, int yOffset);

    void saveWallpaperOffsetInfo(String windowName, boolean didFrameInsetsChange, boolean configChanged,
            boolean insetsChanged, boolean readyToShare, boolean attachedFrameChanged);

    void trackWallpaperOffsetError(String windowName, int xOffset, int yOffset);
}
