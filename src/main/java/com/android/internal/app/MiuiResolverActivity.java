package com.android.internal.app;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.internal.app.chooser.DisplayResolveInfo;
import com.android.internal.widget.ViewPager;

/**
 * The device's resolver, built on the stock one. The static members are the bodies of the
 * listeners and suppliers that its pieces (MiuiResolverActivity*) hand to the stock views; the
 * pieces' package monitor, quiet-mode manager and icon task use the stock members directly.
 */
public class MiuiResolverActivity extends ResolverActivity {
    /**
     * The mini resolver's button: opens the entry in this profile.
     */
    static void onDisplayInfoClick(MiuiResolverActivity activity, DisplayResolveInfo info, View view) {
        activity.safelyStartActivity(info);
        activity.finish();
    }

    /**
     * The mini resolver's entry of the other profile: opens it as that profile's user.
     */
    static void onDisplayInfoAdapterClick(MiuiResolverActivity activity, DisplayResolveInfo info, ResolverListAdapter adapter, View view) {
        activity.safelyStartActivityAsUser(info, adapter.getUserHandle());
        activity.finish();
    }

    /**
     * The default labels of the personal and work tabs, then their accessibility labels.
     */
    static Object getFirstSuppliedValue(MiuiResolverActivity activity) {
        return activity.getString(com.android.internal.R.string.resolver_personal_tab);
    }

    static Object getSecondSuppliedValue(MiuiResolverActivity activity) {
        return activity.getString(com.android.internal.R.string.resolver_work_tab);
    }

    static Object getThirdSuppliedValue(MiuiResolverActivity activity) {
        return activity.getString(com.android.internal.R.string.resolver_personal_tab_accessibility);
    }

    static Object getFourthSuppliedValue(MiuiResolverActivity activity) {
        return activity.getString(com.android.internal.R.string.resolver_work_tab_accessibility);
    }

    /**
     * Work apps were switched on: the work tab of the activity's tab host takes the focus.
     */
    static void handleSwitchOnWork(MiuiResolverActivity activity) {
        TabHost tabHost = activity.findViewById(com.android.internal.R.id.profile_tabhost);
        if (tabHost != null) {
            handleTabsSwitchOnWork(tabHost);
        }
    }

    /**
     * The pager follows the selected tab, and the selected tab's view is marked selected.
     */
    static void handleTabChanged(MiuiResolverActivity activity, TabWidget tabWidget, TabHost tabHost, ViewPager viewPager, String tabId) {
        int current = tabHost.getCurrentTab();
        for (int i = 0; i < tabWidget.getTabCount(); i++) {
            tabWidget.getChildTabViewAt(i).setSelected(i == current);
        }
        viewPager.setCurrentItem(current);
        activity.onProfileTabSelected();
    }

    static void handleTabsSwitchOnWork(TabHost tabHost) {
        View workTab = tabHost.getTabWidget().getChildTabViewAt(AbstractMultiProfilePagerAdapter.PROFILE_WORK);
        workTab.setFocusable(true);
        workTab.setFocusableInTouchMode(true);
        workTab.requestFocus();
    }
}
