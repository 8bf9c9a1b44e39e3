package miui.os;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Test helper: device facts that a class reads once into a static final field (from system
 * properties or the feature list) are fixed by whichever test of the shared sandbox loads the
 * class first. A test that needs another answer sets the field itself and puts the old one back.
 */
public final class StaticFinals {
    private StaticFinals() {
    }

    /** Sets the field (the class is initialized first) and returns its former value. */
    public static Object set(Class<?> owner, String name, Object value) {
        try {
            Field uf = Unsafe.class.getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            Unsafe unsafe = (Unsafe) uf.get(null);
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            Object old = field.get(null);
            Object base = unsafe.staticFieldBase(field);
            long offset = unsafe.staticFieldOffset(field);
            if (field.getType() == boolean.class) {
                unsafe.putBooleanVolatile(base, offset, (Boolean) value);
            } else if (field.getType() == int.class) {
                unsafe.putIntVolatile(base, offset, (Integer) value);
            } else {
                unsafe.putObjectVolatile(base, offset, value);
            }
            return old;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
