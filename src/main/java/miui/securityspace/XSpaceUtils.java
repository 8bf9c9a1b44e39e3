package miui.securityspace;

/**
 * Paths of the XSpace user's files.
 */
public final class XSpaceUtils {
    private static final String XSPACE_EXTERNAL_PATH = "/storage/emulated/" + XSpaceUserHandle.USER_XSPACE;

    private XSpaceUtils() {
    }

    /** True for the XSpace user's external storage and anything below it. */
    public static boolean isXSpaceExternalPath(String path) {
        return path != null && (path.equals(XSPACE_EXTERNAL_PATH) || path.startsWith(XSPACE_EXTERNAL_PATH + "/"));
    }
}
