/*
 * Defers a single manager.addClient(activity) call until whichever thread or queue receives this
 * Runnable invokes run().
 */
package com.xiaomi.aiinput;

import android.app.Activity;

public final class AIInputTextManagerRunnable implements Runnable
{
    public final AIInputTextManager manager;
    public final Activity activity;

    public AIInputTextManagerRunnable(AIInputTextManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.manager.addClient(this.activity);
    }
}
