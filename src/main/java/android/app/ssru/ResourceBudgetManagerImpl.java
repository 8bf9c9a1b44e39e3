/*
 * Registers the "ssru" system service so that each lookup wraps the service binder in a
 * ResourceBudgetManager.
 */
package android.app.ssru;

import android.app.SystemServiceRegistry;

import com.miui.base.annotations.MiuiStubHead;

@MiuiStubHead(manifestName = "android.app.ssru.ResourceBudgetManagerStub$$")
public class ResourceBudgetManagerImpl extends ResourceBudgetManagerStub {

    public void initResourceUsageManger() {
        // The factory turns the binder into an IResourceBudgetManager with asInterface, which
        // yields null when the binder is null.
        SystemServiceRegistry.registerStaticService(
                "ssru",
                ResourceBudgetManager.class,
                (ib) ->
                        new ResourceBudgetManager(android.app.ssru.IResourceBudgetManager.Stub.asInterface(ib)));
    }
}
