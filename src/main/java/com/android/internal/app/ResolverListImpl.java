/*
 * Adjusts chooser and resolver list counts, positions and display entries according to
 * ResolverActivityStub.getInstance().useAospShareSheet(). When that returns true, every method
 * defers to the adapter or returns its input. Otherwise the legacy path uses two pieces of state
 * that callers set beforehand: the stored resolve list and the show-service-targets flag.
 */
package com.android.internal.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.android.internal.app.chooser.ChooserTargetInfo;
import com.android.internal.app.chooser.DisplayResolveInfo;
import com.android.internal.app.chooser.TargetInfo;

import java.util.List;

public class ResolverListImpl extends ResolverListStub {
    private static final int MAX_SERVICE_TARGETS = 8;
    private static final String TAG = "ResolverListImpl";
    /**
     * Set only by setcurrentResolveList and returned unchanged by getInitializedResolveList; it
     * stays null until the setter is called.
     */
    List<ResolverActivity.ResolvedComponentInfo> mInitializedResolveList;
    /**
     * Consulted only on the legacy path of getServiceTargetCountLegacy; while false, that path
     * counts zero service targets.
     */
    private boolean mShowServiceTargets = false;

    public int getRankedTargetCount(ChooserListAdapter chooserListAdapter) {
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return chooserListAdapter.getRankedTargetCount();
        }
        // On the legacy path the adapter is treated as a plain ResolverListAdapter, so the total
        // item count is returned instead of the ranked count.
        return ((ResolverListAdapter) chooserListAdapter).getCount();
    }

    /**
     * Returns the given displayResolveInfo unchanged when list is non-null or the AOSP sheet is in
     * use. Only when list is null on the legacy path is a new entry built, and then
     * displayResolveInfo itself is discarded.
     */
    public DisplayResolveInfo makeDisplayResolveInfo(DisplayResolveInfo displayResolveInfo, Intent intent, ResolveInfo resolveInfo, CharSequence displayLabel, CharSequence extendedInfo, Intent resolveIntent, ResolverListAdapter.ResolveInfoPresentationGetter pag, List<ResolveInfo> list) {
        if (list != null) {
            return displayResolveInfo;
        }
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return displayResolveInfo;
        }
        return new DisplayResolveInfo(intent, resolveInfo, displayLabel, extendedInfo, resolveIntent, pag);
    }

    public void setcurrentResolveList(List<ResolverActivity.ResolvedComponentInfo> resolveList) {
        this.mInitializedResolveList = resolveList;
    }

    @Override // com.android.internal.app.ResolverListStub
    public List<ResolverActivity.ResolvedComponentInfo> getInitializedResolveList() {
        return this.mInitializedResolveList;
    }

    /**
     * Legacy example: with original 5, the flag set, 3 service targets and 1 caller target, the
     * result is 3 + 5 + 1 = 9. The AOSP path ignores original and serviceTargets and sums the
     * adapter's four counts.
     */
    public int getCount(int original, ChooserListAdapter chooserListAdapter, List<ChooserTargetInfo> serviceTargets) {
        return ResolverActivityStub.getInstance().useAospShareSheet() ? chooserListAdapter.getRankedTargetCount() + chooserListAdapter.getAlphaTargetCount() + chooserListAdapter.getSelectableServiceTargetCount() + chooserListAdapter.getCallerTargetCount() : getServiceTargetCountLegacy(chooserListAdapter, serviceTargets) + original + chooserListAdapter.getCallerTargetCount();
    }

    /**
     * On the legacy path, list must be non-null when mShowServiceTargets is true, because
     * list.size() is called on it.
     */
    public int getServiceTargetCountLegacy(ChooserListAdapter chooserListAdapter, List<ChooserTargetInfo> list) {
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return chooserListAdapter.getServiceTargetCount();
        }
        if (this.mShowServiceTargets) {
            return list.size();
        }
        return 0;
    }

    @Override // com.android.internal.app.ResolverListStub
    public void setShowServiceTargets(boolean showServiceTargets) {
        this.mShowServiceTargets = showServiceTargets;
    }

    /**
     * Legacy path: when the communicator is recommendable, one leading entry is skipped. For
     * example, position 2 reads list index 3, and position + skip at or beyond the list size
     * throws IndexOutOfBoundsException.
     */
    public TargetInfo getposition(TargetInfo target, int position, List<DisplayResolveInfo> list, ResolverListAdapter.ResolverListCommunicator resolverListCommunicator) {
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return target;
        }
        int skip = resolverListCommunicator.getRecommendable() ? 1 : 0;
        return list.get(position + skip);
    }
}
