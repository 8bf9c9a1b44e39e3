package com.android.internal.app;

import android.view.View;

import miui.os.Build;

/**
 * The resolver hook: whether the stock share sheet is used, and the device's resolver and chooser
 * sheets (AlertActivity2) while they show. A sheet's close view dismisses it with its animation,
 * and a dismissed sheet is let go.
 */
public class ResolverActivityStubImpl implements ResolverActivityStub {
    private AlertActivity2 mResolverSheet;
    private AlertActivity2 mChooserSheet;

    static void $r8$lambda$mS0Lj5iCnYeVikCImTrlUyg9ZXQ(ResolverActivityStubImpl impl) {
        impl.mResolverSheet = null;
    }

    static void $r8$lambda$qV_0UFw9MFIQ9Q2bCHqUHQPBjus(ResolverActivityStubImpl impl, View view) {
        if (impl.mResolverSheet != null) {
            impl.mResolverSheet.dismissDialog();
        }
    }

    static void $r8$lambda$494o3OwZRq9_6r3slK08JNFlS8s(ResolverActivityStubImpl impl, View view) {
        if (impl.mChooserSheet != null) {
            impl.mChooserSheet.dismissDialog();
        }
    }

    static void $r8$lambda$qyVkyhY6N4CaIUOM0nKSYfwRs_U(ResolverActivityStubImpl impl) {
        impl.mChooserSheet = null;
    }

    /**
     * The device's own sheets are domestic; international builds use the stock share sheet.
     */
    @Override
    public boolean useAospShareSheet() {
        return Build.IS_INTERNATIONAL_BUILD;
    }

    public void onResolverSheetCreated(AlertActivity2 sheet, View closeView) {
        mResolverSheet = sheet;
        sheet.setOnDismissListener(new ResolverActivityStubImpl$$ExternalSyntheticLambda0(this));
        closeView.setOnClickListener(new ResolverActivityStubImpl$$ExternalSyntheticLambda1(this));
    }

    public void onChooserSheetCreated(AlertActivity2 sheet, View closeView) {
        mChooserSheet = sheet;
        closeView.setOnClickListener(new ResolverActivityStubImpl$$ExternalSyntheticLambda2(this));
        sheet.setOnDismissListener(new ResolverActivityStubImpl$$ExternalSyntheticLambda3(this));
    }
}
