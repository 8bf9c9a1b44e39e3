/*
 * Package monitor for the resolver. Whenever some packages change, it refreshes the list adapter
 * and then updates the profile view button.
 */
package com.android.internal.app;

import com.android.internal.content.PackageMonitor;

class MiuiResolverActivityPackageMonitor extends PackageMonitor {
    final MiuiResolverActivity activity;
    final ResolverListAdapter listAdapter;

    MiuiResolverActivityPackageMonitor(MiuiResolverActivity miuiResolverActivity, ResolverListAdapter resolverListAdapter) {
        this.activity = miuiResolverActivity;
        this.listAdapter = resolverListAdapter;
    }

    /**
     * Returns true for every change, whatever the package, uid or components.
     */
    public boolean onPackageChanged(String packageName, int uid, String[] components) {
        return true;
    }

    public void onSomePackagesChanged() {
        this.listAdapter.handlePackagesChanged();
        // This runs after the adapter refresh, so the button is updated only once the list has
        // been refreshed.
        this.activity.updateProfileViewButton();
    }
}
