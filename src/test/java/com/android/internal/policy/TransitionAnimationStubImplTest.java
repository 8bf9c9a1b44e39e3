/*
 * Checks which package the transition stub lets bring its own task animation: the in-call UI
 * package is allowed, and any other name or null is refused.
 */
package com.android.internal.policy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionAnimationStubImplTest {
    /** Only the in-call screen may bring its own task transition. */
    @Test
    public void onlyInCallUiAnimatesItsTask() {
        TransitionAnimationStub stub = MiuiStubRegistry.get(TransitionAnimationStub.class);

        assertTrue(stub.allowCustomTaskAnimation("com.android.incallui"));
        assertFalse(stub.allowCustomTaskAnimation("com.example.game"));
        // A null package name is refused without throwing.
        assertFalse(stub.allowCustomTaskAnimation(null));
    }
}
