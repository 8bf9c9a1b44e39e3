package com.android.internal.app;

import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.internal.widget.ViewPager;

/**
 * A tab switch carries the widget, host and pager captured here. tabId is the tab id that TabHost
 * reports, passed through unchanged.
 */
public final class MiuiResolverActivityTabChangeListener implements TabHost.OnTabChangeListener {
    public final MiuiResolverActivity activity;
    public final TabHost tabHost;
    public final TabWidget tabWidget;
    public final ViewPager viewPager;

    public MiuiResolverActivityTabChangeListener(MiuiResolverActivity miuiResolverActivity, TabWidget tabWidget, TabHost tabHost, ViewPager viewPager) {
        this.activity = miuiResolverActivity;
        this.tabWidget = tabWidget;
        this.tabHost = tabHost;
        this.viewPager = viewPager;
    }

    @Override // android.widget.TabHost.OnTabChangeListener
    public final void onTabChanged(String tabId) {
        MiuiResolverActivity.handleTabChanged(this.activity, this.tabWidget, this.tabHost, this.viewPager, tabId);
    }
}
