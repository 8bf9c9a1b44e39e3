/*
 * Overlay (compile only): the member that the device framework adds to
 * com.android.internal.policy.DecorView.
 */
package com.android.internal.policy;

public class DecorView {
    public PhoneWindow getPhoneWindow() {
        throw new UnsupportedOperationException();
    }
}
