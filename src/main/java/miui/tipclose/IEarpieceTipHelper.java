package miui.tipclose;

/**
 * Shows and hides the tip near the earpiece during a call.
 */
public interface IEarpieceTipHelper {
    void hideTipForPhone();

    void showTipForPhone(boolean show, int value1, int value2);

    void showTipForPhone(boolean show, String callingPackage);
}
