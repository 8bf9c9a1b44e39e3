/*
 * Overlay: the member that the device framework adds to com.android.internal.policy.DecorView,
 * the window that the decor view belongs to.
 */
package com.android.internal.policy;

public class DecorView {
    public PhoneWindow getPhoneWindow() {
        return mWindow;
    }

    // stock, declared for the body above
    private PhoneWindow mWindow;
}
