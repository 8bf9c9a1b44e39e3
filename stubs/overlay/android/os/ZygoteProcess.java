/*
 * Overlay: the device framework's ZygoteProcess has a switch for the pool of unspecialized app
 * processes as a whole, and opens the members with which the framework talks to the primary
 * zygote (their stock bodies stay).
 */
package android.os;

import java.io.IOException;

public class ZygoteProcess {
    Object mLock;
    ZygoteState primaryZygoteState;
    public boolean mGlobalUsapEnabled;

    void attemptConnectionToPrimaryZygote() throws IOException {
        throw new UnsupportedOperationException();
    }

    boolean fetchUsapPoolEnabledProp() {
        throw new UnsupportedOperationException();
    }

    void informZygotesOfUsapPoolStatus() {
        throw new UnsupportedOperationException();
    }

    static class ZygoteState {
    }
}
