/*
 * Holds a version number and a list of FilterRule; getRules hands out the live list, so callers
 * change it in place.
 */
package miui.freedrag;

import java.util.ArrayList;
import java.util.List;

public class FilterRuleData {
    private final List<FilterRule> rules = new ArrayList<>();
    private long version;

    public List<FilterRule> getRules() {
        return this.rules;
    }

    public long getVersion() {
        return this.version;
    }
}
