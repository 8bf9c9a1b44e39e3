/*
 * Stand-in for the device framework's XSpace (dual-app user) hook (host code): stock user, package,
 * settings and storage code asks it about the XSpace user.
 */
package com.miui.xspace;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.UserHandle;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.Set;

public abstract class XSpaceManagerStub {
    public abstract boolean belongToCrossXSpaceSecureSettings(int userId, String key);

    public abstract boolean belongToCrossXSpaceSettings(int userId, String key);

    public abstract boolean canCrossUser(int userId, int uid);

    public abstract Set<String> getCrossProfileSettings();

    public abstract Set<String> getCrossXSpaceSecureSettings();

    public abstract int getXSpaceIconMaskId();

    public abstract int getXSpaceUserFlag();

    public abstract int getXSpaceUserId();

    public abstract StorageVolume hookGetStorageVolume(Context context, File file, StorageVolume volume);

    public abstract boolean isCrossUserIncomingUri(Context context, int userId);

    public abstract boolean isCrossUserService(ServiceInfo serviceInfo, int userId);

    public abstract boolean isUidBelongtoXSpace(int uid);

    public abstract boolean isXSpaceMatch(long matchFlags, boolean onlySystem, int userId);

    public abstract boolean isXSpaceUserHandle(UserHandle userHandle);

    public abstract boolean isXSpaceUserId(int userId);
}
