/*
 * Stand-in for the device framework's hook com.android.internal.accessibility.AccessibilityShortcutStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.accessibility;

import android.app.Dialog;
import android.content.Context;

public interface AccessibilityShortcutStub {
    Dialog createMiuiShortcutWarningDialog(Context context, int userId,
            AccessibilityShortcutController.FrameworkObjectProvider frameworkObjectProvider,
            String settingName, String stringTarget);
}
