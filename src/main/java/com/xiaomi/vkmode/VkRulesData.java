/*
 * Holds rule data made up of an enabled flag, an abTest flag, a version and two sets of package
 * names.
 */
package com.xiaomi.vkmode;

import android.util.ArraySet;

public class VkRulesData {
    private boolean abTest;
    private final ArraySet<String> blackListPackages = new ArraySet<>();
    private boolean enabled;
    private long version;
    private final ArraySet<String> whiteListPackages = new ArraySet<>();

    /**
     * The sets are returned as they are, not copied, so changes made through these getters change
     * this object.
     */
    public ArraySet<String> getBlackListPackages() {
        return this.blackListPackages;
    }

    public long getVersion() {
        return this.version;
    }

    public ArraySet<String> getWhiteListPackages() {
        return this.whiteListPackages;
    }

    public boolean isAbTest() {
        return this.abTest;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
