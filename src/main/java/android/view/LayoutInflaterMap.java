/*
 * Returns the given layout resource id unchanged, ignoring the context argument.
 */
package android.view;

import android.content.Context;

public class LayoutInflaterMap {
    static int getResourceId(Context context, int resourceId) {
        return resourceId;
    }
}
