/*
 * Gives one process-wide entry point for earpiece and front-camera tip calls, forwarding them to
 * an implementation loaded by class name when the class initializes. The constructor instantiates
 * that class reflectively and stores it in whichever of the two interface fields it satisfies.
 * Each tip method checks its field, so a missing implementation or interface turns the call into a
 * silent no-op rather than an exception.
 */
package miui.tipclose;

import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class TipHelperProxy implements IEarpieceTipHelper, IFrontCameraTipHelper {
    private static final String TAG = "TipCloseScreen";
    private static final String REAL_HELPER_CLASS_NAME = "miui.tipclose.impl.TipHelpersManager";

    // for debug
    private static boolean DEBUG = SystemProperties.getBoolean("tip.close.screen", false);

    private static TipHelperProxy sInstance;
    private IEarpieceTipHelper mRealEarpieceTipHelper;
    private IFrontCameraTipHelper mRealFrontCameraTipHelper;

    static {
        sInstance = new TipHelperProxy();
    }

    private TipHelperProxy() {
        try {
            Object realObj;
            // Takes whichever constructor comes first in the declared array and calls it with no
            // arguments; setAccessible lets a non-public constructor be used.
            final Constructor<?>[] constructors = Class.forName(REAL_HELPER_CLASS_NAME).getDeclaredConstructors();
            constructors[0].setAccessible(true);
            realObj = constructors[0].newInstance();
            Log.d(TAG, "realObj:" + realObj);
            // One object may implement both interfaces and then fills both fields.
            if (realObj instanceof IFrontCameraTipHelper) {
                mRealFrontCameraTipHelper = (IFrontCameraTipHelper) realObj;
            }

            if (realObj instanceof IEarpieceTipHelper) {
                mRealEarpieceTipHelper = (IEarpieceTipHelper) realObj;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static TipHelperProxy getInstance() {
        return sInstance;
    }

    @Override
    public void hideTipForCamera() {
        if (mRealFrontCameraTipHelper != null) {
            mRealFrontCameraTipHelper.hideTipForCamera();
        }
    }

    @Override
    public void hideTipForPhone() {
        if (mRealEarpieceTipHelper != null) {
            mRealEarpieceTipHelper.hideTipForPhone();
        }
    }

    public boolean isFoldDevice() {
        // The debug system property forces true; otherwise only the two device names below count
        // as foldable.
        if (DEBUG) {
            return true;
        }
        return "zizhan".equals(Build.DEVICE) || "cetus".equals(Build.DEVICE);
    }

    @Override
    public void showTipForCamera(String callingPackage) {
        if (mRealFrontCameraTipHelper != null) {
            mRealFrontCameraTipHelper.showTipForCamera(callingPackage);
        }
    }

    /**
     * Both showTipForPhone overloads pass their arguments through unchanged.
     */
    @Override
    public void showTipForPhone(boolean show, int value1, int value2) {
        if (mRealEarpieceTipHelper != null) {
            mRealEarpieceTipHelper.showTipForPhone(show, value1, value2);
        }
    }

    @Override
    public void showTipForPhone(boolean show, String callingPackage) {
        if (mRealEarpieceTipHelper != null) {
            mRealEarpieceTipHelper.showTipForPhone(show, callingPackage);
        }
    }
}
