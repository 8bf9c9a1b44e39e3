/*
 * Stand-in for the device's free-drag rule service (a system service on the device, registered
 * as "MiuiFreeDragService"): it hands out the block rules it holds, those of every package, and
 * MiuiFreeDragFilter keeps the ones of its own package. Tests register it under the name.
 */
package miui.freedrag;

import java.util.ArrayList;
import java.util.List;

public class MiuiFreeDragService extends IMiuiFreeDragService.Stub {
    public static final String NAME = "MiuiFreeDragService";

    private final List<FilterRule> mRules = new ArrayList<>();

    public void addRule(FilterRule rule) {
        mRules.add(rule);
    }

    @Override
    public List<FilterRule> getFilterRules() {
        return new ArrayList<>(mRules);
    }
}
