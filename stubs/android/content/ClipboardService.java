/*
 * Stand-in for the device's clipboard service "clipboard" (system_server), with the maker's
 * addition: besides the primary clip of the one user here and the listeners to its changes, it
 * hands out the read rules (class name to a regex of method names) that the device's service
 * keeps; readRules holds them.
 */
package android.content;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClipboardService extends IClipboard.Stub {
    public final Map<String, String> readRules = new HashMap<>();
    private final List<IOnPrimaryClipChangedListener> mListeners = new ArrayList<>();
    private ClipData mClip;
    private String mSource;
    private boolean mAccessNotifications = true;

    @Override
    public void setPrimaryClip(ClipData clip, String callingPackage, String attributionTag, int userId, int deviceId)
            throws RemoteException {
        setPrimaryClipAsPackage(clip, callingPackage, attributionTag, userId, deviceId, callingPackage);
    }

    @Override
    public void setPrimaryClipAsPackage(ClipData clip, String callingPackage, String attributionTag, int userId,
            int deviceId, String sourcePackage) throws RemoteException {
        mClip = clip;
        mSource = sourcePackage;
        for (IOnPrimaryClipChangedListener listener : mListeners) {
            listener.dispatchPrimaryClipChanged();
        }
    }

    @Override
    public void clearPrimaryClip(String callingPackage, String attributionTag, int userId, int deviceId)
            throws RemoteException {
        setPrimaryClipAsPackage(null, callingPackage, attributionTag, userId, deviceId, null);
    }

    @Override
    public ClipData getPrimaryClip(String pkg, String attributionTag, int userId, int deviceId) {
        return mClip;
    }

    @Override
    public ClipDescription getPrimaryClipDescription(String callingPackage, String attributionTag, int userId,
            int deviceId) {
        return mClip == null ? null : mClip.getDescription();
    }

    @Override
    public boolean hasPrimaryClip(String callingPackage, String attributionTag, int userId, int deviceId) {
        return mClip != null;
    }

    @Override
    public void addPrimaryClipChangedListener(IOnPrimaryClipChangedListener listener, String callingPackage,
            String attributionTag, int userId, int deviceId) {
        mListeners.add(listener);
    }

    @Override
    public void removePrimaryClipChangedListener(IOnPrimaryClipChangedListener listener, String callingPackage,
            String attributionTag, int userId, int deviceId) {
        mListeners.remove(listener);
    }

    @Override
    public boolean hasClipboardText(String callingPackage, String attributionTag, int userId, int deviceId) {
        return mClip != null && mClip.getItemCount() > 0 && mClip.getItemAt(0).getText() != null;
    }

    @Override
    public String getPrimaryClipSource(String callingPackage, String attributionTag, int userId, int deviceId) {
        return mSource;
    }

    @Override
    public boolean areClipboardAccessNotificationsEnabledForUser(int userId) {
        return mAccessNotifications;
    }

    @Override
    public void setClipboardAccessNotificationsEnabledForUser(boolean enable, int userId) {
        mAccessNotifications = enable;
    }

    @Override
    public Map<String, String> getClipboardClickTrace() {
        return new HashMap<>(readRules);
    }
}
