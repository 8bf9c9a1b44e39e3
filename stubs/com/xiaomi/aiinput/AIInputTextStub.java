/*
 * Stand-in for the device framework's AI input hook (host code): stock TextView and Activity code
 * hand it their text views and activities.
 */
package com.xiaomi.aiinput;

import android.app.Activity;
import android.view.View;

public abstract class AIInputTextStub {
    public abstract void addAITextView(View view);

    public abstract void updateAIInputClient(Activity activity);
}
