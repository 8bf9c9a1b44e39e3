/*
 * Click listener for the permission view's action button. It loads the current account, disables
 * the button, and posts the verification request on a new thread. A result of -2 or -1 with no
 * account either starts adding an account through the view callback right away or, before boot
 * completes, sets flags on the handler so that can happen later.
 */
package miui.view;

import android.accounts.Account;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Handler for Action button listener.
 *
 */
class MiuiSecurityPermissionHandler$4 implements OnClickListener {
    final MiuiSecurityPermissionHandler permissionHandler;
    final Button action;

    MiuiSecurityPermissionHandler$4(MiuiSecurityPermissionHandler permissionhandler, Button button) {
        super();
        this.permissionHandler = permissionhandler;
        this.action = button;
    }

    public void onClick(View view) {
        // The account is read once on the click thread, and the worker thread uses that value.
        final Account account = this.permissionHandler.loadAccountId();
        // A disabled button fires no further clicks while the request is running.
        this.action.setEnabled(false);

        new Thread() {
            public void run() {
                permissionHandler.postVerificationRequest(permissionHandler.getPermissionView(),
                        action, account == null ? "null" : account.name);
                // Any result other than -2 or -1 ends the thread here.
                if (permissionHandler.getRetPermission() != -2 &&
                        permissionHandler.getRetPermission() != -1) {
                    return;
                }

                synchronized (this) {
                    if (account == null) {
                        // After boot, the callback is told to listen for accounts with mode 1 and
                        // to add one now; before boot, both needs are only recorded as flags.
                        if (permissionHandler.isBootComplete()) {
                            permissionHandler.getPermissionViewCallback().onListenAccount(1);
                            permissionHandler.getPermissionViewCallback().onAddAccount();
                        } else {
                            permissionHandler.setPermissionListenAccount(true);
                            permissionHandler.setNeedAddAccount(true);
                        }
                    }
                }
            }
        }.start();
    }
}
