/*
 * Maps app-op numbers above 10000 to vendor ops, naming them with a "MIUI:" prefix and parsing
 * that prefix back into a number, while lower ops are looked up in the supplied op table. The
 * nested provider gives registry callers either one shared instance or a fresh one. Most remaining
 * hooks return fixed defaults, and the default mode is delegated to AppOpsManagerInjector.
 */
package android.app;

import android.annotation.IntRange;

import com.android.internal.util.AnnotationValidations;
import com.miui.base.MiuiStubRegistry.ImplProvider;

public class AppOpsManagerStubImpl extends AppOpsManagerStub {
    public static final class Provider implements ImplProvider<AppOpsManagerStubImpl> {

        /**
         * The holder class creates INSTANCE only when it is first accessed.
         */
        public static final class SINGLETON {
            public static final AppOpsManagerStubImpl INSTANCE = new AppOpsManagerStubImpl();
        }

        public AppOpsManagerStubImpl provideSingleton() {
            return SINGLETON.INSTANCE;
        }

        public AppOpsManagerStubImpl provideNewInstance() {
            return new AppOpsManagerStubImpl();
        }
    }

    public int strOpToMiuiOp(String op) {
        // Drops the five-character prefix, so "MIUI:10005" yields 10005.
        return Integer.parseInt(op.substring("MIUI:".length()));
    }

    public String getOpName(AppOpInfo[] sAppOps, int op) {
        // Op 10000 itself is not treated as a vendor op and goes to the table lookup.
        if (op > 10000) {
            return "MIUI:" + op;
        }
        return op < sAppOps.length ? sAppOps[op].name : "Unknown(" + op + ")";
    }

    public String getOpSimpleName(AppOpInfo[] sAppOps, int op) {
        if (op > 10000) {
            return "MIUIOP(" + op + ")";
        }
        return op < sAppOps.length ? sAppOps[op].simpleName : "Unknown(" + op + ")";
    }

    public int opToSwitch(int op) {
        return op;
    }

    public int opToDefaultMode(int op) {
        return AppOpsManagerInjector.opToDefaultMode(op);
    }

    public String opToMiuiPermission(int op) {
        return null;
    }

    public String opToMiuiRestriction(int op) {
        return null;
    }

    public boolean opAllowsReset(int op) {
        return true;
    }

    public boolean opMiuiRestrictsRead(int op) {
        return false;
    }

    public AppOpsManager.RestrictionBypass opAllowMiuiSystemBypassRestriction(int op) {
        return null;
    }

    public boolean shouldForceCollectNoteForMiuiOp(int op) {
        return false;
    }

    public void validateMiuiOp(int op, long from, long to) {
        // Ops 10001 through 10052 skip range validation, so 10005 passes through unchecked while
        // 10053 is validated.
        if (op <= 10000 || op >= 10053) {
            AnnotationValidations.validate(IntRange.class, (IntRange) null, op, "from", from, "to", to);
        }
    }
}
