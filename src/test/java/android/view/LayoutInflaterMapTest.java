/*
 * Checks that LayoutInflaterMap gives a layout resource id back unchanged for the test
 * application.
 */
package android.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutInflaterMapTest {
    /** The inflater's layout id maps to itself. */
    @Test
    public void layoutIdMapsToItself() {
        assertEquals(0x7f0b0001, LayoutInflaterMap.getResourceId(RuntimeEnvironment.getApplication(), 0x7f0b0001));
    }
}
