/*
 * Exercises the XSpace stub fetched from the stub registry. It recognises user 999 by id, handle
 * and uid, shares certain settings with that user, lets some services cross users, and fills in a
 * missing storage volume. Most checks query the stub with plain values. Only the storage case sets
 * up state, by adding a volume to the shadow StorageManager.
 */
package com.miui.xspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;
import com.miui.internal.os.MiuiHooks;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XSpaceManagerImplTest {
    /**
     * Looked up from MiuiStubRegistry by its stub class and shared by every test in the instance.
     */
    private final XSpaceManagerStub mXSpace = MiuiStubRegistry.get(XSpaceManagerStub.class);

    /** The user, package and settings code asks whether a user, uid or handle is the XSpace user. */
    @Test
    public void xspaceUserIsKnownByIdUidAndHandle() {
        // Builds the uid of app id 10050 under user 999. The bare 10050, which falls under user 0,
        // is checked below as not belonging to XSpace.
        int xspaceUid = UserHandle.getUid(999, 10050);

        assertEquals(999, mXSpace.getXSpaceUserId());
        assertEquals(MiuiHooks.FLAG_XSPACE_PROFILE, mXSpace.getXSpaceUserFlag());
        assertTrue(mXSpace.isXSpaceUserHandle(UserHandle.of(999)));
        assertFalse(mXSpace.isXSpaceUserHandle(UserHandle.SYSTEM));
        assertTrue(mXSpace.isUidBelongtoXSpace(xspaceUid));
        assertFalse(mXSpace.isUidBelongtoXSpace(10050));
        // Crossing is allowed between user 0 and the XSpace uid, and between user 999 and a user 0
        // uid, but not from user 10.
        assertTrue(mXSpace.canCrossUser(0, xspaceUid));
        assertTrue(mXSpace.canCrossUser(999, 10050));
        assertFalse(mXSpace.canCrossUser(10, xspaceUid));
        // With user 999, the flag value 0x400000 matches only when the boolean is false. A true
        // boolean or zero flags gives no match here.
        assertTrue(mXSpace.isXSpaceMatch(0x400000L, false, 999));
        assertFalse(mXSpace.isXSpaceMatch(0x400000L, true, 999));
        assertFalse(mXSpace.isXSpaceMatch(0L, false, 999));
        // Only user 999 counts as a cross-user incoming uri; user 10 does not.
        assertTrue(mXSpace.isCrossUserIncomingUri(RuntimeEnvironment.getApplication(), 999));
        assertFalse(mXSpace.isCrossUserIncomingUri(RuntimeEnvironment.getApplication(), 10));
    }

    /** Only the XSpace user shares the owner's listed settings. */
    @Test
    public void crossProfileSettingsBelongOnlyToTheXSpaceUser() {
        // A listed setting counts only for user 999. Screen brightness, which is not listed, is
        // refused even for 999.
        assertTrue(mXSpace.belongToCrossXSpaceSettings(999, Settings.System.TIME_12_24));
        assertFalse(mXSpace.belongToCrossXSpaceSettings(0, Settings.System.TIME_12_24));
        assertFalse(mXSpace.belongToCrossXSpaceSettings(999, Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(mXSpace.belongToCrossXSpaceSecureSettings(999, Settings.Secure.DEFAULT_INPUT_METHOD));
        assertTrue(mXSpace.getCrossXSpaceSecureSettings().contains(Settings.Secure.ENABLED_INPUT_METHODS));
        assertTrue(mXSpace.getCrossProfileSettings().contains(Settings.System.FONT_SCALE));
    }

    /** A service of the XSpace user runs across users unless its package is startable there. */
    @Test
    public void onlyXSpaceServicesThatCannotStartThereCrossUsers() {
        ServiceInfo service = new ServiceInfo();
        service.packageName = "com.example";

        // A null service under user 999 crosses users, but not under user 0. A service with a
        // package name under 999 does not cross here.
        assertTrue(mXSpace.isCrossUserService(null, 999));
        assertFalse(mXSpace.isCrossUserService(null, 0));
        assertFalse(mXSpace.isCrossUserService(service, 999));
    }

    /** A file on the XSpace user's storage gets the XSpace volume; anything else is left alone. */
    @Test
    public void missingVolumeOfAnXSpacePathIsFilledIn() {
        Context context = RuntimeEnvironment.getApplication();
        // The volume's path is /storage/emulated/999 and it is owned by user 999. It is registered
        // with the shadow storage manager so the hook can find it.
        StorageVolume xspace = new StorageVolume("emulated;999", new File("/storage/emulated/999"),
                new File("/data/media/999"), "XSpace", false, false, true, false, false, 0,
                UserHandle.of(999), null, null, "mounted");
        shadowOf(context.getSystemService(StorageManager.class)).addStorageVolume(xspace);
        File photo = new File("/storage/emulated/999/DCIM/a.jpg");

        // A path under user 999's storage with no volume given yields the registered volume. It is
        // compared by equality, not identity.
        assertEquals(xspace, mXSpace.hookGetStorageVolume(context, photo, null));
        // A volume passed in is returned as the same instance, even for a path outside XSpace
        // storage.
        assertSame(xspace, mXSpace.hookGetStorageVolume(context, new File("/sdcard/a.jpg"), xspace));
        assertNull(mXSpace.hookGetStorageVolume(context, null, null));
        // The path under /storage/emulated/9990 shares the text "999" but not the directory, and
        // gets no volume.
        assertNull(mXSpace.hookGetStorageVolume(context, new File("/storage/emulated/9990/a.jpg"), null));
    }
}
