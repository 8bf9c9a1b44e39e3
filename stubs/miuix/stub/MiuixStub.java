/*
 * Stand-in for the device's miuix library entry point miuix.stub.MiuixStub (outside code, found
 * by reflection): builds its alert dialogs as stock AlertDialogs. The share dialog of the alert
 * activity is shown here, as nothing else shows it; the plain alert dialog is shown by its caller.
 */
package miuix.stub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;

public final class MiuixStub {
    private MiuixStub() {
    }

    public static Dialog createMiuiAlertDialog(Context context, int themeId, CharSequence title,
            CharSequence message, boolean cancelable, CharSequence positiveText,
            DialogInterface.OnClickListener positiveListener, CharSequence negativeText,
            DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(context, themeId).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).setOnCancelListener(cancelListener)
                .create();
    }

    public static Dialog createMiuiShareAlertDialog(Context context, int themeId, CharSequence title,
            CharSequence message, boolean cancelable, View customTitle, View view,
            CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
            CharSequence neutralText, DialogInterface.OnClickListener neutralListener,
            CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnDismissListener dismissListener, boolean privacyProtected,
            boolean openStyle) {
        AlertDialog dialog = new AlertDialog.Builder(context, themeId).setTitle(title)
                .setMessage(message).setCancelable(cancelable).setCustomTitle(customTitle)
                .setView(view).setPositiveButton(positiveText, positiveListener)
                .setNeutralButton(neutralText, neutralListener)
                .setNegativeButton(negativeText, negativeListener)
                .setOnDismissListener(dismissListener).create();
        dialog.show();
        return dialog;
    }

    public static void dismissWithAnim(Dialog dialog) {
        dialog.dismiss();
    }

    /** A stock dialog lays itself out again; there is nothing to pass on. */
    public static void onConfigurationChanged(Dialog dialog, Configuration newConfig) {
    }

    /** No density adaption here: the context stays as it is. */
    public static Context getAutoDensityContextWrapper(Context context) {
        return context;
    }
}
