/*
 * Stand-in for the device's tip helpers (miui.tipclose.impl.TipHelpersManager, shipped apart from
 * this library and loaded by name), which draw the tips by the earpiece and the front camera. Here
 * each tip it shows or hides is written to the log under its tag.
 */
package miui.tipclose.impl;

import android.util.Log;

import miui.tipclose.IEarpieceTipHelper;
import miui.tipclose.IFrontCameraTipHelper;

public class TipHelpersManager implements IEarpieceTipHelper, IFrontCameraTipHelper {
    private static final String TAG = "TipHelpersManager";

    private TipHelpersManager() {
    }

    @Override
    public void hideTipForPhone() {
        Log.i(TAG, "hide phone tip");
    }

    @Override
    public void showTipForPhone(boolean show, int value1, int value2) {
        Log.i(TAG, "phone tip " + show + " " + value1 + " " + value2);
    }

    @Override
    public void showTipForPhone(boolean show, String callingPackage) {
        Log.i(TAG, "phone tip " + show + " for " + callingPackage);
    }

    @Override
    public void hideTipForCamera() {
        Log.i(TAG, "hide camera tip");
    }

    @Override
    public void showTipForCamera(String callingPackage) {
        Log.i(TAG, "camera tip for " + callingPackage);
    }
}
