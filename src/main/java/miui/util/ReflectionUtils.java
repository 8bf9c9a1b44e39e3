package miui.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection that doesn't throw: each try* call gives null (or a reference to null) when the
 * member is missing or can't be reached.
 */
public class ReflectionUtils {

    /** Holds the result of a reflective read or call. */
    public static class ObjectReference<T> {
        private final T mObject;

        ObjectReference(T object) {
            mObject = object;
        }

        public T get() {
            return mObject;
        }
    }

    /** The value of a static field of the given type, declared by clazz or a superclass. */
    public static <T> ObjectReference<T> tryGetStaticObjectField(Class<?> clazz, String name, Class<T> type) {
        return tryGetField(clazz, null, name);
    }

    /** The value of an instance field of the given type. */
    public static <T> ObjectReference<T> tryGetObjectField(Object obj, String name, Class<T> type) {
        return tryGetField(obj.getClass(), obj, name);
    }

    @SuppressWarnings("unchecked")
    private static <T> ObjectReference<T> tryGetField(Class<?> clazz, Object obj, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return new ObjectReference<>((T) field.get(obj));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (ReflectiveOperationException | RuntimeException e) {
                break;
            }
        }
        return new ObjectReference<>(null);
    }

    /** Calls the method of obj that best matches the arguments and gives its result. */
    @SuppressWarnings("unchecked")
    public static <T> ObjectReference<T> tryCallMethod(Object obj, String name, Class<T> returnType, Object... args) {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i] == null ? null : args[i].getClass();
        }
        Method method = tryFindMethodBestMatch(obj.getClass(), name, types);
        if (method == null) {
            return null;
        }
        try {
            return new ObjectReference<>((T) method.invoke(obj, args));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The method named name, declared by clazz or a superclass, whose parameters accept the given
     * types (a null type accepts any reference), made accessible; null when there is none.
     */
    public static Method tryFindMethodBestMatch(Class<?> clazz, String name, Class<?>[] types) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), types)) {
                    try {
                        method.setAccessible(true);
                        return method;
                    } catch (RuntimeException e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] params, Class<?>[] types) {
        if (params.length != types.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            if (types[i] == null ? params[i].isPrimitive() : !box(params[i]).isAssignableFrom(box(types[i]))) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
    }
}
