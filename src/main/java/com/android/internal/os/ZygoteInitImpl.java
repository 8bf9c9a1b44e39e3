package com.android.internal.os;

/**
 * The zygote-init hook.
 */
public class ZygoteInitImpl implements ZygoteInitStub {
    /**
     * Zygote32 starts with the system: nothing in the project turns lazy loading on.
     */
    @Override
    public boolean checkUsingZygote32LazyLoad() {
        return false;
    }
}
