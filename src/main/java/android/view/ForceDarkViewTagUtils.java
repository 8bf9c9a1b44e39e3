/*
 * Builds JSON descriptions of views for force-dark configuration, and stores or reads a
 * ForceDarkViewConfig as a keyed tag on a view's force-dark state. generateViewConfig records a
 * view's class, force-dark flag, usage hints and readable resource id, and can recurse into
 * children and attach ancestor conditions. Those conditions come from generateViewConditions,
 * which walks up the parent chain picking anchor ancestors. Anchors above the direct parent need a
 * readable id or a class that getRareViewName finds rare in a class-frequency count of the tree.
 */
package android.view;

import android.config.ForceDarkViewConfig;
import android.graphics.RenderNodeStubImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForceDarkViewTagUtils {

    /**
     * Key under which the config object is kept among the force-dark state's keyed tags; the
     * getter and setter below both use it.
     */
    public static final int FORCE_DARK_VIEW_TAG_CONFIG = 1;

    /**
     * Counts the ViewGroups in the subtree rooted at p_view, itself included, and tallies each
     * one's class name in p_map; plain views are neither counted nor recorded. Example: a root
     * FrameLayout holding two LinearLayouts and a TextView gives 3 and {FrameLayout: 1,
     * LinearLayout: 2}.
     */
    private static int calculateFrequency(Map<String, Integer> p_map, View p_view) {
        if (p_view == null || p_map == null) return 0;
        int count = 0;
        if (p_view instanceof ViewGroup) {
            String className = p_view.getClass().getName();
            p_map.put(className, p_map.getOrDefault(className, 0) + 1);
            count += 1;
            for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++) {
                count += calculateFrequency(p_map, ((ViewGroup) p_view).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * The direct parent (depth 0) always qualifies as an anchor; higher ancestors qualify only
     * with an id accepted by isViewIdValid or a class name in the rare list.
     */
    private static boolean canBeAnchorView(View p_view, ArrayList<String> p_rareViewName, int p_conditionDepth) {
        if (p_view == null) return false;
        if (p_conditionDepth == 0) return true;
        if (isViewIdValid(getViewId(p_view))) return true;
        String className = p_view.getClass().getName();
        if (p_rareViewName != null && p_rareViewName.contains(className)) return true;
        return false;
    }

    public static JSONArray generateViewConditions(View p_view) {
        return generateViewConditions(p_view, null);
    }

    /**
     * Walks from the direct parent upward while the parent is a ViewGroup, so it stops at the view
     * root, and emits at most three anchors. Each entry's parent field is its depth, counted from
     * 0 for the direct parent, and index is fixed at -1. Without a rare list, one is computed from
     * the window's root view, so the view must be attached.
     */
    public static JSONArray generateViewConditions(View p_view, ArrayList<String> p_rareViewName) {
        if (p_view == null) return null;
        if (p_rareViewName == null) {
            View rootView = p_view.getViewRootImpl().mView;
            p_rareViewName = getRareViewName(rootView);
        }
        ViewParent viewParent = p_view.getParent();
        JSONArray conditions = new JSONArray();
        int conditionDepth = 0;
        int forceDarkConditionCount = 0;
        while (viewParent instanceof ViewGroup) {
            // Only accepted anchors count toward the cap of three, while the depth advances for
            // every level climbed.
            if (forceDarkConditionCount >= 3) break;
            if (canBeAnchorView((View) viewParent, p_rareViewName, conditionDepth)) {
                try {
                    JSONObject conditionJson = new JSONObject();
                    View parentAsView = (View) viewParent;
                    conditionJson.put("viewName", parentAsView.getClass().getName());
                    conditionJson.put("parent", conditionDepth);
                    conditionJson.put("index", -1);
                    String id = getViewId(parentAsView);
                    if (id != null && isViewIdValid(id)) {
                        conditionJson.put("id", id);
                    }
                    conditions.put(conditionJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                forceDarkConditionCount++;
            }
            viewParent = viewParent.getParent();
            conditionDepth++;
        }
        return conditions;
    }

    /**
     * When the rare list is absent it is computed once from p_view's own subtree and handed down,
     * so the recursion does not recount the tree at every level. With p_isExportCondition each
     * node also carries its ancestor conditions.
     */
    public static JSONObject generateViewConfig(View p_view, ArrayList<String> p_rareViewName,
                                                boolean p_isExportCondition, boolean p_isRecursive)
            throws JSONException {
        if (p_view == null) return new JSONObject();
        JSONObject viewConfig = new JSONObject();
        // -1 marks a view with no background render node; otherwise the background node's own
        // usage hint is reported.
        int backgroundUsage = -1;
        viewConfig.put("viewName", p_view.getClass().getName());
        viewConfig.put("forceDark", p_view.getForceDarkState().isForceDarkAllowed());
        viewConfig.put("usage", p_view.getForceDarkState().getForceDarkUsageHint());
        if (p_view.mBackgroundRenderNode != null) {
            backgroundUsage = ((RenderNodeStubImpl) p_view.mBackgroundRenderNode.getRenderNodeStub()).getForceDarkUsageHint();
        }
        viewConfig.put("backgroundUsage", backgroundUsage);
        String id = getViewId(p_view);
        if (id != null && isViewIdValid(id)) {
            viewConfig.put("id", id);
        }
        if (p_rareViewName == null) {
            p_rareViewName = getRareViewName(p_view);
        }
        if (p_isExportCondition) {
            viewConfig.put("conditions", generateViewConditions(p_view, p_rareViewName));
        }
        if (p_isRecursive && p_view instanceof ViewGroup) {
            JSONArray children = new JSONArray();
            for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++) {
                children.put(generateViewConfig(((ViewGroup) p_view).getChildAt(i),
                        p_rareViewName, p_isExportCondition, p_isRecursive));
            }
            viewConfig.put("children", children);
        }
        return viewConfig;
    }

    public static JSONObject generateViewTreeConfig(View p_view) throws JSONException {
        return generateViewConfig(p_view, null, true, true);
    }

    /**
     * Returns null when the view's force-dark state is another implementation or the tag under the
     * key holds some other type.
     */
    public static ForceDarkViewConfig getForceDarkViewConfig(View p_view) {
        ViewForceDarkStateStub viewForceDarkState = p_view.getForceDarkState();
        if (viewForceDarkState instanceof ViewForceDarkStateImpl) {
            Object tag = ((ViewForceDarkStateImpl) viewForceDarkState).getForceDarkTag(FORCE_DARK_VIEW_TAG_CONFIG);
            if (tag instanceof ForceDarkViewConfig) {
                return (ForceDarkViewConfig) tag;
            }
        }
        return null;
    }

    /**
     * Names ViewGroup classes making up under 5 percent of the ViewGroups counted below p_view.
     * Example: 40 groups give a threshold of 2.0, so classes seen once are rare; 20 groups give
     * 1.0, and no counted class is rare. A tree with no ViewGroups gives an empty list.
     */
    private static ArrayList<String> getRareViewName(View p_view) {
        Map<String, Integer> map = new HashMap<>();
        double total = calculateFrequency(map, p_view);
        ArrayList<String> result = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() < total * 0.05) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * Returns null when the resource lookup throws, as it does for an id with no resource entry.
     */
    public static String getViewId(View p_view) {
        String id = null;
        try {
            id = p_view.getResources().getResourceEntryName(p_view.mID);
        } catch (Exception ignored) {
        }
        return id;
    }

    /**
     * An id counts as readable when splitting on underscores yields more than one part, or else
     * when it is not a plain integer and is longer than four characters. Examples: "title_text"
     * passes, "12345" fails, "title" passes, "btn" fails.
     */
    private static boolean isViewIdValid(String p_viewId) {
        if (p_viewId == null) return false;
        if (p_viewId.split("_").length > 1) return true;
        try {
            Integer.parseInt(p_viewId);
        } catch (Exception ignored) {
            return p_viewId.length() > 4;
        }
        return false;
    }

    /**
     * When the view's force-dark state is another implementation, the call does nothing.
     */
    public static void setForceDarkViewConfig(View p_view, ForceDarkViewConfig p_config) {
        ViewForceDarkStateStub viewForceDarkState = p_view.getForceDarkState();
        if (viewForceDarkState instanceof ViewForceDarkStateImpl) {
            ((ViewForceDarkStateImpl) viewForceDarkState).setForceDarkKeyedTag(FORCE_DARK_VIEW_TAG_CONFIG, p_config);
        }
    }
}
