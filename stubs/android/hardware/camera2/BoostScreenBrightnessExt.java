/*
 * Stand-in for the device framework's interface (host code) through which stock camera code asks
 * for a screen brightness boost when the front "flash" fires.
 */
package android.hardware.camera2;

public interface BoostScreenBrightnessExt {
    void boostScreenBrightness(boolean enabled);

    boolean isExposeFrontFlash();

    boolean isWhiteListValid(String featureName);
}
