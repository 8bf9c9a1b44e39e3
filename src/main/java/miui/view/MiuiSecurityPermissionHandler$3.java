/*
 * Watches the secure DEVICE_PROVISIONED setting and, on each change, posts a check to a given
 * handler. Once the setting reads non-zero, it builds the permission view unless the login flag is
 * set, and unregisters the observer the permission handler holds. Changes seen while the device is
 * still unprovisioned leave the observer registered.
 */
package miui.view;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class MiuiSecurityPermissionHandler$3 extends ContentObserver {
    final MiuiSecurityPermissionHandler permissionHandler;
    final Handler handler;
    final boolean isLogin;

    /**
     * The first handler only goes to ContentObserver for delivering onChange; the second is the
     * one that runs the posted check.
     */
    MiuiSecurityPermissionHandler$3(MiuiSecurityPermissionHandler permissionhandler, Handler param,Handler handler, boolean isLogin) {
        super(param);
        this.permissionHandler = permissionhandler;
        this.handler = handler;
        this.isLogin = isLogin;
    }

    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.handler.post(new Runnable() {
            public void run() {
                boolean isDeviceProvisioned =
                        Settings.Secure.getInt(permissionHandler.getContext().getContentResolver(),
                        Settings.Secure.DEVICE_PROVISIONED, 0) != 0;
                if (isDeviceProvisioned) {
                    // When the login flag is set, the view is not created here, but the observer
                    // is still removed.
                    if (!isLogin) {
                        permissionHandler.createPermissionView();
                    }
                    permissionHandler.getContext().getContentResolver().unregisterContentObserver(
                            permissionHandler.getContentObserver());
                }
            }
        });
    }
}
