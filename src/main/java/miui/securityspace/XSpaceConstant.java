package miui.securityspace;

import java.util.ArrayList;
import java.util.List;

public final class XSpaceConstant {
    /**
     * Devices (ro.product.device) that keep the second space on MIUI Lite 2. Device configuration:
     * none is listed here.
     */
    public static final List<String> SAVE_SECOND_SPACE_DEVICES = new ArrayList<>();

    private XSpaceConstant() {
    }
}
