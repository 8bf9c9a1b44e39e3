/*
 * Implements XSpaceManagerStub by delegating to XSpaceUserHandle, MiuiSettings, MiuiHooks and
 * resource ids, keeping no state of its own. Most methods are one-line lookups. isXSpaceMatch,
 * isCrossUserIncomingUri, hookGetStorageVolume and isCrossUserService add logic around a user-id
 * check.
 */
package com.miui.xspace;

import android.app.AppGlobals;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.miui.R;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MiuiSettings;

import com.miui.base.annotations.MiuiStubHead;
import com.miui.internal.os.MiuiHooks;

import java.io.File;
import java.util.Set;

import miui.securityspace.CrossUserUtils;
import miui.securityspace.XSpaceUserHandle;
import miui.securityspace.XSpaceUtils;

@MiuiStubHead(manifestName="com.miui.xspace.XSpaceManagerStub$$")
public class XSpaceManagerImpl extends XSpaceManagerStub{
	private static final String TAG = "XSpaceManagerImpl";

	 public int getXSpaceUserId() {
	         return XSpaceUserHandle.USER_XSPACE;
	     }
	     
	 public int getXSpaceUserFlag() {
	         return MiuiHooks.FLAG_XSPACE_PROFILE;
	     }
	     
	 public int getXSpaceIconMaskId() {
	         return R.drawable.ic_corp_icon_xspace;
	     }

	 public boolean isXSpaceUserId(int userId) {
	         return XSpaceUserHandle.isXSpaceUserId(userId);
	     }	     
	     
	 public boolean isUidBelongtoXSpace(int uid) {
	         return XSpaceUserHandle.isUidBelongtoXSpace(uid);
	     }
	 public boolean isXSpaceUserHandle(UserHandle userHandle) {
	         return XSpaceUserHandle.isXSpaceUser(userHandle);
	     }
	 public boolean canCrossUser(int userId, int uid) {
	         return XSpaceUserHandle.canCrossUser(userId, uid);
	     }
	 public boolean isXSpaceMatch(long matchFlags, boolean onlySystem, int userId) {
	         // True only for the XSpace user, when bit 0x400000 is set in matchFlags and
	         // onlySystem is false; for example, flags 0x400001 with onlySystem false gives true.
	         return (isXSpaceUserId(userId) && ((matchFlags & 0x400000L) != 0) && !onlySystem);
	     }
	 public boolean isCrossUserIncomingUri(Context context, int userId) {
	         int currentUserId = context.getUserId();
	         // True only when the context runs as the owner user and the target is the XSpace
	         // user.
	         return UserHandle.USER_OWNER == currentUserId && userId == XSpaceUserHandle.USER_XSPACE;
	     }
	 
	 public StorageVolume hookGetStorageVolume(Context context, File file, StorageVolume volume) {
	         // A volume already resolved passes through unchanged, and a null file has nothing to
	         // look up.
	         if (volume != null || null == file) {
	             return volume;
	         }
	         StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
	 
	         // Paths under XSpace external storage are looked up among the XSpace user's volumes.
	         if(XSpaceUtils.isXSpaceExternalPath(file.getAbsolutePath())) {
	             volume = StorageManager.getStorageVolume(file, XSpaceUserHandle.USER_XSPACE);
	         }
	         // If still unresolved and the context runs in the second space, the lookup falls back
	         // to the owner's volumes, so the result can remain null.
	         if (volume == null && context.getUserId() == CrossUserUtils.getSecondSpaceId()) {
	             volume = StorageManager.getStorageVolume(file, UserHandle.USER_OWNER);
	         }
	 
	         return volume;
	     }
	 public boolean isCrossUserService(ServiceInfo serviceInfo, int userId) {
	         if(!isXSpaceUserId(userId)) {
	             return false;
	         } else {
	             // An XSpace user with no service info counts as cross-user.
	             if(null == serviceInfo) {
	                 return true;
	             } else {
	                 // Only a SecurityException from the startability check makes the service
	                 // cross-user; success or any other exception gives false.
	                 try {
	                     AppGlobals.getPackageManager().checkPackageStartable(serviceInfo.packageName, userId);
	                     return false;
	                 } catch (SecurityException e) {
	                     return true;
	                 } catch (Exception e) {
	                     return false;
	                 }
	             }
	         }
	     }
	 public boolean belongToCrossXSpaceSecureSettings(int userId, String key) {
	         return MiuiSettings.XSpace.belongToCrossXSpaceSecureSettings(key, userId);
	     }
	 
	 public boolean belongToCrossXSpaceSettings(int userId, String key) {
	         return MiuiSettings.System.belongToCrossXSpaceSettings(key, userId);
	     }
	 public Set<String> getCrossProfileSettings() {
	         return MiuiSettings.CROSS_PROFILE_SETTINGS;
	     }

	 public Set<String> getCrossXSpaceSecureSettings() {
	         return MiuiSettings.XSpace.CROSS_PROFILE_SECURE_SETTINGS;
	     }
	 
}
