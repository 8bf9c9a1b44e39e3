/*
 * Updates the permission view's hint text to the wifi-and-data-opened message and then asks the
 * handler to enable wifi and data. It does nothing when no view was given.
 */
package miui.view;

import android.miui.R;
import android.view.View;
import android.widget.TextView;

class MiuiSecurityPermissionHandler$6 implements Runnable {
    final MiuiSecurityPermissionHandler permissionHandler;
    final View parentView;

    MiuiSecurityPermissionHandler$6(MiuiSecurityPermissionHandler permissionhandler, View view) {
        super();
        this.permissionHandler = permissionhandler;
        this.parentView = view;
    }

    public void run() {
        if (parentView != null) {
            // The view is expected to contain a TextView with id hint_text.
            final TextView hintTextView = (TextView)parentView.findViewById(R.id.hint_text);
            hintTextView.setText(R.string.security_permission_wifi_and_data_opened_text);
            permissionHandler.enableWifiAndData();
        }
    }
}
