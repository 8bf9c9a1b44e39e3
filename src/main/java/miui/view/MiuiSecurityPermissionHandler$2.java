/*
 * Runs on the permission handler's behalf to post the watermark verification for the given account
 * and store its result. It reads that result back, and only on -2 or 0 goes on to check the secure
 * DEVICE_PROVISIONED setting. If the device is already provisioned, it asks the handler's view
 * callback to show the watermark at once. Otherwise it registers a content observer on that
 * setting and stores it in the handler. When the setting changes to provisioned, the observer
 * repeats the verification on the handler's thread and shows the watermark if the result is again
 * -2 or 0.
 */
package miui.view;

import android.accounts.Account;
import android.database.ContentObserver;
import android.provider.Settings;

/**
 * Posts the watermark verification and, if the device is not provisioned yet,
 * waits for provisioning before showing the watermark.
 */
class MiuiSecurityPermissionHandler$2 implements Runnable {
    final MiuiSecurityPermissionHandler permissionHandler;
    final Account account;

    MiuiSecurityPermissionHandler$2(MiuiSecurityPermissionHandler permissionhandler, Account account) {
        super();
        this.permissionHandler = permissionhandler;
        this.account = account;
    }

    public void run() {
        // A null account sends a null name to the verification, and the returned code is stored in
        // the handler so the later checks and the observer read the same value.
        this.permissionHandler.setRetWater(this.permissionHandler.postVerificationWaterMarker(account == null ? null : account.name));
        if (this.permissionHandler.getRetWater() == -2 || this.permissionHandler.getRetWater() == 0) {
            // A missing setting reads as 0, so it counts as not provisioned.
            boolean isDeviceProvisioned =
                Settings.Secure.getInt(permissionHandler.getContext().getContentResolver(), Settings.Secure.DEVICE_PROVISIONED, 0) != 0;
            if (!isDeviceProvisioned) {
                // The observer gets no handler of its own, so its callback does no UI work and
                // posts the real check to the permission handler's handler.
                this.permissionHandler.setContentObserver(new ContentObserver(null) {
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        permissionHandler.getHandler().post(new Runnable() {
                            public void run() {
                                boolean isDeviceProvisioned =
                                        Settings.Secure.getInt(permissionHandler.getContext().
                                        getContentResolver(), Settings.Secure.DEVICE_PROVISIONED,
                                        0) != 0;
                                if (isDeviceProvisioned) {
                                    synchronized (this) {
                                        Account userAccount =
                                                account != null ? account : permissionHandler.loadAccountId();
                                        permissionHandler.setRetWater(
                                                permissionHandler.postVerificationWaterMarker(
                                                        userAccount == null ? null : userAccount.name));
                                        if (-2 == permissionHandler.getRetWater() ||
                                                permissionHandler.getRetWater() == 0) {
                                            permissionHandler.getPermissionViewCallback().onShowWaterMarker();
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                // The observer is registered only after it is stored, so the handler holds the
                // same instance that is registered here.
                this.permissionHandler.getContext().getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor(Settings.Secure.DEVICE_PROVISIONED),
                        false, this.permissionHandler.getContentObserver());
            } else {
                // The device is already provisioned, so the watermark is shown now if the stored
                // result allows it.
                synchronized (this) {
                    if (-2 == this.permissionHandler.getRetWater() ||
                            this.permissionHandler.getRetWater() == 0) {
                        this.permissionHandler.getPermissionViewCallback().onShowWaterMarker();
                    }
                }
            }
        }
    }
}
