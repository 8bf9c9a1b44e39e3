package miui.freedrag;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Views that must not be dragged out: the rules of the free-drag service. A view that a rule of
 * its package matches is refused; any other view is allowed.
 */
public class MiuiFreeDragFilter {
    private static final String TAG = "MiuiFreeDragFilter";
    private static final String SERVICE_NAME = "MiuiFreeDragService";

    /**
     * Replaced whole by init, so a check on another thread sees either the old or the new rules.
     */
    private static volatile List<FilterRule> sRules = Collections.emptyList();

    private MiuiFreeDragFilter() {
    }

    /**
     * Fetches the rules again. Without the service, or when it fails, the rules stay as they were.
     */
    public static void init() {
        IMiuiFreeDragService service =
                IMiuiFreeDragService.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
        if (service == null) {
            return;
        }
        try {
            List<FilterRule> rules = service.getFilterRules();
            sRules = rules == null ? Collections.emptyList() : rules;
        } catch (RemoteException e) {
            Log.e(TAG, "getFilterRules failed", e);
        }
    }

    /** False for no view and for a view that a rule of its package matches. */
    public static boolean allowDrag(View view) {
        if (view == null) {
            return false;
        }
        String packageName = view.getContext().getPackageName();
        Activity activity = findActivity(view.getContext());
        String activityName = activity == null ? "" : activity.getClass().getName();
        for (FilterRule rule : sRules) {
            if (rule.getPackageName().equals(packageName) && rule.check(view, activityName, packageName)) {
                return false;
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
