/*
 * Exercises how FontManagerStub replaces typefaces when no platform or theme font files exist.
 * Also tests TypefaceUtils.recordApplication, which loads font and layout-engine settings on
 * AsyncTask's shared pool. The named helper attaches names, and family reads back which stock
 * family a hook returned.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.FontManagerStub;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.provider.Settings;

import java.util.concurrent.ThreadPoolExecutor;

import miui.util.font.FontNameUtil;
import miui.util.font.LayoutEngineUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypefaceUtilsTest {
    /** A typeface of the given family, named as the framework names the fonts it creates. */
    private static Typeface named(String name) {
        Typeface typeface = Typeface.create(name, Typeface.NORMAL);
        FontNameUtil.setFontNames(typeface, new String[] {name});
        return typeface;
    }

    private static String family(Typeface typeface) {
        // Reads the family name that Robolectric's shadow recorded when the typeface was created.
        // This is how the tests tell which font a hook handed back.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    /** Without MiSans or theme files the stock fonts serve: MIUI and theme names go back to theirs. */
    @Test
    public void fontHookGivesTheStockFamilyWithoutMiuiFonts() {
        FontManagerStub fonts = FontManagerStub.get();
        Typeface stock = named("sans-serif");

        // A named font of a given weight resolves to the stock family of the same weight, here
        // medium.
        assertEquals("sans-serif-medium", family(fonts.getReplacedFont(named("mipro-medium"), Typeface.NORMAL, 16f)));
        assertEquals("sans-serif", family(fonts.getReplacedFont(named("miui"), Typeface.NORMAL, 16f)));
        // The theme- prefix and the @2 suffix are dropped, leaving the stock light family.
        assertEquals("sans-serif-light", family(fonts.checkFont(named("theme-sans-serif-light@2"), 16f)));
        // A stock typeface comes back as the very same object from all three hooks, including when
        // a BOLD style is requested.
        assertSame(stock, fonts.getReplacedFont(stock, Typeface.BOLD, 16f));
        assertSame(stock, fonts.checkFont(stock, 16f));
        assertSame(stock, fonts.useVarFont(stock, 16f));
    }

    @Test
    public void recordedApplicationLoadsTheFontAndLayoutSettingsInTheBackground() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Written before recordApplication, so the background load reads 0 and leaves the engine
        // off.
        Settings.Global.putInt(application.getContentResolver(), "miui_layout_engine", 0);

        TypefaceUtils.recordApplication(application);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls until every task submitted to the shared pool has completed, because
        // recordApplication returns before the load has finished.
        while (pool.getCompletedTaskCount() < pool.getTaskCount()) {
            Thread.sleep(10);
        }

        assertSame(application, TypefaceUtils.getContext());
        assertEquals(false, LayoutEngineUtils.isMiuiLayoutEngineEnabled());
        Settings.Global.putInt(application.getContentResolver(), "miui_layout_engine", 1);
        // updateLayoutEngine reads the setting again on demand, so the change is seen without
        // recording the application a second time.
        LayoutEngineUtils.updateLayoutEngine();
        assertEquals(true, LayoutEngineUtils.isMiuiLayoutEngineEnabled());
    }
}
