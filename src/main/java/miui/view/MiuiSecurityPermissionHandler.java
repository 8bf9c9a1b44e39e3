package miui.view;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.miui.R;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * The security permission screen of a device whose use must first be verified by the maker's
 * server. The watermark shows while the server cannot verify the device; the permission view,
 * built once the device is provisioned, sends the verification request from its button and, when
 * it fails, asks for the account (after boot, when asked before). Without a network the request
 * does not reach the server: Wi-Fi and mobile data are turned on and the view says so.
 * A result is the server's answer, or RESULT_NO_NETWORK.
 */
public class MiuiSecurityPermissionHandler {
    /** The request did not reach the server. */
    static final int RESULT_NO_NETWORK = -2;
    private static final String ACCOUNT_TYPE = "com.xiaomi";

    /** What the owner of the screen does for it. */
    public interface PermissionViewCallback {
        void onShowWaterMarker();

        void onListenAccount(int mode);

        void onAddAccount();
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PermissionViewCallback mCallback;
    private ContentObserver mContentObserver;
    private View mPermissionView;
    private volatile int mRetWater;
    private volatile int mRetPermission;
    private boolean mPermissionListenAccount;
    private boolean mNeedAddAccount;

    public MiuiSecurityPermissionHandler(Context context, PermissionViewCallback callback) {
        mContext = context;
        mCallback = callback;
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBootCompleted();
            }
        }, new IntentFilter(Intent.ACTION_BOOT_COMPLETED), null, mHandler);
    }

    /** Verifies the watermark for the account (null for the stored one) off the main thread. */
    public void handleWaterMarker(Account account) {
        new Thread(new MiuiSecurityPermissionHandler$2(this, account)).start();
    }

    /** Builds the permission view once the device is provisioned, unless the user is logged in. */
    public void handlePermissionView(boolean isLogin) {
        if (Settings.Secure.getInt(mContext.getContentResolver(), Settings.Secure.DEVICE_PROVISIONED, 0) != 0) {
            if (!isLogin) {
                createPermissionView();
            }
            return;
        }
        setContentObserver(new MiuiSecurityPermissionHandler$3(this, mHandler, mHandler, isLogin));
        mContext.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Settings.Secure.DEVICE_PROVISIONED), false, mContentObserver);
    }

    /** The permission view, null until it is built. */
    public View getPermissionView() {
        return mPermissionView;
    }

    void createPermissionView() {
        mPermissionView = LayoutInflater.from(mContext).inflate(R.layout.security_permission_view, null);
        Button action = mPermissionView.findViewById(R.id.action);
        action.setOnClickListener(new MiuiSecurityPermissionHandler$4(this, action));
    }

    /** Asks the server to verify the device for the account; the button comes back after. */
    void postVerificationRequest(View view, Button action, String accountName) {
        if (isNetworkConnected()) {
            mRetPermission = SecurityPermissionServer.verifyPermission(accountName);
        } else {
            mRetPermission = RESULT_NO_NETWORK;
            mHandler.post(new MiuiSecurityPermissionHandler$6(this, view));
        }
        mHandler.post(() -> action.setEnabled(true));
    }

    int postVerificationWaterMarker(String accountName) {
        return isNetworkConnected() ? SecurityPermissionServer.verifyWaterMarker(accountName) : RESULT_NO_NETWORK;
    }

    private boolean isNetworkConnected() {
        NetworkInfo info = mContext.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    void enableWifiAndData() {
        mContext.getSystemService(WifiManager.class).setWifiEnabled(true);
        mContext.getSystemService(TelephonyManager.class).setDataEnabled(true);
    }

    /** The first account of the maker's type on the device, or null. */
    Account loadAccountId() {
        Account[] accounts = AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    boolean isBootComplete() {
        return SystemProperties.getBoolean("sys.boot_completed", false);
    }

    /** Does what was asked for the account before boot completed. */
    private synchronized void onBootCompleted() {
        if (mPermissionListenAccount) {
            mPermissionListenAccount = false;
            mCallback.onListenAccount(1);
        }
        if (mNeedAddAccount) {
            mNeedAddAccount = false;
            mCallback.onAddAccount();
        }
    }

    synchronized void setPermissionListenAccount(boolean listen) {
        mPermissionListenAccount = listen;
    }

    synchronized void setNeedAddAccount(boolean needAddAccount) {
        mNeedAddAccount = needAddAccount;
    }

    Context getContext() {
        return mContext;
    }

    Handler getHandler() {
        return mHandler;
    }

    PermissionViewCallback getPermissionViewCallback() {
        return mCallback;
    }

    ContentObserver getContentObserver() {
        return mContentObserver;
    }

    void setContentObserver(ContentObserver observer) {
        mContentObserver = observer;
    }

    int getRetWater() {
        return mRetWater;
    }

    void setRetWater(int retWater) {
        mRetWater = retWater;
    }

    int getRetPermission() {
        return mRetPermission;
    }
}
