/*
 * Checks that an AlertActivity2 subclass that fills mAlertParams and calls setupAlert shows a
 * dialog with a working title and positive button. The click must both reach the listener and
 * finish the activity.
 */
package com.android.internal.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.miui.FrameworkExtResources;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlertActivity2Test {
    /**
     * Static so the listener inside the activity, which Robolectric creates itself, can record
     * clicks; setUp clears it between tests.
     */
    static final List<Integer> sClicks = new ArrayList<>();

    /** A sheet as the device's share and resolver activities build it. */
    public static class Sheet extends AlertActivity2 {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mAlertParams.mTitle = "Open with";
            mAlertParams.mPositiveButtonText = "Always";
            mAlertParams.mPositiveButtonListener = (dialog, which) -> sClicks.add(which);
            mAlertParams.mView = new TextView(this);
            // All params are set before setupAlert builds the dialog from them.
            setupAlert();
        }
    }

    @Before
    public void setUp() {
        // The framework extension resources are installed before any sheet inflates its dialog,
        // which looks up android.miui.R ids such as customAlertTitle.
        FrameworkExtResources.install();
        sClicks.clear();
    }

    /** The sheet shows as the miuix dialog; its button reaches the caller and closes the sheet. */
    @Test
    public void buttonReachesTheCallerAndClosesTheSheet() {
        Sheet sheet = Robolectric.buildActivity(Sheet.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(android.miui.R.id.customAlertTitle);
        assertEquals("Open with", title.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work; after it the listener has seen BUTTON_POSITIVE and the sheet is
        // finishing.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), sClicks);
        assertTrue(sheet.isFinishing());
    }
}
