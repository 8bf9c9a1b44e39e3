/*
 * The static block attaches the class to android.view.View, so this binding runs before any handle
 * here is first read.
 */
package com.xiaomi.mirror;

import com.xiaomi.reflect.RefClass;
import com.xiaomi.reflect.RefMethod;
import com.xiaomi.reflect.RefObject;
import com.xiaomi.reflect.annotation.MethodArguments;

/**
 * Handles on the private press state of android.view.View, bound by name.
 */
public class ButtonPressProxy {
    static {
        RefClass.attach(ButtonPressProxy.class, "android.view.View");
    }

    public static RefObject<Boolean> mHasPerformedLongPress;
    public static RefObject<Boolean> mInContextButtonPress;
    @MethodArguments
    public static RefMethod<Void> removeLongPressCallback;
    @MethodArguments
    public static RefMethod<Void> removeTapCallback;
    /**
     * The cls list names, in order, the parameter types that setPressed is matched with: a boolean
     * and two floats.
     */
    @MethodArguments(cls = { boolean.class, float.class, float.class })
    public static RefMethod<Void> setPressed;
}
