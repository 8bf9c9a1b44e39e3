/*
 * Stand-in for the device framework's enterprise restrictions helper (host code): only its hook
 * type Stub, under whose name EnterpriseManagerStub$$ puts the Impl. Its members are unknown here.
 */
package com.miui.enterprise;

public class RestrictionsHelper {
    public interface Stub {
    }
}
