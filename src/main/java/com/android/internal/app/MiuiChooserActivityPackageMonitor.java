/*
 * Package monitor for the chooser. Whenever PackageMonitor reports that some packages changed, it
 * asks MiuiChooserActivity.callHandlePackagesChanged to refresh the list adapter captured at
 * construction.
 */
package com.android.internal.app;

import com.android.internal.content.PackageMonitor;

class MiuiChooserActivityPackageMonitor extends PackageMonitor {
    final MiuiChooserActivity activity;
    final ResolverListAdapter listAdapter;

    MiuiChooserActivityPackageMonitor(MiuiChooserActivity miuiChooserActivity, ResolverListAdapter resolverListAdapter) {
        this.activity = miuiChooserActivity;
        this.listAdapter = resolverListAdapter;
    }

    public void onSomePackagesChanged() {
        MiuiChooserActivity.callHandlePackagesChanged(this.activity, this.listAdapter);
    }
}
