/*
 * Stand-in for the device framework's hook class (host code) of stock AppOpsManager, which hands
 * it the package-private op table.
 */
package android.app;

public abstract class AppOpsManagerStub {
    public abstract int strOpToMiuiOp(String op);

    public abstract String getOpName(AppOpInfo[] sAppOps, int op);

    public abstract String getOpSimpleName(AppOpInfo[] sAppOps, int op);

    public abstract int opToSwitch(int op);

    public abstract int opToDefaultMode(int op);

    public abstract String opToMiuiPermission(int op);

    public abstract String opToMiuiRestriction(int op);

    public abstract boolean opAllowsReset(int op);

    public abstract boolean opMiuiRestrictsRead(int op);

    public abstract AppOpsManager.RestrictionBypass opAllowMiuiSystemBypassRestriction(int op);

    public abstract boolean shouldForceCollectNoteForMiuiOp(int op);

    public abstract void validateMiuiOp(int op, long from, long to);
}
