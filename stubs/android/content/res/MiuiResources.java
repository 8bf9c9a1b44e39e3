/*
 * Stand-in for the device framework's theme-aware Resources (host code). The theme engine that
 * overlays resources is not rebuilt: these resources answer as stock ones and only keep the
 * package they were set up for.
 */
package android.content.res;

import android.util.DisplayMetrics;

public class MiuiResources extends Resources {
    private String mPackageName;

    public MiuiResources() {
        super((ClassLoader) null);
    }

    public MiuiResources(ClassLoader classLoader) {
        super(classLoader);
    }

    public MiuiResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    public void init(String packageName) {
        mPackageName = packageName;
    }
}
