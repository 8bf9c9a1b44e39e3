/*
 * Runs ResolverListAdapter.LoadIconTask for one resolve entry. When the task completes, it stores
 * the resulting drawable on a second entry, the other-profile info, and binds that entry's icon
 * into the given ImageView.
 */
package com.android.internal.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.internal.app.chooser.DisplayResolveInfo;

class MiuiResolverActivityLoadIconTask extends ResolverListAdapter.LoadIconTask {
    final MiuiResolverActivity activity;
    final ImageView icon;
    final DisplayResolveInfo otherProfileResolveInfo;

    MiuiResolverActivityLoadIconTask(MiuiResolverActivity miuiResolverActivity, ResolverListAdapter resolverListAdapter, DisplayResolveInfo displayResolveInfo, DisplayResolveInfo displayResolveInfo2, ImageView imageView) {
        // LoadIconTask is an inner class, so this call needs the enclosing ResolverListAdapter
        // instance; the first DisplayResolveInfo is handed to the parent task.
        resolverListAdapter.super(displayResolveInfo);
        this.activity = miuiResolverActivity;
        this.otherProfileResolveInfo = displayResolveInfo2;
        this.icon = imageView;
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        // Does nothing once the activity is destroyed, so a late result never touches views of a
        // finished activity.
        if (!this.activity.isDestroyed()) {
            this.otherProfileResolveInfo.setDisplayIcon(drawable);
            new ResolverListAdapter.ViewHolder(this.icon).bindIcon(this.otherProfileResolveInfo);
        }
    }
}
