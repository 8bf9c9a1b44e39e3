package miui.tipclose;

/**
 * Shows and hides the tip near the front camera while an app uses it.
 */
public interface IFrontCameraTipHelper {
    void hideTipForCamera();

    void showTipForCamera(String callingPackage);
}
