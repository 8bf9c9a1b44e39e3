/*
 * Overlay: the member that the device's runtime adds to dalvik.system.VMDebug, reached by name: a
 * heap dump that the device can crop. Cropping is the device's; here it is the stock dump.
 */
package dalvik.system;

import java.io.IOException;

public final class VMDebug {
    public static void dumpHprofData(String fileName, boolean withData, boolean crop) throws IOException {
        dumpHprofData(fileName);
    }

    // stock, declared for the body above
    public static void dumpHprofData(String fileName) throws IOException {
    }
}
