/*
 * Stand-in for the device framework's hook com.android.internal.app.AlertControllerStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.app;

import android.view.View;

public interface AlertControllerStub {
    void performButtonHaptic(View v);

    void positiveClick();
}
