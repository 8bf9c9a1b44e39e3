/*
 * Stand-in for the device framework's hook com.android.internal.policy.TransitionAnimationStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.policy;

public interface TransitionAnimationStub {
    boolean allowCustomTaskAnimation(String packageName);
}
