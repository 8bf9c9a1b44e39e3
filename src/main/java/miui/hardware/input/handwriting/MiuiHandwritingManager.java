/*
 * Serves per-page handwriting settings from one lazily created shared instance. The first
 * getPageConfig call fetches the config string from MiuiInputManager and parses it once into a map
 * that later calls reuse. A lookup falls back from the page name to the "*" entry, then to an
 * empty config.
 */
package miui.hardware.input.handwriting;

import java.util.Map;

import miui.hardware.input.MiuiInputManager;
import miui.hardware.input.handwriting.config.HandwritingPageConfig;

public class MiuiHandwritingManager {
    private static volatile MiuiHandwritingManager sInstance;
    private final MiuiInputManager mMiuiInputManager = MiuiInputManager.getInstance();

    private Map<String, HandwritingPageConfig> mConfigs;

    private MiuiHandwritingManager() {
    }

    public static MiuiHandwritingManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (MiuiHandwritingManager.class) {
                if (sInstance == null) {
                    sInstance = new MiuiHandwritingManager();
                }
            }
        }
        return sInstance;
    }

    public HandwritingPageConfig getPageConfig(final String pageName) {
        synchronized (this) {
            if (mConfigs == null) {
                final String config = mMiuiInputManager != null ? mMiuiInputManager.getHandwritingAppConfig() : "";
                mConfigs = MiuiHandwritingConfigUtils.parseHandwritingConfig(config);
            }
            HandwritingPageConfig res = mConfigs.get(pageName);
            if (res == null) {
                // Fall back to the config shared by all pages
                res = mConfigs.get("*");
                if (res == null) {
                    // A miss on both keys builds a new empty config on each call; it is not stored
                    // in the map.
                    return new HandwritingPageConfig();
                }
            }
            return res;
        }
    }
}
