/*
 * Stand-in for the network check of the device's security app (package com.lbe.security.miui,
 * provider authority com.lbe.security.miui.wnmgr), which checks the network a client names and
 * answers whether it works. Here the check asks ConnectivityManager whether the active network is
 * connected, and of the asked type for Wi-Fi: key_state 0 when so, -2 (no network) otherwise;
 * key_has_ques stays false. Method "0" answers at once, "1" answers to the Messenger under
 * "callback", "2" (a scheduled check) answers nothing. Tests set it up under the authority and
 * install the package with the meta-data that declares it.
 */
package com.lbe.security.miui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class WnCheckerProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        switch (method) {
            case "0":
                return check(extras.getInt("key_type"));
            case "1":
                Message msg = Message.obtain();
                msg.setData(check(extras.getInt("key_type")));
                try {
                    extras.<Messenger>getParcelable("callback").send(msg);
                } catch (RemoteException e) {
                    // the client is gone
                }
                return null;
            default:
                return null;
        }
    }

    private Bundle check(int type) {
        NetworkInfo info = getContext().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean works = info != null && info.isConnected()
                && (type != 0 || info.getType() == ConnectivityManager.TYPE_WIFI);
        Bundle result = new Bundle();
        result.putInt("key_state", works ? 0 : -2);
        result.putBoolean("key_has_ques", false);
        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
