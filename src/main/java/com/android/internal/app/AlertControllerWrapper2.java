/*
 * A dialog controller that keeps the base AlertController's construction but routes install,
 * title, view, button, dismissal and key-up work to a separate AlertControllerImpl2. That
 * AlertControllerImpl2 is built from the same context, dialog interface and window. The overridden
 * methods do not call super, so state set through them lives in the impl. AlertParams carries
 * builder values across through these forwarding setters.
 */
package com.android.internal.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * AlertController that forwards its work to an AlertControllerImpl2 instance.
 */
public class AlertControllerWrapper2 extends AlertController {

    /**
     * Created once in the constructor, after super(); every forwarding method depends on it being
     * non-null.
     */
    AlertControllerImpl2 mAlertControllerImpl;

    public AlertControllerWrapper2(Context context, DialogInterface dialogInterface, Window window) {
        super(context, dialogInterface, window);
        mAlertControllerImpl = new AlertControllerImpl2(context, dialogInterface, window);
    }

    /**
     * Only ever sets the impl's open style to true; nothing in this class turns it back off.
     */
    public void notifyOpenStyle() {
        mAlertControllerImpl.setOpenStyle(true);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mAlertControllerImpl.onConfigurationChanged(newConfig);
    }

    @Override
    public void installContent() {
        mAlertControllerImpl.installContent();
    }

    /**
     * Delegates to the impl's animated dismissal rather than to a plain dismiss.
     */
    public void dismiss() {
        mAlertControllerImpl.dismissWithAnim();
    }

    @Override
    public void setTitle(CharSequence title) {
        mAlertControllerImpl.setTitle(title);
    }

    public void setCustomTitle(View customTitleView) {
        mAlertControllerImpl.setCustomTitle(customTitleView);
    }

    @Override
    public void setView(View view) {
        mAlertControllerImpl.setView(view);
    }

    @Override
    public void setButton(int whichButton, CharSequence text,
            DialogInterface.OnClickListener listener, Message msg) {
        mAlertControllerImpl.setButton(whichButton, text, listener, msg);
    }

    public Button getButton(int whichButton) {
        return mAlertControllerImpl.getButton(whichButton);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mAlertControllerImpl.onKeyUp(keyCode, event);
    }

    public static class AlertParams extends AlertController.AlertParams {

        public AlertParams(Context context) {
            super(context);
        }

        @Override
        public void apply(AlertController alert) {
            if (mTitle != null) {
                alert.setTitle(mTitle);
            }
            if (mPositiveButtonText != null) {
                alert.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText,
                    mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
                    mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText,
                    mNeutralButtonListener, null);
            }
            if (mView != null) {
                alert.setView(mView);
            }
        }
    }
}
