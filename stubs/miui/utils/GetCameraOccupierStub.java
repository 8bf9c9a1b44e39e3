/*
 * Stand-in for the device framework's camera-covered hook (host code): stock window code asks it
 * about the area the front camera covers.
 */
package miui.utils;

public interface GetCameraOccupierStub {
    String getPassWindowBlurFilterData();

    String getScreenAntiBurnData(String pkgname);

    boolean needDisableCutout(String packageName);

    void setCoveredPackageName();
}
