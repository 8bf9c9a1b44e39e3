/*
 * Wraps Java reflection so callers can invoke methods and read or write fields by name, either on
 * an object or on a class for static members. Every helper looks the member up, calls
 * setAccessible(true) on it, then invokes, reads or writes it, and lets lookup and access failures
 * surface as the declared checked exceptions. The generic overloads only cast the result to T,
 * which the compiler infers from the Class argument, so a mismatched type fails later as a
 * ClassCastException where the caller uses the value.
 */
package android.media;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * returnType only fixes T; the method is looked up on target's runtime class and the result is
     * cast unchecked.
     */
    public static <T> T callObjectMethod(Object target, Class<T> returnType, String methodName, Class<?>[] parameterTypes, Object... args) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return (T)callObjectMethod(target, methodName, target.getClass(), parameterTypes, args);
    }

    public static Object callObjectMethod(Object target, String methodName, Class<?> clazz, Class<?>[] parameterTypes, Object... args) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        // getMethod finds public methods only, inherited ones included, whose parameter types
        // match parameterTypes exactly; a null array counts as no parameters.
        Method method = clazz.getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        // Exceptions thrown by the called method arrive wrapped in InvocationTargetException, and
        // primitive results come back boxed.
        return method.invoke(target, args);
    }

    public static Object callObjectMethod(Object target, String methodName, Class<?>[] parameterTypes, Object... args) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return callObjectMethod(target, methodName, target.getClass(), parameterTypes, args);
    }

    public static <T> T callStaticObjectMethod(Class<?> clazz, Class<T> returnType, String methodName, Class<?>[] parameterTypes, Object... args) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Method method = clazz.getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        // The receiver is null because the method is static; a non-static match would throw
        // NullPointerException here.
        return (T)method.invoke(null, args);
    }

    public static Object callStaticObjectMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes, Object... args) throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        Method method = clazz.getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /**
     * getDeclaredField sees fields of any access but only those declared directly in clazz, so
     * passing a superclass reaches its private fields that the target inherits.
     */
    public static Object getObjectDeclaredField(Object target, Class<? extends Object> clazz, String fieldName) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object getObjectDeclaredField(Object target, String fieldName) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = target.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    public static Object getObjectField(Object target, String fieldName) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        // getField, unlike the two methods above, finds only public fields but includes inherited
        // ones.
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    public static <T> T getObjectField(Object target, String fieldName, Class<T> fieldType) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        return (T)field.get(target);
    }

    public static Object getStaticObjectField(Class<?> clazz, String fieldName) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = clazz.getField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    public static <T> T getStaticObjectField(Class<?> clazz, String fieldName, Class<T> fieldType) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = clazz.getField(fieldName);
        field.setAccessible(true);
        return (T)field.get(null);
    }

    public static void setObjectField(Object target, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = target.getClass().getField(fieldName);
        field.setAccessible(true);
        // For a primitive field the value is unboxed; a value of the wrong type throws
        // IllegalArgumentException.
        field.set(target, value);
    }

    public static void setStaticObjectField(Class<?> clazz, String fieldName, Object value) throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        Field field = clazz.getField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
