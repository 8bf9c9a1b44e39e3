/*
 * Overlay: the members of com.android.internal.app.ChooserActivity that the device framework opens
 * (private in stock; their stock bodies stay) for its own chooser, MiuiChooserActivity.
 */
package com.android.internal.app;

import android.app.prediction.AppTarget;
import android.content.pm.ShortcutManager;
import android.os.UserHandle;
import android.view.View;

import java.util.List;

public class ChooserActivity {
    boolean mRemoveSharedElements;
    int mScrollStatus;

    void handlePackagesChanged(ResolverListAdapter listAdapter) {
        throw new UnsupportedOperationException();
    }

    void onCopyButtonClicked(View view) {
        throw new UnsupportedOperationException();
    }

    void sendShareShortcutInfoList(List<ShortcutManager.ShareShortcutInfo> resultList, ChooserListAdapter chooserListAdapter, List<AppTarget> appTargets, UserHandle userHandle) {
        throw new UnsupportedOperationException();
    }

    void setHorizontalScrollingEnabled(boolean enabled) {
        throw new UnsupportedOperationException();
    }
}
