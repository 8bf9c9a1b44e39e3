package android.content.res;

/**
 * Creates the idmaps of the static overlays that target the maker's resource package, through the
 * native side of the asset manager.
 */
public class AssetManagerImpl implements AssetManagerStub {
    @Override
    public String[] createIdmapsForStaticOverlaysTargetingMiui() {
        return AssetManagerNative.nativeCreateIdmapsForStaticOverlaysTargetingMiui();
    }
}
