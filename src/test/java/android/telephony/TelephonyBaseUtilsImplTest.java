/*
 * Exercises the helpers of TelephonyBaseUtilsStub: log formats that mask private data unless
 * PhoneDebug.VDBG is on, flags read from system properties, carrier-config and feature-map edits,
 * intent extras, dial-string filtering, registry listener matching, delayed call-state delivery,
 * and 5G status from the maker's telephony service. Each test gets the shared stub after
 * FrameworkExtResources is installed. The static VDBG flag, which the first test flips, is
 * restored afterwards. Properties set mid-test change later results, so assertions rely on their
 * order.
 */
package android.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.miui.FrameworkExtResources;
import android.net.LinkAddress;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.Process;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.ArrayMap;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import miui.telephony.MiuiTelephonyService;
import miui.telephony.PhoneDebug;
import miui.telephony.TelephonyManagerEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TelephonyBaseUtilsImplTest {
    /**
     * Saved at construction so tearDown can restore the static flag the tests overwrite.
     */
    private final boolean mVdbg = PhoneDebug.VDBG;
    private TelephonyBaseUtilsStub mUtils;

    @Before
    public void setUp() {
        FrameworkExtResources.install();
        mUtils = TelephonyBaseUtilsStub.getInstance();
    }

    @After
    public void tearDown() {
        PhoneDebug.VDBG = mVdbg;
    }

    @Test
    public void logStringsShowPrivateInfoOnlyInVerboseDebug() throws Exception {
        // Gives ci 123, pci 7, tac 9, earfcn 1850, band 3 and bandwidth 20000, as the expected
        // string below labels them.
        CellIdentityLte lte = new CellIdentityLte(123, 7, 9, 1850, new int[] {3}, 20000, "460", "01",
                "CMCC", "CM", List.of(), null);
        NeighboringCellInfo neighbor = new NeighboringCellInfo(99, "1a", TelephonyManager.NETWORK_TYPE_UMTS);

        PhoneDebug.VDBG = true;
        assertEquals("[1a@-]", mUtils.neighboringCellInfoToString(neighbor));
        assertTrue(mUtils.cellIdentityLteToString("CellIdentityLte", lte).startsWith(
                "CellIdentityLte:{ mCi=123 mPci=7 mTac=9 mEarfcn=1850 mBands=[3] mBandwidth=20000"));
        // In verbose mode the number comes back unchanged.
        assertEquals("138 0000", mUtils.toLogSafePhoneNumber("138 0000"));

        PhoneDebug.VDBG = false;
        assertEquals("NeighboringCellInfo:[...]", mUtils.neighboringCellInfoToString(neighbor));
        // The quiet form drops ci, pci, tac, earfcn and bands and keeps bandwidth, PLMN and
        // operator names.
        assertEquals("CellIdentityLte:{ mBandwidth=20000 mMcc=460 mMnc=01 mAlphaLong=CMCC mAlphaShort=CM"
                + " mAdditionalPlmns={} mCsgInfo=null}", mUtils.cellIdentityLteToString("CellIdentityLte", lte));
        assertEquals("***", mUtils.hidePrivateInfoToStar("10.0.0.2"));
        // Digits become x while +, spaces and dashes stay, so only the number's shape is logged.
        assertEquals("+xx xxx-xxxx", mUtils.toLogSafePhoneNumber("+86 138-0000"));
        // The address keeps its first octet and masks the rest and the prefix length. Each DNS
        // server keeps its first octet. The leading slash comes from InetAddress.toString for an
        // address without a host name.
        assertEquals(" addresses=[10.*.*.*/**] dnses=[/8.*.*.*,/1.*.*.*] gateways=[]",
                mUtils.dataCallResponseToString(List.of(new LinkAddress("10.0.0.2/24")),
                        List.of(InetAddress.getByName("8.8.8.8"), InetAddress.getByName("1.1.1.1")), List.of()));
        // Empty lists still print all three labels with empty brackets.
        assertEquals(" addresses=[] dnses=[] gateways=[]",
                mUtils.dataCallResponseToString(List.of(), List.of(), List.of()));
        // A null strength gives an empty string.
        assertEquals("", mUtils.cellSignalStrengthGsmToString("gsm", null));
        // Only a satellite (NTN) strength is printed; the radio code marks it and sets its level.
        CellSignalStrengthGsm gsm = new CellSignalStrengthGsm(-95, 2, 5);
        assertEquals("", mUtils.cellSignalStrengthGsmToString("gsm", gsm));
        ReflectionHelpers.setField(gsm, "mIsNtnMode", true);
        ReflectionHelpers.setField(gsm, "mMiuiLevel", 3);
        assertEquals("gsm: rssi=*** ber=2 mTa=5 miuiLevel=3 isNtnMode=true mLevel=3",
                mUtils.cellSignalStrengthGsmToString("gsm", gsm));
    }

    @Test
    public void policyFlagsFollowTheDeviceProperties() {
        assertFalse(mUtils.isMiuiRom());
        assertFalse(mUtils.isSoftbankCarrier());
        assertFalse(mUtils.isPseudoDsda());
        assertFalse(mUtils.isGoogleCspRom());
        assertFalse(mUtils.forceEditableEnhance4g());
        // With radio.satellite.subid unset the passed id comes back, and the hysteresis returns
        // its argument as well.
        assertEquals(3, mUtils.getSatelliteSubId(3));
        assertEquals(2, mUtils.getHysteresisDb(2));

        // All six properties are set before any check, so each result below is read with all of
        // them in place.
        SystemProperties.set("ro.miui.ui.version.code", "14");
        SystemProperties.set("ro.miui.customized.region", "jp_sb");
        SystemProperties.set("ril.multisim.voice_capability", "2");
        SystemProperties.set("ro.miui.google.csp", "true");
        SystemProperties.set("ril.ims.opt.reset.volte", "true");
        SystemProperties.set("radio.satellite.subid", "7");
        assertTrue(mUtils.isMiuiRom());
        assertTrue(mUtils.isSoftbankCarrier());
        // Region jp_sb counts as the Softbank carrier but not as jp_rk; switching to jp_rk below
        // flips the latter.
        assertFalse(mUtils.isCustForJpRk());
        // With these properties set, the hysteresis for an input of 2 becomes 0.
        assertEquals(0, mUtils.getHysteresisDb(2));
        assertTrue(mUtils.isPseudoDsda());
        assertTrue(mUtils.isGoogleCspRom());
        assertTrue(mUtils.forceEditableEnhance4g());
        assertEquals(7, mUtils.getSatelliteSubId(3));
        SystemProperties.set("ro.miui.customized.region", "jp_rk");
        assertTrue(mUtils.isCustForJpRk());

        assertTrue(mUtils.isMeoSim("26806"));
        assertFalse(mUtils.isMeoSim(null));
        assertTrue(mUtils.isIgnoreSmsStorageApplication("com.android.mms"));
        // The match is on the whole package name: the prefix com.android is not ignored.
        assertFalse(mUtils.isIgnoreSmsStorageApplication("com.android"));
        // The phone uid passes in another user, shown for user 10. The caller's own uid passes and
        // the next uid fails.
        assertTrue(mUtils.checkCallingOrSelfPermissionGranted(UserHandle.getUid(10, Process.PHONE_UID)));
        assertTrue(mUtils.checkCallingOrSelfPermissionGranted(Process.myUid()));
        assertFalse(mUtils.checkCallingOrSelfPermissionGranted(Process.myUid() + 1));
        assertFalse(mUtils.isDsdaSupported());
        assertFalse(mUtils.isCustSingleSimDevice());
        // The charge-limit flag of this device is off, so no sysfs node is written.
        mUtils.inputBattryFlag(RuntimeEnvironment.getApplication(), ServiceState.RIL_RADIO_TECHNOLOGY_GSM, 1, false);
    }

    @Test
    public void carrierConfigFeaturesAndIntentsAreFilled() {
        PersistableBundle config = new PersistableBundle();
        mUtils.putPostCarrierConfigForMiui(config);
        assertTrue(config.getBoolean("include_lte_for_nr_advanced_threshold_bandwidth_bool"));
        assertTrue(config.getBoolean(CarrierConfigManager.KEY_ALLOW_EMERGENCY_NUMBERS_IN_CALL_LOG_BOOL));
        assertTrue(config.getBoolean(CarrierConfigManager.KEY_HIDE_IMS_APN_BOOL));

        ArrayMap<String, FeatureInfo> features = new ArrayMap<>();
        features.put(PackageManager.FEATURE_TELEPHONY, new FeatureInfo());
        features.put(PackageManager.FEATURE_TELEPHONY_GSM, new FeatureInfo());
        features.put(PackageManager.FEATURE_WIFI, new FeatureInfo());
        MiStubParam param = new MiStubParam();
        param.obj1 = features;
        // The map is passed in obj1 and edited in place; without ro.radio.noril all three features
        // stay.
        mUtils.removeTelephonyFeatures(param);
        assertEquals(3, features.size());
        SystemProperties.set("ro.radio.noril", "true");
        // With ro.radio.noril true both telephony features go and the Wi-Fi one stays; a parameter
        // with no map is tolerated.
        mUtils.removeTelephonyFeatures(param);
        assertEquals(Set.of(PackageManager.FEATURE_WIFI), features.keySet());
        mUtils.removeTelephonyFeatures(new MiStubParam());

        Intent intent = new Intent();
        // Argument order is slot, phone, subscription: 1, 0, 5.
        mUtils.putSlotIdPhoneIdAndSubIdExtra(intent, 1, 0, 5);
        assertEquals(1, intent.getIntExtra("slot", -1));
        assertEquals(0, intent.getIntExtra("phone", -1));
        assertEquals(5, intent.getIntExtra("subscription", -1));
        intent = new Intent();
        mUtils.putPhoneIdExtra(intent, 1);
        assertEquals(1, intent.getIntExtra("phone", -1));

        StringBuilder number = new StringBuilder();
        for (char c : "+86 (10)-1*#".toCharArray()) {
            mUtils.appendNonSeparator(number, c, 0);
        }
        // Space, parentheses and dash are dropped; +, digits, * and # are kept.
        assertEquals("+86101*#", number.toString());
        // An unset property yields the given default.
        assertEquals("none", mUtils.getCdmaTelephonyProperty("ro.cdma.home.operator.numeric", "none"));
    }

    /** A listener on a phone matches by sub id or the default phone; one on a sub by the default sub or the phone. */
    @Test
    public void registryMatchesListenersByPhoneOrSub() {
        MiStubParam defaults = new MiStubParam();
        defaults.arg1 = 0;
        defaults.arg2 = 3;

        // With the third argument -1, the result here follows whether the fourth equals the
        // second: 4 matches 4, 5 does not.
        assertTrue(mUtils.telephonyRegistryIdMatched(2, 4, -1, 4, defaults));
        assertFalse(mUtils.telephonyRegistryIdMatched(2, 4, -1, 5, defaults));
        // With the first argument also -1, a fourth argument equal to arg1 (0) matches.
        assertTrue(mUtils.telephonyRegistryIdMatched(-1, 4, -1, 0, defaults));
        // A first argument of Integer.MAX_VALUE matches when the third equals arg2 (3), and fails
        // for 2.
        assertTrue(mUtils.telephonyRegistryIdMatched(Integer.MAX_VALUE, 4, 3, 9, defaults));
        assertFalse(mUtils.telephonyRegistryIdMatched(Integer.MAX_VALUE, 4, 2, 9, defaults));
        // Otherwise the first and third arguments are compared here: 1 and 1 match, 0 and 1 do
        // not.
        assertTrue(mUtils.telephonyRegistryIdMatched(1, 4, 1, 9, defaults));
        assertFalse(mUtils.telephonyRegistryIdMatched(0, 4, 1, 9, defaults));
    }

    @Test
    public void wechatCallStateIsDelayedAndOnlyTheLastOneKept() {
        List<String> delivered = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                delivered.add(msg.what + ":" + msg.arg1 + "@" + msg.arg2);
            }
        };
        // Without radio.wechat.secretcode the state is not delayed and false is returned.
        assertFalse(mUtils.delayNotifyCallStateIfNeeded(handler, "com.tencent.mm", TelephonyManager.CALL_STATE_RINGING, 0, false));

        SystemProperties.set("radio.wechat.secretcode", "true");
        assertTrue(mUtils.delayNotifyCallStateIfNeeded(handler, "com.tencent.mm", TelephonyManager.CALL_STATE_RINGING, 0, false));
        // The offhook state replaces the pending ringing one; another package is never delayed.
        assertTrue(mUtils.delayNotifyCallStateIfNeeded(handler, "com.tencent.mm", TelephonyManager.CALL_STATE_OFFHOOK, 1, false));
        assertFalse(mUtils.delayNotifyCallStateIfNeeded(handler, "com.example", TelephonyManager.CALL_STATE_RINGING, 0, false));
        // Nothing arrives at 19 s. By 20 s one message arrives: what 3, arg1 2
        // (CALL_STATE_OFFHOOK), arg2 1 from the offhook call. So the ringing state was dropped.
        ShadowLooper.idleMainLooper(19, TimeUnit.SECONDS);
        assertTrue(delivered.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(List.of("3:2@1"), delivered);

        // Idle is never delayed, but drops a pending state; the VoIP scene takes over without a message.
        assertTrue(mUtils.delayNotifyCallStateIfNeeded(handler, "com.tencent.mm", TelephonyManager.CALL_STATE_RINGING, 0, false));
        assertFalse(mUtils.delayNotifyCallStateIfNeeded(handler, "com.tencent.mm", TelephonyManager.CALL_STATE_IDLE, 0, false));
        assertTrue(mUtils.delayNotifyCallStateIfNeeded(handler, "com.tencent.mm", TelephonyManager.CALL_STATE_RINGING, 0, true));
        // No message 3 stays queued after the idle drop and the VoIP call.
        assertFalse(handler.hasMessages(3));
    }

    @Test
    public void fiveGStatusComesFromTheVendorServiceForTheDataSlot() {
        // Before the maker's telephony service is registered, ENDC reads 0 and the DCNR
        // restriction reads 1.
        assertEquals(0, mUtils.getEndcStatus());
        assertEquals(1, mUtils.getRestrictDcnrStatus());

        MiuiTelephonyService service = new MiuiTelephonyService();
        // The service gets modem status through onModemStatus(1, 1, 0) and is registered under
        // TelephonyManagerEx.SERVICE_NAME.
        service.onModemStatus(1, 1, 0);
        ShadowServiceManager.addBinderService(TelephonyManagerEx.SERVICE_NAME, miui.telephony.IMiuiTelephony.class, service);
        SubscriptionManager subscriptions = RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class);
        // Subscription 5 sits in slot 1 and becomes the default data subscription, tying the data
        // slot to 1.
        shadowOf(subscriptions).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(5).setSimSlotIndex(1).buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(5);

        assertEquals(1, mUtils.getEndcStatus());
        assertEquals(0, mUtils.getRestrictDcnrStatus());
    }
}
