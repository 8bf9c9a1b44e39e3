/*
 * Phone window that reads a split-mode flag from the launching intent and rewrites menu key
 * events. The app-switch key is turned into a menu key, and mMenuDownCount pairs a menu press with
 * its release, so that a single press reaches the base window as a plain down event followed by a
 * plain up event.
 */
package com.android.internal.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewRootImpl;
import android.view.Window;

public class MiuiPhoneWindow extends PhoneWindow {
    private boolean mSplitMode;
    private int mMenuDownCount;

    public MiuiPhoneWindow(Context context) {
        super(context);
    }

    public MiuiPhoneWindow(Context context, Window preservedWindow, ViewRootImpl.ActivityConfigCallback activityConfigCallback){
        super(context, preservedWindow, activityConfigCallback);
    }

    /**
     * If the context is not an Activity or its intent is null, mSplitMode keeps its previous
     * value, which is false by default.
     */
    protected void initSplitMode() {
        Context context = getContext();
        if (context instanceof Activity) {
            Intent intent = ((Activity)context).getIntent();
            if (intent != null) {
                int flag = intent.getMiuiFlags();
                // MIUI intent flag 0x4 marks split mode
                if ((flag & 4) != 0) {
                    mSplitMode = true;
                } else {
                    mSplitMode = false;
                }
            }
        }
    }

    protected boolean isSplitMode() {
        return mSplitMode;
    }

    @Override
    protected boolean onKeyDown(int featureId, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            event = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(),
                    KeyEvent.KEYCODE_MENU, event.getRepeatCount(), event.getMetaState(),
                    event.getDeviceId(), event.getScanCode(), event.getFlags());
            keyCode = event.getKeyCode();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Only the first down of a press is replaced with a bare event, which drops its
                // timing, repeat count and flags. Repeats pass through unchanged and raise the
                // count.
                if (mMenuDownCount == 0) {
                    event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
                }
                mMenuDownCount++;
                break;
        }
        return super.onKeyDown(featureId, keyCode, event);
    }

    @Override
    protected boolean onKeyUp(int featureId, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_APP_SWITCH) {
            event = new KeyEvent(event.getDownTime(), event.getEventTime(), event.getAction(),
                    KeyEvent.KEYCODE_MENU, event.getRepeatCount(), event.getMetaState(),
                    event.getDeviceId(), event.getScanCode(), event.getFlags());
            keyCode = event.getKeyCode();
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // A release after exactly one down becomes a bare up event. After repeats, for
                // example with a count of 2, the original event passes through. The count always
                // resets to 0.
                if(mMenuDownCount == 1) {
                    event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
                }
                mMenuDownCount = 0;
                break;
        }
        return super.onKeyUp(featureId, keyCode, event);
    }
}
