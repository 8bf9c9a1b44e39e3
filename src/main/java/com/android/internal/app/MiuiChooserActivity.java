package com.android.internal.app;

import android.app.prediction.AppTarget;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.service.chooser.ChooserTarget;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.app.chooser.DisplayResolveInfo;
import com.android.internal.app.chooser.TargetInfo;
import com.android.internal.widget.LinearLayoutManager;
import com.android.internal.widget.RecyclerView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The device's chooser, built on the stock one. The static members are the bodies of the
 * listeners, tasks and callbacks that its pieces (MiuiChooserActivity*) hand to the stock views;
 * the grid adapter and the direct-share view holder are the stock ones.
 */
public class MiuiChooserActivity extends ChooserActivity {
    /**
     * Higher scores first.
     */
    static int compareChooserTargets(ChooserTarget a, ChooserTarget b) {
        return Float.compare(b.getScore(), a.getScore());
    }

    static void onViewClick(MiuiChooserActivity activity, View view) {
        activity.onCopyButtonClicked(view);
    }

    static boolean isContentUri(Uri uri) {
        return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    static void callHandlePackagesChanged(MiuiChooserActivity activity, ResolverListAdapter listAdapter) {
        activity.handlePackagesChanged(listAdapter);
    }

    /**
     * Asks the user's shortcut manager for the share targets that match the filter and hands them
     * to the list.
     */
    static void registerFilter(MiuiChooserActivity activity, UserHandle user, IntentFilter filter, ChooserListAdapter adapter) {
        ShortcutManager shortcutManager = activity.createContextAsUser(user, 0).getSystemService(ShortcutManager.class);
        activity.sendShareShortcutInfoList(shortcutManager.getShareTargets(filter), adapter, null, user);
    }

    static int getScrollStatus(MiuiChooserActivity activity) {
        return activity.mScrollStatus;
    }

    static void setScrollStatus(MiuiChooserActivity activity, int scrollStatus) {
        activity.mScrollStatus = scrollStatus;
    }

    static void callSetHorizontalScrollingEnabled(MiuiChooserActivity activity, boolean enabled) {
        activity.setHorizontalScrollingEnabled(enabled);
    }

    /**
     * Puts the row at the position the given offset below the top, when the grid has it.
     */
    static void scrollToPosition(MiuiChooserActivity activity, ChooserActivity.ChooserGridAdapter adapter, RecyclerView recyclerView, int position, int offset) {
        if (position < adapter.getItemCount()) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * An action button's target: starts it and closes the chooser.
     */
    static void onTargetClick(MiuiChooserActivity activity, TargetInfo info, View view) {
        activity.safelyStartActivity(info);
        activity.finish();
    }

    /**
     * The editor shows the shared image itself, so the preview image leaves the transition.
     */
    static void onSecondaryTargetClick(MiuiChooserActivity activity, TargetInfo info, View view) {
        activity.mRemoveSharedElements = true;
        onTargetClick(activity, info, view);
    }

    static boolean getRemoveSharedElements(MiuiChooserActivity activity) {
        return activity.mRemoveSharedElements;
    }

    static void setRemoveSharedElements(MiuiChooserActivity activity, boolean remove) {
        activity.mRemoveSharedElements = remove;
    }

    /**
     * The predicted app targets that carry a shortcut become share targets of the list.
     */
    static void acceptTargets(MiuiChooserActivity activity, ChooserListAdapter adapter, List<AppTarget> targets) {
        List<ShortcutManager.ShareShortcutInfo> shortcuts = new ArrayList<>();
        for (AppTarget target : targets) {
            if (target.getShortcutInfo() != null) {
                shortcuts.add(new ShortcutManager.ShareShortcutInfo(target.getShortcutInfo(),
                        new ComponentName(target.getPackageName(), target.getClassName())));
            }
        }
        activity.sendShareShortcutInfoList(shortcuts, adapter, targets, adapter.getUserHandle());
    }

    /**
     * Orders apps by label in the user's collation, then by priority.
     */
    static class AzInfoComparator implements Comparator<DisplayResolveInfo> {
        private final Comparator<DisplayResolveInfo> mComparator;

        @SuppressWarnings("unchecked")
        AzInfoComparator(Context context) {
            Collator collator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
            mComparator = Comparator.comparing(new MiuiChooserActivityAzInfoKeyFunction(), collator)
                    .thenComparingInt(new MiuiChooserActivityAzInfoPriorityFunction());
        }

        @Override
        public int compare(DisplayResolveInfo a, DisplayResolveInfo b) {
            return mComparator.compare(a, b);
        }

        static Object getSortKey(DisplayResolveInfo info) {
            return String.valueOf(info.getDisplayLabel());
        }

        static int getPriority(DisplayResolveInfo info) {
            return info.getResolveInfo().priority;
        }
    }

    /**
     * Loads preview images off the main thread and shows each in its image view of the parent.
     */
    static class ContentPreviewCoordinator {
        private final MiuiChooserActivity mActivity;
        private final View mParentView;
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        ContentPreviewCoordinator(MiuiChooserActivity activity, View parentView) {
            mActivity = activity;
            mParentView = parentView;
        }

        void loadUriIntoView(int imageResourceId, Uri uri, int extraImages) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(
                    new MiuiChooserActivityContentPreviewRunnable(this, uri, imageResourceId, extraImages));
        }

        /**
         * extraImages above 0 is shown on the image as the count of images not previewed.
         */
        static void loadUriPreview(ContentPreviewCoordinator coordinator, Uri uri, int imageResourceId, int extraImages) {
            int size = coordinator.mActivity.getResources().getDimensionPixelSize(
                    com.android.internal.R.dimen.chooser_preview_image_max_dimen);
            Bitmap bitmap = coordinator.mActivity.loadThumbnail(uri, new Size(size, size));
            coordinator.mHandler.post(() -> {
                ImageView view = coordinator.mParentView.findViewById(imageResourceId);
                if (view == null || bitmap == null) {
                    return;
                }
                view.setImageBitmap(bitmap);
                if (extraImages > 0 && view instanceof ChooserActivity.RoundedRectImageView) {
                    ((ChooserActivity.RoundedRectImageView) view).setExtraImageCount(extraImages);
                }
            });
        }
    }

    /**
     * A target cell of the grid; a click starts the target at its list position.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final MiuiChooserActivity mActivity;
        int mListPosition;

        ItemViewHolder(MiuiChooserActivity activity, View itemView) {
            super(itemView);
            mActivity = activity;
            itemView.setOnClickListener(new MiuiChooserActivityItemClickListener(this));
        }

        static void onItemClick(ItemViewHolder holder, View view) {
            holder.mActivity.startSelected(holder.mListPosition, false, true);
        }
    }
}
