/*
 * Computes the MD5 of an update package and runs a ValidateChecker over it. An empty validation
 * result and an IOException both become a GeneralSecurityException.
 */
package android.os;

import android.content.Context;
import android.os.updater.MD5;
import android.os.updater.ValidateChecker;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class RecoverySystemInjector {
    private static final String TAG = "RecoverySystemInjector";

    /**
     * @param filePath    package file path
     * @return file's md5 or empty if something wrong
     * @description get filename's file md5
     * @hide
     */
    public static String calculateMD5(String filePath) {
        // A null or empty path, or a file that does not exist, returns "" instead of throwing, so
        // callers must check for an empty result.
        if (TextUtils.isEmpty(filePath)){
            Log.e(TAG, "calculateMD5:filename is empty");
            return "";
        }

        File packageFile = new File(filePath);
        if (!packageFile.exists()) {
            Log.e(TAG, "calculateMD5:file not exist");
            return "";
        }
        // The value from MD5.calculateMD5 is logged and returned unchanged.
        String md5 = MD5.calculateMD5(packageFile);
        Log.d(TAG, "calculateMD5:file md5 is " + md5);
        return md5;
    }

    /*
     * @description Check target package properties
     * @param context Context
     * @param packageFilePath package file path
     * @hide
     * */
    public static String checkForValidate(Context context, String packageFilePath, boolean secure, String token)
        throws GeneralSecurityException {
        // If the method returns normally, this holds a non-empty string. Every failure surfaces as
        // GeneralSecurityException.
        String reqValidate = "";

        ValidateChecker checker = new ValidateChecker(context, new File(packageFilePath), secure, token);
        try {
            reqValidate = checker.checkValidate();
            if(TextUtils.isEmpty(reqValidate)) {
                throw new GeneralSecurityException("Request validate fail is null");
            }
        } catch (IOException e) {
            // The IOException is printed and replaced, so callers handle only
            // GeneralSecurityException. The new exception does not carry the original cause.
            e.printStackTrace();
            throw new GeneralSecurityException("Request validate fail IOException");
        }

        return reqValidate;
    }
}
