/*
 * Tests the force-dark config parser. parseForceDarkAppConfig reads an app's JSON into activity,
 * view and global view lists, then folds in an "amend" config that arrives as an escaped JSON
 * string inside the same object. parseForceDarkViewConfigs reads a bare view array. Broken input
 * yields null or a shortened list rather than an exception.
 */
package android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceDarkConfigUtilsTest {
    /** An app's config with its amend: new amend activities go in front, amend views before the app's. */
    @Test
    public void parsesAndFoldsTheAmend() {
        // The amend is a JSON document stored as a string value, so each quote is escaped twice:
        // once for Java and once inside the outer JSON.
        String amend = "{\\\"forceDarkActivityConfigList\\\":["
                + "{\\\"activityName\\\":\\\"A\\\",\\\"forceDark\\\":true},"
                + "{\\\"activityName\\\":\\\"B\\\",\\\"forceDark\\\":true},"
                + "{\\\"activityName\\\":\\\"C\\\",\\\"forceDark\\\":true,\\\"forceDarkViewConfigList\\\":[{\\\"viewName\\\":\\\"x\\\"}]}],"
                + "\\\"forceDarkViewGlobalConfigList\\\":[{\\\"viewName\\\":\\\"g2\\\"}]}";
        // The app's own config has activity C with view z, whose position condition sits at index
        // 2, and one global view g1.
        ForceDarkAppConfig config = ForceDarkConfigUtils.parseForceDarkAppConfig("{\"forceDark\":true,\"mainRule\":2,"
                + "\"forceDarkActivityConfigList\":[{\"activityName\":\"C\",\"forceDark\":false,"
                + "\"forceDarkViewConfigList\":[{\"viewName\":\"z\",\"usage\":1,"
                + "\"conditions\":[{\"viewName\":\"p\",\"parent\":1,\"index\":2}]}]}],"
                + "\"forceDarkViewGlobalConfigList\":[{\"viewName\":\"g1\"}],"
                + "\"amend\":\"" + amend + "\"}");

        assertTrue(config.isForceDark());
        assertEquals(2, config.getMainRule());
        List<ForceDarkActivityConfig> activities = config.getForceDarkActivityConfigList();
        // A and B exist only in the amend and end up in front in reverse order. C appears in both,
        // so it keeps its place and gains the amend's view x ahead of the app's z.
        assertEquals("B", activities.get(0).getActivityName());
        assertEquals("A", activities.get(1).getActivityName());
        ForceDarkActivityConfig c = activities.get(2);
        assertEquals("C", c.getActivityName());
        assertEquals("x", c.getForceDarkViewConfigList().get(0).getViewName());
        ForceDarkViewConfig z = c.getForceDarkViewConfigList().get(1);
        assertEquals(1, z.getUsage());
        assertEquals(2, z.getForceDarkViewPositionInfoList().get(0).getIndex());
        // The amend's global view g2 also comes before the app's g1.
        assertEquals("g2", config.getForceDarkViewGlobalConfigList().get(0).getViewName());
        assertEquals("g1", config.getForceDarkViewGlobalConfigList().get(1).getViewName());
    }

    /** Bad input: no config for empty or broken JSON; a list stops at its first bad entry. */
    @Test
    public void badInput() throws Exception {
        assertNull(ForceDarkConfigUtils.parseForceDarkAppConfig(""));
        // A non-boolean forceDark makes the whole parse fail and return null.
        assertNull(ForceDarkConfigUtils.parseForceDarkAppConfig("{\"forceDark\":\"maybe\"}"));
        List<ForceDarkViewConfig> views = ForceDarkConfigUtils.parseForceDarkViewConfigs(
                new JSONArray("[{\"viewName\":\"a\"},{\"id\":\"b\"},{\"viewName\":\"c\"}]"));
        // The second entry has no viewName, so parsing stops there and "c" is dropped too. The one
        // view kept has usage -1, since none was given.
        assertEquals(1, views.size());
        assertEquals(-1, views.get(0).getUsage());
    }
}
