/*
 * Builds the warning dialog for the accessibility shortcut by loading a dialog factory class by
 * reflection and invoking it with localized button labels, a theme and listeners. The listeners
 * write per-user secure settings when the dialog is answered or cancelled. Any failure along the
 * way is logged and yields null, so callers must handle a missing dialog.
 */
package com.android.internal.accessibility;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Slog;

import java.lang.reflect.Method;

public class AccessibilityShortcutStubImpl implements AccessibilityShortcutStub {
    private static final String TAG = "AccessibilityShortcutStubImpl";

    public Dialog createMiuiShortcutWarningDialog(Context context, int userId,
                        AccessibilityShortcutController.FrameworkObjectProvider frameworkObjectProvider,
                        String settingName, String stringTarget) {
        try {
            // Loads the class through the caller's class loader; a ClassNotFoundException falls
            // into the catch below.
            Class<?> stubClass = Class.forName("miuix.stub.MiuixStub", true, context.getClassLoader());
            // The parameter types must match the factory's declared signature exactly, or the
            // lookup throws NoSuchMethodException.
            Method coreMk = stubClass.getDeclaredMethod("createMiuiAlertDialog", Context.class, int.class, CharSequence.class, CharSequence.class, boolean.class, CharSequence.class,
                    DialogInterface.OnClickListener.class, CharSequence.class,
                    DialogInterface.OnClickListener.class, DialogInterface.OnCancelListener.class);
            coreMk.setAccessible(true);
            Resources resources = frameworkObjectProvider.getSystemUiContext().getResources();
            // getIdentifier returns 0 when the style is absent, and that 0 is passed on unchanged
            // as the theme.
            int resId = resources.getIdentifier("AlertDialog.Theme.DayNight", "style", "miuix.stub");
            final String positiveText = context.getString(17039621);
            final String negativeText = context.getString(17039620);
            Context systemUiContext = frameworkObjectProvider.getSystemUiContext();
            // The null receiver means the factory method must be static; the positive button is
            // given no listener.
            final Dialog miuiAlertDialog = (Dialog)coreMk.invoke(null, systemUiContext, resId, settingName, stringTarget, false, positiveText, null, negativeText, (DialogInterface.OnClickListener)
                    (dialog, which) -> {
                Settings.Secure.putStringForUser(context.getContentResolver(), "accessibility_shortcut_target_service", "", userId);
                Settings.Secure.putIntForUser(context.getContentResolver(), "accessibility_shortcut_dialog_shown", 0, userId);
            }, (DialogInterface.OnCancelListener) (dialog) -> {
                Settings.Secure.putIntForUser(context.getContentResolver(), "accessibility_shortcut_dialog_shown", 0, userId);
            });
            return miuiAlertDialog;

        } catch (Exception e) {
            Slog.i(TAG,"createMiuiShortcutWarningDialog fail: ",e);
            return null;
        }
    }

}
