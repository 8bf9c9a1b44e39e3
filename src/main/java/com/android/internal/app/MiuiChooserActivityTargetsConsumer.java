/*
 * A Consumer that receives a list of targets and hands it, with the activity and chooser list
 * adapter captured at construction, to MiuiChooserActivity.acceptTargets.
 */
package com.android.internal.app;

import java.util.List;
import java.util.function.Consumer;

public final class MiuiChooserActivityTargetsConsumer implements Consumer {
    public final MiuiChooserActivity activity;
    public final ChooserListAdapter adapter;

    public MiuiChooserActivityTargetsConsumer(MiuiChooserActivity miuiChooserActivity, ChooserListAdapter chooserListAdapter) {
        this.activity = miuiChooserActivity;
        this.adapter = chooserListAdapter;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a List; the element type is not checked here.
        MiuiChooserActivity.acceptTargets(this.activity, this.adapter, (List) obj);
    }
}
