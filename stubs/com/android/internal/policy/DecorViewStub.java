/*
 * Stand-in for the device framework's hook com.android.internal.policy.DecorViewStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.policy;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;
import com.miui.base.MiuiStubRegistry;

public interface DecorViewStub {
    static DecorViewStub getInstance() {
        return MiuiStubRegistry.get(DecorViewStub.class);
    }

    void afterDispatchKeyEvent(KeyEvent event, Activity activity);

    void beforeDispatchKeyEvent(KeyEvent event);

    ActionMode createActionMode(int type, ActionMode.Callback callback, View decorView);

    Activity getAttachedActivity(PhoneWindow phoneWindow, View decorView, Activity attachedActivity);

    Context getWindowContext(PhoneWindow phoneWindow);

    void interceptDispatchKeyEvent(KeyEvent event, Activity activity);
}
