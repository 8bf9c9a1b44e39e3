/*
 * Overlay: the members that the device framework adds to com.android.internal.policy.DecorView:
 * the window that the decor view belongs to, and the activity it is attached to, which the decor
 * hook finds through the window (a decor view's context is not the activity).
 */
package com.android.internal.policy;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class DecorView extends FrameLayout {
    @Override
    public Activity getAttachedActivity() {
        return DecorViewStub.getInstance().getAttachedActivity(mWindow, this, super.getAttachedActivity());
    }

    public PhoneWindow getPhoneWindow() {
        return mWindow;
    }

    // stock, declared for the bodies above
    private PhoneWindow mWindow;

    DecorView(Context context) {
        super(context);
    }
}
