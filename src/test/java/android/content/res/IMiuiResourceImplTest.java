package android.content.res;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.DisplayAdjustments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IMiuiResourceImplTest {
    /** Where the framework makes resources, their implementation and typed arrays, it gets the theme-aware kinds. */
    @Test
    public void createsTheThemeAwareKinds() {
        IMiuiResource factory = new IMiuiResourceImpl();
        Resources system = Resources.getSystem();

        Resources resources = factory.createResources(system.getAssets(), system.getDisplayMetrics(), system.getConfiguration());
        factory.initMiuiResource(resources, "com.example");

        assertTrue(resources instanceof MiuiResources);
        assertTrue(factory.createResources() instanceof MiuiResources);
        assertTrue(factory.createResources(getClass().getClassLoader()) instanceof MiuiResources);
        assertTrue(factory.createResourcesImpl(system.getAssets(), system.getDisplayMetrics(), system.getConfiguration(),
                new DisplayAdjustments()) instanceof MiuiResourcesImpl);
        assertTrue(factory.createTypedArray(resources) instanceof MiuiTypedArray);
    }

    /**
     * Preloaded drawables are checked against the theme's overlays through members that only the
     * maker's Resources has (isPreloadOverlayed, loadOverlayDrawable): a missing state passes, the
     * rest stops there.
     */
    @Test
    public void overlayChecksStopAtTheAddedResourcesMembers() {
        IMiuiResource factory = new IMiuiResourceImpl();
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Drawable.ConstantState state = new ColorDrawable(0).getConstantState();

        assertNull(factory.getPreloadedDrawable(null, resources, 1));
        assertThrows(NoSuchMethodError.class, () -> factory.getPreloadedDrawable(state, resources, 1));
        assertThrows(NoSuchMethodError.class, () -> factory.loadOverlayDrawable(resources, new TypedValue(), 1));
    }
}
