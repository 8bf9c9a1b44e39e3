/*
 * Stand-in for the maker's verification server, which the security permission screen asks over
 * the network whether this device, with the given account, may be used, and whether it must show
 * the watermark. The server is not rebuilt: like any licence server's stand-in it refuses every
 * request (-1).
 */
package miui.view;

final class SecurityPermissionServer {
    static final int REFUSED = -1;

    private SecurityPermissionServer() {
    }

    static int verifyPermission(String accountName) {
        return REFUSED;
    }

    static int verifyWaterMarker(String accountName) {
        return REFUSED;
    }
}
