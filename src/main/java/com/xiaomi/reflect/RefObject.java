package com.xiaomi.reflect;

import java.lang.reflect.Field;

/**
 * A bound field of a target class. The receiver is ignored for a static field.
 */
public class RefObject<T> {
    private final Field mField;

    RefObject(Field field) {
        mField = field;
    }

    @SuppressWarnings("unchecked")
    public T get(Object receiver) {
        try {
            return (T) mField.get(receiver);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(Object receiver, T value) {
        try {
            mField.set(receiver, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
