/*
 * Supplies the registry with fifteen hook providers, four for view and input-method hooks and
 * eleven for widget hooks, by adding them to a map that the caller passes in.
 */
package android.widget;

import android.view.HandWritingAllyKeyboardTypeStubImpl$Provider;
import android.view.HandWritingStubImpl$Provider;
import android.view.HandwritingInitiatorStubImpl$Provider;
import android.view.inputmethod.InputMethodManagerStubImpl$Provider;

import base.core.java.android.widget.ClipboardAlertDialogStubImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

/**
 * Registers the providers of the widget hooks, each under its hook's fully qualified name.
 */
public final class EditTextStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    /**
     * Map.put replaces any provider already stored under the same name, so if another manifest
     * fills the same map with one of these names, whichever runs later wins.
     */
    @Override
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.view.HandWritingAllyKeyboardTypeStub", new HandWritingAllyKeyboardTypeStubImpl$Provider());
        map.put("android.view.HandWritingStub", new HandWritingStubImpl$Provider());
        map.put("android.view.HandwritingInitiatorStub", new HandwritingInitiatorStubImpl$Provider());
        map.put("android.view.inputmethod.InputMethodManagerStub", new InputMethodManagerStubImpl$Provider());
        map.put("android.widget.AbsListViewStub", new AbsListViewStubImpl$Provider());
        // The key and the provider's class name need not match, as here (AbsSeekBarStub to
        // AbsSeekBarImpl). Lookups go only by the key string.
        map.put("android.widget.AbsSeekBarStub", new AbsSeekBarImpl$Provider());
        // The provider comes from the base.core.java.android.widget package but is still
        // registered under the android.widget name, which is the name callers look it up by.
        map.put("android.widget.ClipboardAlertDialogStub", new ClipboardAlertDialogStubImpl$Provider());
        map.put("android.widget.CompoundButtonStub", new CompoundButtonImpl$Provider());
        map.put("android.widget.EditTextStub", new EditTextStubImpl$Provider());
        map.put("android.widget.EditorStub", new EditorStubImpl$Provider());
        map.put("android.widget.FlingAnimationStub", new FlingAnimationStubImpl$Provider());
        map.put("android.widget.OverScrollerSplineOverScrollerStub", new OverScrollerSplineOverScrollerStubImpl$Provider());
        map.put("android.widget.TextViewOnReceiveContentListenerStub", new TextViewOnReceiveContentListenerStubImpl$Provider());
        map.put("android.widget.TextViewStub", new TextViewImpl$Provider());
        map.put("android.widget.ToastStub", new ToastStubImpl$Provider());
    }
}
