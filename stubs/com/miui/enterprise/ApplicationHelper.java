/*
 * Stand-in for the device framework's enterprise application helper (host code): only its hook type
 * Stub, under whose name EnterpriseManagerStub$$ puts the Impl. Its members are unknown here.
 */
package com.miui.enterprise;

public class ApplicationHelper {
    public interface Stub {
    }
}
