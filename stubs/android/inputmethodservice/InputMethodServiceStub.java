/*
 * Stand-in for the device framework's hook interface
 * android.inputmethodservice.InputMethodServiceStub (host code): the members that
 * InputMethodServiceInjector implements.
 */
package android.inputmethodservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public interface InputMethodServiceStub {
    void addMiuiBottomView(LayoutInflater inflater, ViewGroup inputFrame, ViewGroup inputArea,
            View inputBinding, ViewGroup candidatesFrame, InputMethodManager imm,
            InputMethodService inputMethodService);

    void afterComputeInsets(InputMethodService.Insets insets, InputMethodService inputMethodService);

    boolean isSplitImeSupport(Context context);

    void onDestroy(Context context);

    void onWindowHidden(InputMethodService inputMethodService);

    void onWindowShown(InputMethodService inputMethodService);
}
