/*
 * Exercises the resolver stub singleton after framework extension resources are installed. The
 * same close view is handed over with a resolver sheet and then a chooser sheet and clicked after
 * each handoff; both activities must end up finishing, and the stub must not choose the stock
 * share sheet.
 */
package com.android.internal.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.miui.FrameworkExtResources;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ResolverActivityStubImplTest {
    /**
     * A domestic build uses the device's own resolver and chooser sheets; the close view handed
     * over with either sheet dismisses it.
     */
    @Test
    public void closeButtonDismissesTheDeviceSheets() {
        // Installed before the stub is fetched or any sheet is built.
        FrameworkExtResources.install();
        ResolverActivityStub stub = ResolverActivityStub.getInstance();
        AlertActivity2 resolver = Robolectric.buildActivity(AlertActivity2Test.Sheet.class).setup().get();
        // Each click follows its own handoff, so each sheet's dismissal comes from its own click.
        View close = new View(resolver);
        stub.onResolverSheetCreated(resolver, close);
        close.performClick();
        AlertActivity2 chooser = Robolectric.buildActivity(AlertActivity2Test.Sheet.class).setup().get();
        stub.onChooserSheetCreated(chooser, close);
        close.performClick();
        // Runs posted main-looper work so any dismissal queued by the clicks completes before
        // isFinishing is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(stub.useAospShareSheet());
        assertTrue(resolver.isFinishing());
        assertTrue(chooser.isFinishing());
    }
}
