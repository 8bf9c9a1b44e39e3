/*
 * Checks how the force-dark tag utilities describe a view's place in the hierarchy as a JSON array
 * of ancestor conditions. It also checks how a subtree is exported as nested JSON with each view's
 * force-dark switch. The export runs only after ForceDarkHost has put each view's force-dark state
 * and render-node hook in place.
 */
package android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForceDarkViewTagUtilsTest {
    /**
     * The conditions name the direct parent, then at most two more ancestors with a usable id
     * ("icon" is too short), each with its distance from the parent. A subtree's exported config
     * carries each view's force-dark switch and usage hints (the render node's natives answer
     * Robolectric's defaults here), the conditions and the children.
     */
    @Test
    public void conditionsNameParentAndIdentifiedAncestors() throws Exception {
        // setupActivity leaves the activity resumed, so setContentView below puts outer inside the
        // window's content frame, which the third condition names as content.
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout outer = new FrameLayout(activity);
        outer.setId(android.R.id.text1);
        LinearLayout middle = new LinearLayout(activity);
        middle.setId(android.R.id.icon);
        FrameLayout inner = new FrameLayout(activity);
        // Going up from view the chain is inner, middle (id icon), outer (id text1), then the
        // content frame.
        View view = new View(activity);
        inner.addView(view);
        middle.addView(inner);
        outer.addView(middle);
        activity.setContentView(outer);

        JSONArray conditions = ForceDarkViewTagUtils.generateViewConditions(view);

        assertEquals(3, conditions.length());
        JSONObject parent = conditions.getJSONObject(0);
        assertEquals(FrameLayout.class.getName(), parent.getString("viewName"));
        assertEquals(0, parent.getInt("parent"));
        assertFalse(parent.has("id"));
        // Distance is counted from the parent: inner to middle is 1, middle to outer is 2.
        assertEquals(2, conditions.getJSONObject(1).getInt("parent"));
        assertEquals("text1", conditions.getJSONObject(1).getString("id"));
        assertEquals("content", conditions.getJSONObject(2).getString("id"));
        // inner never had an id set, so it has no id name to give.
        assertNull(ForceDarkViewTagUtils.getViewId(inner));

        // Each view in the exported subtree needs a state and a hook before the export. view's
        // state is switched off so that the child's entry differs from its parent's.
        ForceDarkHost.stateOf(inner);
        ForceDarkHost.hookOf(inner);
        ForceDarkHost.stateOf(view).setForceDarkAllowed(false);
        ForceDarkHost.hookOf(view);
        JSONObject config = ForceDarkViewTagUtils.generateViewTreeConfig(inner);
        assertEquals(FrameLayout.class.getName(), config.getString("viewName"));
        assertTrue(config.getBoolean("forceDark"));
        assertEquals(0, config.getInt("usage"));
        assertEquals(-1, config.getInt("backgroundUsage"));
        // These conditions belong to inner itself, counting middle as its direct parent, then
        // outer and the content frame.
        assertEquals(3, config.getJSONArray("conditions").length());
        JSONObject child = config.getJSONArray("children").getJSONObject(0);
        assertEquals(View.class.getName(), child.getString("viewName"));
        assertFalse(child.getBoolean("forceDark"));
        assertEquals(3, child.getJSONArray("conditions").length());
    }
}
