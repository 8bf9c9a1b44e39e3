/*
 * Checks the resource factory in two ways. First, each create method must hand back the
 * theme-aware subclass. Second, getPreloadedDrawable must pass a cached drawable state through or
 * withhold it, depending on what the given Resources reports for an id. Both tests build a fresh
 * IMiuiResourceImpl and take their assets, metrics and configuration from Robolectric's system or
 * application resources.
 */
package android.content.res;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
        // The instance goes through initMiuiResource before the type checks, so the check on it
        // covers an initialised object, not only a freshly created one.
        factory.initMiuiResource(resources, "com.example");

        assertTrue(resources instanceof MiuiResources);
        assertTrue(factory.createResources() instanceof MiuiResources);
        assertTrue(factory.createResources(getClass().getClassLoader()) instanceof MiuiResources);
        assertTrue(factory.createResourcesImpl(system.getAssets(), system.getDisplayMetrics(), system.getConfiguration(),
                new DisplayAdjustments()) instanceof MiuiResourcesImpl);
        assertTrue(factory.createTypedArray(resources) instanceof MiuiTypedArray);
    }

    /**
     * A preloaded drawable is reused unless the theme overlays its id (resources that overlay id 1
     * stand for the device's theme-aware ones); stock resources have no overlay drawable to load.
     */
    @Test
    public void preloadedDrawablesGiveWayToTheThemesOverlays() {
        IMiuiResource factory = new IMiuiResourceImpl();
        Resources stock = RuntimeEnvironment.getApplication().getResources();
        // The anonymous subclass reuses the stock assets, metrics and configuration and changes
        // only the overlay answer, so any difference from stock comes from isPreloadOverlayed
        // alone.
        Resources themed = new Resources(stock.getAssets(), stock.getDisplayMetrics(), stock.getConfiguration()) {
            public boolean isPreloadOverlayed(int id) {
                return id == 1;
            }
        };
        Drawable.ConstantState state = new ColorDrawable(0).getConstantState();

        // With no cached state there is nothing to reuse, so the result is null whatever the
        // overlay answer.
        assertNull(factory.getPreloadedDrawable(null, themed, 1));
        // Trace of the three cases: themed resources with id 1 drop the state, the same resources
        // with id 2 keep it, and stock resources with id 1 keep it because stock resources report
        // no overlay.
        assertNull(factory.getPreloadedDrawable(state, themed, 1));
        assertSame(state, factory.getPreloadedDrawable(state, themed, 2));
        assertSame(state, factory.getPreloadedDrawable(state, stock, 1));
        // An empty TypedValue is enough here, since stock resources give null before its contents
        // matter.
        assertNull(factory.loadOverlayDrawable(stock, new TypedValue(), 1));
    }
}
