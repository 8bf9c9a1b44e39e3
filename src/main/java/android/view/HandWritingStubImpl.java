/*
 * Tracks the current handwriting keyboard type against the last one recorded, and resets it to
 * type 1 on certain key and motion events.
 */
package android.view;

import android.util.Log;

import java.util.List;

public class HandWritingStubImpl implements HandWritingStub {
    private static final String TAG = HandWritingStubImpl.class.getSimpleName();
    /**
     * Starts at 1 while the last type starts at 0, so isKeyboardTypeChanged reports a change until
     * refreshLastKeyboardType is first called.
     */
    private int mCurrentKeyboardType = 1;
    private int mLastKeyboardType;

    public int getCurrentKeyboardType() {
        Log.i(TAG, "getCurrentKeyboardType: " + mCurrentKeyboardType);
        return mCurrentKeyboardType;
    }

    /**
     * Only key code 12345 resets the type to 1; every other key is ignored.
     */
    public void handleBlackListSituation(KeyEvent event) {
        if (event.getKeyCode() != 12345) {
            return;
        }
        Log.i(TAG, "handleBlackListSituation");
        setCurrentKeyboardType(1);
    }

    /**
     * Adds a name for each of the two high feature bits it recognizes, clears those bits and
     * returns what is left for the caller to describe. Example: 0xC0000001 adds both names and
     * returns 1.
     */
    public int inputFeaturesToString(int features, List<String> featureList) {
        if ((features & 0x40000000) != 0) {
            features &= ~0x40000000;
            featureList.add("INPUT_FEATURE_INTERCEPTS_STYLUS");
        }
        if ((features & 0x80000000) != 0) {
            features &= ~0x80000000;
            featureList.add("INPUT_FEATURE_SKIP_HANDWRITING_INJECT_MOTION_EVENT");
        }
        return features;
    }

    public boolean isKeyboardTypeChanged() {
        boolean isChanged = mCurrentKeyboardType != mLastKeyboardType;
        if (isChanged) {
            Log.i(TAG, "handwriting keyboard type changed");
        }
        return isChanged;
    }

    /**
     * Acts only on motion events carrying flag bit 0x1000000; such an event that is ACTION_UP and
     * whose source is not the stylus resets the type to 1.
     */
    public void recordCustomToolType(InputEvent event) {
        if (!(event instanceof MotionEvent)) {
            return;
        }
        MotionEvent motionEvent = (MotionEvent) event;
        boolean isCustomToolType = (motionEvent.getFlags() & 0x1000000)
                == 0x1000000;
        if (!isCustomToolType) {
            return;
        }
        boolean isFromStylus = motionEvent.isFromSource(InputDevice.SOURCE_STYLUS);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && !isFromStylus) {
            setCurrentKeyboardType(1);
        }
    }

    /**
     * Called after a change is handled, so the next isKeyboardTypeChanged compares against the
     * type now current.
     */
    public void refreshLastKeyboardType() {
        Log.i(TAG, "refreshLastKeyboardType: " + mCurrentKeyboardType);
        mLastKeyboardType = mCurrentKeyboardType;
    }

    public void setCurrentKeyboardType(int keyboardType) {
        Log.i(TAG, "setCurrentKeyboardType: " + mCurrentKeyboardType);
        mCurrentKeyboardType = keyboardType;
    }
}
