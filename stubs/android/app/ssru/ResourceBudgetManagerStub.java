/*
 * Stand-in for the device framework's hook class (host code) through which system_server sets up
 * the resource budget service.
 */
package android.app.ssru;

public abstract class ResourceBudgetManagerStub {
    public abstract void initResourceUsageManger();
}
