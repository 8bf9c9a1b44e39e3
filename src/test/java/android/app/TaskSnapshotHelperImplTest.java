/*
 * Tests the quick-start snapshot helper that the stub registry returns. It checks how long a
 * launch is held back for its snapshot, which snapshot files the helper finds per package or per
 * activity, the global switch and expiry. setUp points Environment's data folder at a new
 * temporary folder and sets a device name through ShadowBuild. saveSnapshot then writes small
 * JPEGs where the helper looks for them. The static lite flag is set back to its unset value
 * before and after each test, so a value read in one test or step does not carry into the next.
 */
package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TaskSnapshotHelperImplTest {
    /**
     * A listed package, used for most of the delay cases.
     */
    private static final String CALCULATOR = "com.miui.calculator";
    /**
     * The real data folder, kept so tearDown can put it back.
     */
    private File mDeviceData;
    private Context mContext;
    private TaskSnapshotHelperStub mHelper;

    @Before
    public void setUp() throws Exception {
        // The device's /data, here a fresh folder; a device of the quick-start list.
        mDeviceData = ReflectionHelpers.getStaticField(Environment.class, "DIR_ANDROID_DATA");
        // Environment.getDataSystemCeDirectory resolves under this field, so the snapshots saved
        // in each test land in a fresh, empty folder.
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA",
                Files.createTempDirectory("data").toFile());
        // The delays depend on the device name; delayRules later switches to another device and
        // gets different numbers.
        ShadowBuild.setDevice("gauguin");
        TaskSnapshotHelperImpl.flagLite = TaskSnapshotHelperImpl.FLAG_LITE_NULL;
        mContext = RuntimeEnvironment.getApplication();
        mHelper = MiuiStubRegistry.get(TaskSnapshotHelperStub.class);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", mDeviceData);
        TaskSnapshotHelperImpl.flagLite = TaskSnapshotHelperImpl.FLAG_LITE_NULL;
    }

    /** A home launch of a listed app that has a quick-start snapshot waits for it. */
    @Test
    public void homeLaunchWithSnapshotIsDelayed() throws Exception {
        // The delay needs a saved snapshot; without one the same call gives 0, as delayRules
        // shows.
        saveSnapshot(CALCULATOR);

        assertEquals(300, mHelper.shouldDelay(mContext, CALCULATOR, "com.miui.home", 0, null, false, false));
    }

    /** Games wait only with the debug option; other callers, the starter, missing snapshots and special devices. */
    @Test
    public void delayRules() throws Exception {
        ActivityInfo game = new ActivityInfo();
        game.packageName = "com.tencent.tmgp.sgame";
        game.name = "com.tencent.tmgp.sgame.SGameActivity";

        // The game has no snapshot but still waits 800 when the last flag is true; with that flag
        // false it gets 0.
        assertEquals(800, mHelper.shouldDelay(mContext, game.packageName, "any", 0, game, false, true));
        assertEquals(0, mHelper.shouldDelay(mContext, game.packageName, "any", 0, game, false, false));
        // No snapshot has been saved yet, so the launcher's launch is not delayed.
        assertEquals(0, mHelper.shouldDelay(mContext, CALCULATOR, "com.miui.home", 0, null, false, false));
        saveSnapshot(CALCULATOR);
        // With the snapshot present, a caller other than the launcher still gets no delay.
        assertEquals(0, mHelper.shouldDelay(mContext, CALCULATOR, "com.android.settings", 0, null, false, false));
        // Setting the first boolean flag drops the delay to 0.
        assertEquals(0, mHelper.shouldDelay(mContext, CALCULATOR, "com.miui.home", 0, null, true, false));
        // On this device the same launch waits 600 instead of 300, and delayTime gives per-package
        // values.
        ShadowBuild.setDevice("dandelion");
        assertEquals(600, mHelper.shouldDelay(mContext, CALCULATOR, "com.miui.home", 0, null, false, false));
        assertEquals(550, mHelper.delayTime(CALCULATOR));
        assertEquals(150, mHelper.delayTime("com.android.soundrecorder"));
    }

    /** Contacts' snapshot is per activity; the global switch turns quick start off; snapshots expire after 2 h. */
    @Test
    public void snapshotsSwitchAndExpiry() throws Exception {
        ActivityInfo dialer = new ActivityInfo();
        // The snapshot file name is the package name joined to this relative activity name, which
        // is why saveSnapshot writes "com.android.contacts.Dialer".
        dialer.name = ".Dialer";
        saveSnapshot("com.android.contacts.Dialer");
        // Overrides only the package name, so the helper treats the caller as the contacts app.
        Context contacts = new ContextWrapper(mContext) {
            @Override
            public String getPackageName() {
                return "com.android.contacts";
            }
        };

        assertNotNull(mHelper.setBackgroundWithQS(contacts, 0, dialer));
        // Without the activity there is no per-package file for contacts, so no background is
        // made.
        assertNull(mHelper.setBackgroundWithQS(contacts, 0));
        assertTrue(mHelper.ensureEnable(mContext, CALCULATOR));
        assertFalse(mHelper.ensureEnable(mContext, "com.example"));
        // Turning the global setting off takes effect only after flagLite is reset on the next
        // line, so ensureSysLite reads the setting again.
        Settings.Global.putInt(mContext.getContentResolver(), "qs_enabled_r", 0);
        TaskSnapshotHelperImpl.flagLite = TaskSnapshotHelperImpl.FLAG_LITE_NULL;
        assertFalse(mHelper.ensureSysLite(mContext));
        // Expiry is strictly greater than EXPIRATION_2H: one past it counts as expired, exactly it
        // does not.
        assertTrue(mHelper.checkExpired("com.example", TaskSnapshotHelperImpl.EXPIRATION_2H + 1, 0));
        assertFalse(mHelper.checkExpired("com.example", TaskSnapshotHelperImpl.EXPIRATION_2H, 0));
        // For the calculator an age of 1 already counts as expired.
        assertTrue(mHelper.checkExpired(CALCULATOR, 1, 0));
    }

    /**
     * Writes a 4x4 JPEG at quality 90 named name + ".jpg" into the quick-start folder under user
     * 0's credential-encrypted system directory, creating the folders first.
     */
    private static void saveSnapshot(String name) throws Exception {
        File dir = new File(Environment.getDataSystemCeDirectory(0), TaskSnapshotHelperImpl.SNAPSHOTS_DIRNAME_QS);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
