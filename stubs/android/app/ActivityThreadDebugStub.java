/*
 * Stand-in for the device framework's debug hook interface (host code) of stock ActivityThread.
 */
package android.app;

import android.os.ParcelFileDescriptor;

import java.io.PrintWriter;

public interface ActivityThreadDebugStub {
    void debugDump(ParcelFileDescriptor descriptor, String[] args, int index);

    void localDebugDump(PrintWriter writer, String[] args, int index);

    void onBindApplication(Application application);
}
