/*
 * Listener for the switch-on-work action of the multi-profile pager. On selection it calls
 * MiuiResolverActivity.handleSwitchOnWork with the activity captured at construction.
 */
package com.android.internal.app;

public final class MiuiResolverActivitySwitchOnWorkListener implements AbstractMultiProfilePagerAdapter.OnSwitchOnWorkSelectedListener {
    public final MiuiResolverActivity activity;

    public MiuiResolverActivitySwitchOnWorkListener(MiuiResolverActivity miuiResolverActivity) {
        this.activity = miuiResolverActivity;
    }

    @Override // com.android.internal.app.AbstractMultiProfilePagerAdapter.OnSwitchOnWorkSelectedListener
    public final void onSwitchOnWorkSelected() {
        MiuiResolverActivity.handleSwitchOnWork(this.activity);
    }
}
