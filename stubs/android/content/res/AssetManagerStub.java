/*
 * Stand-in for the device framework's hook interface (host code) of stock AssetManager, called
 * when the static overlays are set up.
 */
package android.content.res;

public interface AssetManagerStub {
    String[] createIdmapsForStaticOverlaysTargetingMiui();
}
