package miui.mqsas.sdk;

import java.io.IOException;

/**
 * Heap dumps through the device runtime's VMDebug.dumpHprofData(path, true, crop), which stock
 * ART lacks and which is reached by reflection; a cropped dump leaves out the contents of
 * primitive arrays.
 */
public class MiuiHprofCrop {
    private MiuiHprofCrop() {
    }

    public static void dumpHprofData(String fileName, boolean crop) throws IOException {
        try {
            Class.forName("dalvik.system.VMDebug")
                    .getDeclaredMethod("dumpHprofData", String.class, boolean.class, boolean.class)
                    .invoke(null, fileName, true, crop);
        } catch (ReflectiveOperationException e) {
            throw new IOException("Cannot dump " + fileName, e);
        }
    }
}
