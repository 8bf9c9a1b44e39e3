/*
 * Stand-in for the device framework's hook class (host code) through which stock BaseBundle
 * reports the size of the bundles it writes.
 */
package android.os;

import android.content.Context;

import java.util.Map;

public abstract class BaseBundleMonitorStub {
    public abstract void init(Context context);

    public abstract void checkDataSize(int size, Map<String, Object> mapValues, BaseBundle bundle);
}
