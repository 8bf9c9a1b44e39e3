package com.xiaomi.reflect;

import java.lang.reflect.Method;

/**
 * A bound method of a target class. The receiver is ignored for a static method.
 */
public class RefMethod<T> {
    private final Method mMethod;

    RefMethod(Method method) {
        mMethod = method;
    }

    @SuppressWarnings("unchecked")
    public T invoke(Object receiver, Object... args) {
        try {
            return (T) mMethod.invoke(receiver, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
