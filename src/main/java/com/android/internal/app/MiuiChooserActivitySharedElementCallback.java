/*
 * Shared-element callback for the chooser's activity transition that can drop the screenshot
 * preview image from the mapped names and views, controlled by a flag on the activity.
 */
package com.android.internal.app;

import android.app.SharedElementCallback;
import android.view.View;

import java.util.List;
import java.util.Map;

class MiuiChooserActivitySharedElementCallback extends SharedElementCallback {
    final MiuiChooserActivity activity;

    MiuiChooserActivitySharedElementCallback(MiuiChooserActivity miuiChooserActivity) {
        this.activity = miuiChooserActivity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // The flag is one-shot: it is cleared after every mapping pass, so the removal applies to
        // at most one call.
        if (MiuiChooserActivity.getRemoveSharedElements(this.activity)) {
            names.remove("screenshot_preview_image");
            sharedElements.remove("screenshot_preview_image");
        }
        // Removal happens before the superclass sees the list and map, so the preview is left out
        // of that transition.
        super.onMapSharedElements(names, sharedElements);
        MiuiChooserActivity.setRemoveSharedElements(this.activity, false);
    }
}
