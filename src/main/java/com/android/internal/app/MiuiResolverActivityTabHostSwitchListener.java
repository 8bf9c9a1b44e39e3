/*
 * Same listener interface, but it holds only a TabHost, which it hands to the static
 * MiuiResolverActivity.handleTabsSwitchOnWork; no activity is kept.
 */
package com.android.internal.app;

import android.widget.TabHost;

public final class MiuiResolverActivityTabHostSwitchListener implements AbstractMultiProfilePagerAdapter.OnSwitchOnWorkSelectedListener {
    public final TabHost tabHost;

    public MiuiResolverActivityTabHostSwitchListener(TabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override // com.android.internal.app.AbstractMultiProfilePagerAdapter.OnSwitchOnWorkSelectedListener
    public final void onSwitchOnWorkSelected() {
        MiuiResolverActivity.handleTabsSwitchOnWork(this.tabHost);
    }
}
