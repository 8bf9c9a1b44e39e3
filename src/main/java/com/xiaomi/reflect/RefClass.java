package com.xiaomi.reflect;

import com.xiaomi.reflect.annotation.MethodArguments;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Binds the static handle fields of a proxy class to the members of a target class: a
 * {@link RefConstructor} to the constructor, a {@link RefMethod} to the method and a
 * {@link RefObject} to the field of the handle's name. {@link MethodArguments} gives the
 * parameter types.
 */
public final class RefClass {
    private RefClass() {
    }

    /**
     * Throws IllegalStateException when the target class or one of the members is missing.
     */
    public static Class<?> attach(Class<?> proxy, String targetClassName) {
        try {
            Class<?> target = Class.forName(targetClassName, true, proxy.getClassLoader());
            for (Field field : proxy.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                MethodArguments arguments = field.getAnnotation(MethodArguments.class);
                Class<?>[] types = arguments == null ? new Class<?>[0] : arguments.cls();
                Class<?> kind = field.getType();
                AccessibleObject member;
                Object handle;
                if (kind == RefConstructor.class) {
                    Constructor<?> constructor = target.getDeclaredConstructor(types);
                    member = constructor;
                    handle = new RefConstructor<>(constructor);
                } else if (kind == RefMethod.class) {
                    Method method = target.getDeclaredMethod(field.getName(), types);
                    member = method;
                    handle = new RefMethod<>(method);
                } else if (kind == RefObject.class) {
                    Field targetField = target.getDeclaredField(field.getName());
                    member = targetField;
                    handle = new RefObject<>(targetField);
                } else {
                    continue;
                }
                member.setAccessible(true);
                field.setAccessible(true);
                field.set(null, handle);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot attach " + proxy.getName() + " to " + targetClassName, e);
        }
    }
}
