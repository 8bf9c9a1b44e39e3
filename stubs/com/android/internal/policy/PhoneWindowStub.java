/*
 * Stand-in for the device framework's hook com.android.internal.policy.PhoneWindowStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.policy;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.KeyEvent;

public abstract class PhoneWindowStub {
    abstract float getDimAmount(Context context, TypedArray typedArray);

    public abstract boolean interceptMenuOnXLagerScreen(KeyEvent event);

    public abstract int isBlackNavigationBar(Context context, int color);

    public abstract void onNavigationBarColorChange(PhoneWindow win);

    public abstract void updateNavigationBarColorByDockMode();
}
