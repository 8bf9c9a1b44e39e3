/*
 * Stand-in for the device framework's android.view.DisplayProxy (host code): reflective access to
 * the private members of android.view.Display that DisplayStubImpl reads and calls. Failures are
 * thrown unchecked.
 */
package android.view;

import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DisplayProxy {
    public static final MethodProxy adjustMetrics =
            new MethodProxy("adjustMetrics", DisplayMetrics.class, int.class, int.class);
    public static final MethodProxy getLocalRotation = new MethodProxy("getLocalRotation");
    public static final FieldProxy mDisplayInfo = new FieldProxy("mDisplayInfo");
    public static final FieldProxy mResources = new FieldProxy("mResources");
    public static final MethodProxy updateDisplayInfoLocked = new MethodProxy("updateDisplayInfoLocked");

    private DisplayProxy() {
    }

    /** A private method of Display. */
    public static final class MethodProxy {
        private final Method mMethod;

        MethodProxy(String name, Class<?>... parameterTypes) {
            try {
                mMethod = Display.class.getDeclaredMethod(name, parameterTypes);
                mMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        public Object invoke(Object target, Object... args) {
            try {
                return mMethod.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A private field of Display. */
    public static final class FieldProxy {
        private final Field mField;

        FieldProxy(String name) {
            try {
                mField = Display.class.getDeclaredField(name);
                mField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                throw new IllegalStateException(e);
            }
        }

        public Object get(Object target) {
            try {
                return mField.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
