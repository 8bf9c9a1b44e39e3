/*
 * Forwards view registration and client updates to the AIInputTextManager for the application
 * context. Each method returns without effect when its view or activity, or any context in the
 * chain, is null.
 */
package com.xiaomi.aiinput;

import android.app.Activity;
import android.view.View;

import com.miui.base.annotations.MiuiStubHead;

@MiuiStubHead(manifestName = "com.xiaomi.aiinput.AIInputTextStub$$")
public class AIInputTextStubImpl extends AIInputTextStub {
    public void addAITextView(View view) {
        // Every link is checked because the manager is looked up with the application context, and
        // a null at any step would throw before the lookup.
        if (view == null || view.getContext() == null || view.getContext().getApplicationContext() == null) {
            return;
        }
        AIInputTextManager.getInstance(view.getContext().getApplicationContext()).addAITextView(view);
    }

    public void updateAIInputClient(Activity activity) {
        if (activity == null || activity.getApplicationContext() == null) {
            return;
        }
        AIInputTextManager.getInstance(activity.getApplicationContext()).updateAIInputClient(activity);
    }
}
