/*
 * Checks how MiuiHandwritingManager gets per-page handwriting config from the input service. The
 * first test registers a MiuiInputManagerService that holds a JSON config, then asks for a page
 * named in it and for pages that get the entries listed under page "*". The second test makes the
 * service unavailable and feeds bad text to MiuiHandwritingConfigUtils.parseHandwritingConfig,
 * expecting an empty result each time.
 */
package miui.hardware.input.handwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;
import android.os.StandInServices;

import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.MiuiInputManagerService;
import miui.hardware.input.handwriting.config.HandwritingEnabledViewConfig;
import miui.hardware.input.handwriting.config.HandwritingExpandViewConfig;
import miui.hardware.input.handwriting.config.HandwritingExpandViewInfo;
import miui.hardware.input.handwriting.config.HandwritingPageConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MiuiHandwritingManagerTest {
    private static final String NOTE = "com.example.NoteActivity";
    /**
     * Enabled views, disabled gestures and disabled undo/redo are listed under NOTE, while expand
     * views appear only under page "*"; each entry names page, id and className.
     */
    private static final String CONFIG = "{\"enabledViews\":[{\"page\":\"" + NOTE + "\",\"id\":\"title\","
            + "\"className\":\"*\",\"autoHandwritingEnabled\":true}],"
            + "\"expandViews\":[{\"page\":\"*\",\"id\":\"editor\",\"className\":\"android.widget.EditText\","
            + "\"expandViews\":[{\"id\":\"card\",\"className\":\"*\",\"level\":2}]}],"
            + "\"disabledGestures\":[{\"page\":\"" + NOTE + "\",\"id\":\"*\",\"className\":\"*\",\"disabledGestures\":5}],"
            + "\"disabledUndoRedo\":[{\"page\":\"" + NOTE + "\",\"id\":\"body\",\"className\":\"*\"}]}";

    @Before
    public void setUp() {
        // Both cached instances are cleared so getInstance binds to the service this test
        // registers, not one left from another test.
        ReflectionHelpers.setStaticField(MiuiInputManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MiuiHandwritingManager.class, "sInstance", null);
    }

    @Test
    public void pagesGetTheirConfigFromTheInputServiceWithTheSharedPageAsFallback() {
        MiuiInputManagerService service = new MiuiInputManagerService();
        service.setHandwritingEnabled(true);
        service.setHandwritingAppConfig(CONFIG);
        StandInServices.add(MiuiInputManager.SERVICE_NAME, RemoteBinder.of(service));
        MiuiHandwritingManager manager = MiuiHandwritingManager.getInstance();

        HandwritingPageConfig note = manager.getPageConfig(NOTE);
        HandwritingEnabledViewConfig title = note.getEnabledConfigs().iterator().next();
        assertEquals("title", title.getId());
        assertTrue(title.isAutoHandwritingEnabled());
        assertEquals(5, note.getDisabledGestureConfigs().iterator().next().getDisabledGestures());
        assertEquals("body", note.getDisabledUndoRedoConfigs().iterator().next().getId());
        // NOTE has entries of its own, and its config does not include the expand view listed
        // under "*".
        assertTrue(note.getExpandConfigs().isEmpty());
        // A page the config does not name gets the "*" entries: the EditText editor with one
        // expand view, card at level 2, and no enabled views.
        HandwritingPageConfig list = manager.getPageConfig("com.example.ListActivity");
        HandwritingExpandViewConfig editor = list.getExpandConfigs().iterator().next();
        assertEquals("android.widget.EditText", editor.getClassName());
        HandwritingExpandViewInfo card = editor.getExpandViewConfigs().iterator().next();
        assertEquals("card", card.getId());
        assertEquals(2, card.getLevel());
        assertTrue(list.getEnabledConfigs().isEmpty());

        // Setting the service's config to {} afterwards does not change the answer: another
        // unnamed page returns the very object ListActivity got.
        service.setHandwritingEnabled(true);
        service.setHandwritingAppConfig("{}");
        assertSame(list, manager.getPageConfig("com.example.OtherActivity"));
    }

    @Test
    public void withoutTheServiceOrWithBadTextEveryPageGetsAnEmptyConfig() {
        ShadowServiceManager.setServiceAvailability(MiuiInputManager.SERVICE_NAME, false);
        MiuiHandwritingManager manager = MiuiHandwritingManager.getInstance();

        HandwritingPageConfig page = manager.getPageConfig(NOTE);
        assertTrue(page.getEnabledConfigs().isEmpty());
        assertTrue(page.getExpandConfigs().isEmpty());
        // Without the service, each call builds a new empty config instead of returning the same
        // one.
        assertNotSame(page, manager.getPageConfig(NOTE));
        assertTrue(MiuiHandwritingConfigUtils.parseHandwritingConfig(null).isEmpty());
        assertTrue(MiuiHandwritingConfigUtils.parseHandwritingConfig("[]").isEmpty());
        // This entry lacks className and autoHandwritingEnabled, and the parse returns an empty
        // result rather than a partial one.
        assertTrue(MiuiHandwritingConfigUtils.parseHandwritingConfig(
                "{\"enabledViews\":[{\"page\":\"" + NOTE + "\",\"id\":\"title\"}]}").isEmpty());
    }
}
