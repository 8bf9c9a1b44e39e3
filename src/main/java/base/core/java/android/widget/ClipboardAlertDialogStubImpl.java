/*
 * Starts an activity in another package that shows a clipboard alert, passing it the clip
 * description and a caller-supplied bundle, and keeps a per-instance boolean flag that callers set
 * and read. The launch method neither reads nor changes that flag, so keeping it accurate is the
 * caller's job.
 */
package base.core.java.android.widget;

import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ClipboardAlertDialogStub;

public class ClipboardAlertDialogStubImpl implements ClipboardAlertDialogStub {
    private static final String PHRASE_CLIPBOARD_ALERT_DIALOG_ACTIVITY =
            "com.miui.AddClipboardAlertDialogActivity";
    private static final String PACKAGE_PHRASE = "com.miui.phrase";

    private static final String DESCRIPTION_CLIPBOARD = "clipboard_description";

    private static final String TAG = "ClipboardAlertDialogStubImpl";

    /**
     * Per-instance state, so the singleton and each new instance from the provider hold their own
     * value.
     */
    private boolean mHasAlertDialog = false;

    @Override
    public void createClipboardAlertDialog(View view, ClipDescription description, Bundle bundle) {
        try {
            // Fails with an exception if the target package is absent; that exception is caught
            // below, so nothing launches.
            Context context =
                    view.getContext()
                            .createPackageContext(
                                    PACKAGE_PHRASE,
                                    Context.CONTEXT_IGNORE_SECURITY
                                            | Context.CONTEXT_INCLUDE_CODE);
            Intent intent = new Intent();
            intent.setComponent(
                    new ComponentName(PACKAGE_PHRASE, PHRASE_CLIPBOARD_ALERT_DIALOG_ACTIVITY));
            // Needed because the package context is not an Activity, and starting an activity from
            // such a context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra(DESCRIPTION_CLIPBOARD, description);
            // Bundle entries are copied after the description, so a bundle key equal to
            // DESCRIPTION_CLIPBOARD replaces it.
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures are only logged and the method returns normally, so callers get no signal
            // that the dialog did not appear.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean getClipboardAlertDialog() {
        return mHasAlertDialog;
    }

    @Override
    public void setClipboardAlertDialog(boolean hasAlertDialog) {
        this.mHasAlertDialog = hasAlertDialog;
    }
}
