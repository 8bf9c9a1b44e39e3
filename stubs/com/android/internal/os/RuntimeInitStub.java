/*
 * Stand-in for the device framework's hook interface com.android.internal.os.RuntimeInitStub (host
 * code). Nothing in the project calls it, so it has no members here.
 */
package com.android.internal.os;

public interface RuntimeInitStub {
}
