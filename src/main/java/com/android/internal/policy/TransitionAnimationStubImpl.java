/*
 * Permits custom task animations only for packages on a fixed allowlist that holds one entry.
 * Matching uses exact string equality, so any other name, or null, gives false.
 */
package com.android.internal.policy;

import java.util.ArrayList;

public class TransitionAnimationStubImpl implements TransitionAnimationStub {
    static final ArrayList<String> WHITE_LIST_ALLOW_CUSTOM_APPLICATION_TRANSITION
            = new ArrayList<String>() {
        {
            add("com.android.incallui");
        }
    };

    public boolean allowCustomTaskAnimation(String packageName) {
        if (WHITE_LIST_ALLOW_CUSTOM_APPLICATION_TRANSITION.contains(packageName)) {
            return true;
        }
        return false;
    }
}
