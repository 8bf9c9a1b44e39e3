/*
 * Stand-in for the device framework's hook com.android.internal.app.ResolverListStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.app;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.android.internal.app.chooser.ChooserTargetInfo;
import com.android.internal.app.chooser.DisplayResolveInfo;
import com.android.internal.app.chooser.TargetInfo;
import java.util.List;

public abstract class ResolverListStub {
    public abstract int getCount(int original, ChooserListAdapter chooserListAdapter, List<ChooserTargetInfo> serviceTargets);

    public abstract List<ResolverActivity.ResolvedComponentInfo> getInitializedResolveList();

    public abstract int getRankedTargetCount(ChooserListAdapter chooserListAdapter);

    public abstract int getServiceTargetCountLegacy(ChooserListAdapter chooserListAdapter, List<ChooserTargetInfo> list);

    public abstract TargetInfo getposition(TargetInfo target, int position, List<DisplayResolveInfo> list, ResolverListAdapter.ResolverListCommunicator resolverListCommunicator);

    public abstract DisplayResolveInfo makeDisplayResolveInfo(DisplayResolveInfo displayResolveInfo, Intent intent, ResolveInfo resolveInfo, CharSequence displayLabel, CharSequence extendedInfo, Intent resolveIntent, ResolverListAdapter.ResolveInfoPresentationGetter pag, List<ResolveInfo> list);

    public abstract void setShowServiceTargets(boolean showServiceTargets);

    public abstract void setcurrentResolveList(List<ResolverActivity.ResolvedComponentInfo> resolveList);
}
