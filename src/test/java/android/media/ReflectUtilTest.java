/*
 * Checks ReflectUtil's by-name calls on a Point and on Integer, covering instance and static
 * methods and fields.
 */
package android.media;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;

public class ReflectUtilTest {
    /** Calls methods and reads and writes fields by name, static ones included. */
    @Test
    public void callsAndFieldsByName() throws Exception {
        Point point = new Point();
        // The parameter-type array chooses the set(int, int) overload; the values 3 and 4 are
        // boxed and unboxed on the call.
        ReflectUtil.callObjectMethod(point, "set", new Class<?>[] {int.class, int.class}, 3, 4);
        assertEquals(3, (int) ReflectUtil.getObjectField(point, "x", Integer.class));
        ReflectUtil.setObjectField(point, "y", 7);
        assertEquals(7, point.y);
        // Here the expected return type comes before the method name, and an empty type array
        // selects the no-argument toString.
        assertEquals("Point(3, 7)", ReflectUtil.callObjectMethod(point, String.class, "toString", new Class<?>[0]));
        assertEquals(12, (int) ReflectUtil.callStaticObjectMethod(Integer.class, Integer.class, "parseInt",
                new Class<?>[] {String.class}, "12"));
        assertEquals(Integer.MAX_VALUE, ReflectUtil.getStaticObjectField(Integer.class, "MAX_VALUE"));
    }
}
