/*
 * Runs an alert as a full activity that acts as its own DialogInterface. onCreate builds the
 * controller wrapper and its params; a subclass then fills mAlertParams and calls setupAlert,
 * which applies them and installs the content. Several methods cast mAlert to the wrapper type, so
 * they depend on onCreate having run first. Opening and finishing both suppress the window
 * transition.
 */
package com.android.internal.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class AlertActivity2 extends Activity implements DialogInterface {

    protected AlertController mAlert;
    protected AlertController.AlertParams mAlertParams;
    private OnDismissListener mDismissListener;

    private void enableHardwareAcc() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        window.addPrivateFlags(WindowManager.LayoutParams.
                PRIVATE_FLAG_FORCE_HARDWARE_ACCELERATED);
    }

    /**
     * Finishes without calling the dismiss listener, unlike dismiss.
     */
    public void cancel() {
        finish();
    }

    @Override
    public void dismiss() {
        // The listener runs before finish, so it still sees a live activity.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }

        // The check stops a second finish when dismiss comes after the activity has already
        // started finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Hands the dismissal to the controller wrapper; this does nothing if onCreate has not yet
     * created the controller.
     */
    public void dismissDialog() {
        if (mAlert != null) {
            ((AlertControllerWrapper2) mAlert).dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Never animate on finish.
        overridePendingTransition(0, 0);
    }

    protected void notifyOpenStyle() {
        ((AlertControllerWrapper2) mAlert).notifyOpenStyle();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        ((AlertControllerWrapper2) mAlert).onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableHardwareAcc();
        mAlert = new AlertControllerWrapper2(this, this /*dialog interface*/,
                getWindow());
        mAlertParams = new AlertControllerWrapper2.AlertParams(this);

        // Suppresses the opening animation, matching finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The controller handles key-up first; the activity's default handling runs only if the
        // controller declines.
        if (mAlert.onKeyUp(keyCode, event)) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    /**
     * mAlertParams must be filled before this call, because apply copies them into the controller
     * and installContent then builds the views.
     */
    protected void setupAlert() {
        mAlertParams.apply(mAlert);
        mAlert.installContent();
    }

    interface OnDismissListener {
        void onDismiss();
    }
}
