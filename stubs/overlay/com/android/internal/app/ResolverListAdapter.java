/*
 * Overlay: the member that the device framework adds to
 * com.android.internal.app.ResolverListAdapter.ResolverListCommunicator.
 */
package com.android.internal.app;

public class ResolverListAdapter {
    interface ResolverListCommunicator {
        default boolean getRecommendable() {
            return false;
        }
    }
}
