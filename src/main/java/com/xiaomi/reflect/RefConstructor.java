/*
 * Holds a constructor that RefClass.attach looked up and made accessible, and builds target
 * instances through it.
 */
package com.xiaomi.reflect;

import java.lang.reflect.Constructor;

/**
 * A bound constructor of a target class.
 */
public class RefConstructor<T> {
    private final Constructor<?> mConstructor;

    RefConstructor(Constructor<?> constructor) {
        mConstructor = constructor;
    }

    @SuppressWarnings("unchecked")
    public T newInstance(Object... args) {
        try {
            // The cast to T is unchecked, so a wrong T fails only where the caller uses the
            // result.
            return (T) mConstructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
