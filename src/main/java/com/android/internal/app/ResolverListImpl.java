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
    List<ResolverActivity.ResolvedComponentInfo> mInitializedResolveList;
    private boolean mShowServiceTargets = false;

    /**
     * Outside the AOSP share sheet, this counts every row of the adapter, not only ranked targets.
     */
    public int getRankedTargetCount(ChooserListAdapter mchooseAdapter) {
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return mchooseAdapter.getRankedTargetCount();
        }
        return ((ResolverListAdapter) mchooseAdapter).getCount();
    }

    /**
     * Returns the given info unchanged when list is non-null or the AOSP sheet is on. Only the
     * remaining case builds a new one.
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

    public void setcurrentResolveList(List<ResolverActivity.ResolvedComponentInfo> r) {
        this.mInitializedResolveList = r;
    }

    @Override // com.android.internal.app.ResolverListStub
    public List<ResolverActivity.ResolvedComponentInfo> getInitializedResolveList() {
        return this.mInitializedResolveList;
    }

    /**
     * Legacy total is service targets plus original plus caller targets. For example, 3 + 5 + 1
     * gives 9.
     */
    public int getCount(int original, ChooserListAdapter mchooseAdapter, List<ChooserTargetInfo> ref4) {
        return ResolverActivityStub.getInstance().useAospShareSheet() ? mchooseAdapter.getRankedTargetCount() + mchooseAdapter.getAlphaTargetCount() + mchooseAdapter.getSelectableServiceTargetCount() + mchooseAdapter.getCallerTargetCount() : getServiceTargetCountLegacy(mchooseAdapter, ref4) + original + mchooseAdapter.getCallerTargetCount();
    }

    /**
     * When service targets are shown on the legacy path, list must be non-null.
     */
    public int getServiceTargetCountLegacy(ChooserListAdapter mchooseAdapter, List<ChooserTargetInfo> list) {
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return mchooseAdapter.getServiceTargetCount();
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
     * A recommendable entry shifts indices by one, so position 2 reads list index 3. The list must
     * reach position + skip.
     */
    public TargetInfo getposition(TargetInfo target, int position, List<DisplayResolveInfo> list, ResolverListAdapter.ResolverListCommunicator mResolverListCommunicator) {
        if (ResolverActivityStub.getInstance().useAospShareSheet()) {
            return target;
        }
        int skip = mResolverListCommunicator.getRecommendable() ? 1 : 0;
        return list.get(position + skip);
    }
}
