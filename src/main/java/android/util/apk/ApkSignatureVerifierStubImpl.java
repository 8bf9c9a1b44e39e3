/*
 * Optionally takes a performance lock for the com.android.vending process by reaching
 * BoostFramework only through reflection. setVendingPerfCore loads the class, creates an instance,
 * looks up perfGetProp and perfLockAcquire, and reads a vendor property. It acquires the lock only
 * when that property parses as true and the current process name matches. Reflection or invocation
 * failures are caught and logged rather than propagated.
 */
package android.util.apk;

import android.os.Process;
import android.util.Slog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ApkSignatureVerifierStubImpl implements ApkSignatureVerifierStub {

    private static final String TAG = "ApkSignatureVerifierImpl";
    /**
     * Timeout value handed as the first argument to perfLockAcquire.
     */
    private static final int VENDINGTIMEOUT = 6000;

    private Class<?> mPerfClass = null;
    private Object mBoostFramework = null;
    private java.lang.reflect.Method mPerfGetPropFunc = null;
    private java.lang.reflect.Method mAcquireFunc = null;

    public void setVendingPerfCore() {
        try {
            mPerfClass = Class.forName("android.util.BoostFramework");
            if (mPerfClass == null) {
                return;
            }
            Constructor ctor = mPerfClass.getConstructor();
            if (ctor != null) {
                mBoostFramework = ctor.newInstance();
            }
            mPerfGetPropFunc = mPerfClass.getMethod("perfGetProp", String.class, String.class);
            mAcquireFunc = mPerfClass.getMethod("perfLockAcquire", int.class, int[].class);
            if (mPerfGetPropFunc == null || mAcquireFunc == null || mBoostFramework == null) {
                return;
            }
            // Boolean.parseBoolean gives false for null or any string other than "true", so a
            // missing property leaves the lock untouched.
            if (Boolean.parseBoolean((String) mPerfGetPropFunc.invoke(mBoostFramework, "vendor.enable.vending_perfcore", "false"))
                    && Process.myProcessName().equals("com.android.vending")) {
                int myPid = Process.myPid();
                // The second array element is this process's pid, which ties the lock request to
                // the calling process.
                mAcquireFunc.invoke(mBoostFramework, VENDINGTIMEOUT, new int[]{0x5FC10000, myPid});
                Slog.d(TAG, "Perflock acquired for PackageInstall Verification");
            }
        } catch (IllegalAccessException e) {
            Slog.e(TAG, "setVendingPerfCore e:" + e.getMessage());
        } catch (Exception e) {
            Slog.e(TAG, "setVendingPerfCore e:" + e.getMessage());
        }
    }
}
