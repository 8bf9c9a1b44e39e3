/*
 * Stand-in for the device framework's android.graphics.MiuiForceDarkConfigManager (host code): the
 * force-dark config that the renderer reads. Holds only the members its implementation serves.
 */
package android.graphics;

public interface MiuiForceDarkConfigManager {
    int getMainRule();

    int getSecondaryRule();

    int getTertiaryRule();

    void setConfig(float luminanceThreshold, int mainRule, int secondaryRule, int tertiaryRule);
}
