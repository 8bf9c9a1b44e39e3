/*
 * Checks the shortcut warning dialog from the accessibility hook against the secure settings it
 * edits. The shortcut target service and the dialog-shown flag are seeded first; then one dialog
 * is cancelled and another is answered with its negative button.
 */
package com.android.internal.accessibility;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityShortcutStubImplTest {
    /**
     * The shortcut warning is the miuix dialog; its negative button turns the shortcut off,
     * clearing its service and the shown flag, while cancelling clears only the flag.
     */
    @Test
    public void warningDialogTurnsTheShortcutOff() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        Settings.Secure.putString(resolver, "accessibility_shortcut_target_service", "com.example/.Reader");
        Settings.Secure.putInt(resolver, "accessibility_shortcut_dialog_shown", 1);
        AccessibilityShortcutStub stub = MiuiStubRegistry.get(AccessibilityShortcutStub.class);
        AccessibilityShortcutController.FrameworkObjectProvider framework =
                new AccessibilityShortcutController.FrameworkObjectProvider();

        // The settings are read only after idleMainLooper runs the main looper's pending work.
        // Cancelling resets the shown flag to 0 and leaves the target service in place.
        AlertDialog cancelled = (AlertDialog) stub.createMiuiShortcutWarningDialog(context, 0,
                framework, "Use shortcut?", "Reader");
        cancelled.show();
        cancelled.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(0, Settings.Secure.getInt(resolver, "accessibility_shortcut_dialog_shown", -1));
        assertEquals("com.example/.Reader", Settings.Secure.getString(resolver, "accessibility_shortcut_target_service"));

        AlertDialog dialog = (AlertDialog) stub.createMiuiShortcutWarningDialog(context, 0,
                framework, "Use shortcut?", "Reader");
        dialog.show();
        // The negative button sets the target service to an empty string, so getString below reads
        // "" and not null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", Settings.Secure.getString(resolver, "accessibility_shortcut_target_service"));
    }
}
