/*
 * Stand-in for the device framework's hook com.android.internal.app.ResolverActivityStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.app;

import android.view.View;

import com.miui.base.MiuiStubRegistry;

public interface ResolverActivityStub {
    static ResolverActivityStub getInstance() {
        return MiuiStubRegistry.get(ResolverActivityStub.class);
    }

    void onChooserSheetCreated(AlertActivity2 sheet, View closeView);

    void onResolverSheetCreated(AlertActivity2 sheet, View closeView);

    boolean useAospShareSheet();
}
