/*
 * Supplies a device-specific implementation of telephony hooks declared by the stub base class. It
 * formats cell identities, signal strength, data call responses and neighbouring cells for logs,
 * reads system properties and resource flags that switch region- or vendor-specific behaviour, and
 * edits carrier config bundles, intent extras and feature maps passed in by callers. Log
 * formatting is gated by canShowPrivateInfo, so one debug flag decides whether location-revealing
 * fields appear. Data-slot queries go through a telephony binder fetched on each call, with fixed
 * defaults when it is absent or throws. Apart from constants, the class holds no state of its own.
 */
package android.telephony;

import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.miui.R;
import android.net.LinkAddress;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.Process;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.internal.util.ArrayUtils;
import com.android.telephony.Rlog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import miui.os.Build;
import miui.telephony.IMiuiTelephony;
import miui.telephony.PhoneDebug;
import miui.telephony.TelephonyManagerEx;
import miui.telephony.TelephonyUtils;
import miui.util.FeatureParser;

public class TelephonyBaseUtilsImpl extends TelephonyBaseUtilsStub.StubInstanceBase {
    private static final String LOG_TAG = "TelephonyBaseUtilsImpl";
    /**
     * Delay in milliseconds (20 seconds) before the deferred call-state message posted by
     * delayNotifyCallStateIfNeeded is dispatched.
     */
    private static final int DELAY_NOTIFY_CALL_STATE_TIME = 20000;
    /**
     * Computed once at class load from the feature parser's vendor string and read by
     * putPostCarrierConfigForMiui; isPseudoDsda repeats the same lookup on every call instead of
     * using this field.
     */
    public static final boolean IS_MTK = "mediatek".equals(FeatureParser.getString("vendor"));
    private static final String WECHAT_PKG_NAME = "com.tencent.mm";
    /**
     * Message code that delayNotifyCallStateIfNeeded both removes from and posts to the caller's
     * handler; the posted message carries the call state in arg1 and the phone id in arg2.
     */
    private static final int MSG_NOTIFY_CALL_STATE_CHANGED = 3;
    /**
     * The value of ril.multisim.voice_capability that isPseudoDsda matches; any other value,
     * including the default 0, yields false.
     */
    private static final int PSEUDO_DSDA = 2;

    /**
     * Package names for which isIgnoreSmsStorageApplication returns true; matching is exact,
     * through ArrayUtils.contains.
     */
    private static final String[] IGNORE_PACKAGE_NAMES = new String[] {
        "com.xiaomi.xmsf",
        "com.miui.cloudservice",
        "com.miui.networkassistant",
        "com.miui.yellowpage",
        "com.miui.securitycenter",
        "com.xiaomi.simactivate.service",
        "com.android.mms",
        "com.xiaomi.finddevice",
    };

    /**
     * Package-private, so only code inside android.telephony can create an instance.
     */
    TelephonyBaseUtilsImpl() {}

    @Override
    public void appendNonSeparator(StringBuilder ret, char c, int gsmParserFlags) {
        PhoneNumberUtilsInjector.appendNonSeparator(ret, c, gsmParserFlags);
    }

    /**
     * Every private-field gate in the formatters below goes through this one debug flag, so
     * toggling it changes all of them at once.
     */
    @Override
    public boolean canShowPrivateInfo() {
        return PhoneDebug.VDBG;
    }

    /**
     * Builds "prefix:{ ... }". Network, system and base station ids and coordinates are appended
     * only when private info may be shown, while operator names always appear; with private info
     * hidden the result is "prefix:{ mAlphaLong=X mAlphaShort=Y}".
     */
    @Override
    public String cellIdentityCdmaToString(String prefix, CellIdentityCdma cellIdentityCdma) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(":{");
        if (canShowPrivateInfo()) {
            builder.append(" mNetworkId=").append(cellIdentityCdma.getNetworkId());
            builder.append(" mSystemId=").append(cellIdentityCdma.getSystemId());
            builder.append(" mBasestationId=").append(cellIdentityCdma.getBasestationId());
            builder.append(" mLongitude=").append(cellIdentityCdma.getLongitude());
            builder.append(" mLatitude=").append(cellIdentityCdma.getLatitude());
        }
        builder.append(" mAlphaLong=").append(cellIdentityCdma.getOperatorAlphaLong());
        builder.append(" mAlphaShort=").append(cellIdentityCdma.getOperatorAlphaShort());
        builder.append("}");
        return builder.toString();
    }

    @Override
    public String cellIdentityGsmToString(String prefix, CellIdentityGsm cellIdentityGsm) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(":{");
        if (canShowPrivateInfo()) {
            builder.append(" mLac=").append(cellIdentityGsm.getLac());
            builder.append(" mCid=").append(cellIdentityGsm.getCid());
            builder.append(" mArfcn=").append(cellIdentityGsm.getArfcn());
            // The BSIC is printed in hex with a 0x prefix, so a BSIC of 10 appears as 0xa.
            builder.append(" mBsic=").append("0x")
                    .append(Integer.toHexString(cellIdentityGsm.getBsic()));
        }
        builder.append(" mMcc=").append(cellIdentityGsm.getMccString());
        builder.append(" mMnc=").append(cellIdentityGsm.getMncString());
        builder.append(" mAlphaLong=").append(cellIdentityGsm.getOperatorAlphaLong());
        builder.append(" mAlphaShort=").append(cellIdentityGsm.getOperatorAlphaShort());
        builder.append(" mAdditionalPlmns=").append(cellIdentityGsm.getAdditionalPlmns());
        builder.append("}");
        return builder.toString();
    }

    /**
     * Cell identifiers and the band list are hidden together, while bandwidth stays visible
     * because it is appended after the private block.
     */
    @Override
    public String cellIdentityLteToString(String prefix, CellIdentityLte cellIdentityLte) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(":{");
        if (canShowPrivateInfo()) {
            builder.append(" mCi=").append(cellIdentityLte.getCi());
            builder.append(" mPci=").append(cellIdentityLte.getPci());
            builder.append(" mTac=").append(cellIdentityLte.getTac());
            builder.append(" mEarfcn=").append(cellIdentityLte.getEarfcn());
            builder.append(" mBands=").append(Arrays.toString(cellIdentityLte.getBands()));
        }
        builder.append(" mBandwidth=").append(cellIdentityLte.getBandwidth());
        builder.append(" mMcc=").append(cellIdentityLte.getMccString());
        builder.append(" mMnc=").append(cellIdentityLte.getMncString());
        builder.append(" mAlphaLong=").append(cellIdentityLte.getOperatorAlphaLong());
        builder.append(" mAlphaShort=").append(cellIdentityLte.getOperatorAlphaShort());
        builder.append(" mAdditionalPlmns=").append(cellIdentityLte.getAdditionalPlmns());
        builder.append(" mCsgInfo=").append(cellIdentityLte.getClosedSubscriberGroupInfo());
        builder.append("}");
        return builder.toString();
    }

    /**
     * Unlike the other formatters, this one puts spaces around '=' and before the closing brace,
     * and it labels the NCI as mCi.
     */
    @Override
    public String cellIdentityNrToString(String prefix, CellIdentityNr cellIdentityNr) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(":{");
        if (canShowPrivateInfo()) {
            builder.append(" mCi=").append(cellIdentityNr.getNci());
            builder.append(" mPci=").append(cellIdentityNr.getPci());
            builder.append(" mTac=").append(cellIdentityNr.getTac());
            builder.append(" mNrarfcn=").append(cellIdentityNr.getNrarfcn());
            builder.append(" mBands=").append(Arrays.toString(cellIdentityNr.getBands()));
        }
        builder.append(" mMcc = ").append(cellIdentityNr.getMccString());
        builder.append(" mMnc = ").append(cellIdentityNr.getMncString());
        builder.append(" mAlphaLong = ").append(cellIdentityNr.getOperatorAlphaLong());
        builder.append(" mAlphaShort = ").append(cellIdentityNr.getOperatorAlphaShort());
        builder.append(" mAdditionalPlmns = ").append(cellIdentityNr.getAdditionalPlmns());
        builder.append(" }");
        return builder.toString();
    }

    @Override
    public String cellIdentityWcdmaToString(String prefix, CellIdentityWcdma cellIdentityWcdma) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(":{");
        if (canShowPrivateInfo()) {
            builder.append(" mLac=").append(cellIdentityWcdma.getLac());
            builder.append(" mCid=").append(cellIdentityWcdma.getCid());
            builder.append(" mPsc=").append(cellIdentityWcdma.getPsc());
            builder.append(" mUarfcn=").append(cellIdentityWcdma.getUarfcn());
        }
        builder.append(" mMcc=").append(cellIdentityWcdma.getMccString());
        builder.append(" mMnc=").append(cellIdentityWcdma.getMncString());
        builder.append(" mAlphaLong=").append(cellIdentityWcdma.getOperatorAlphaLong());
        builder.append(" mAlphaShort=").append(cellIdentityWcdma.getOperatorAlphaShort());
        builder.append(" mAdditionalPlmns=").append(cellIdentityWcdma.getAdditionalPlmns());
        builder.append(" mCsgInfo=").append(cellIdentityWcdma.getClosedSubscriberGroupInfo());
        builder.append("}");
        return builder.toString();
    }

    /**
     * Produces text only for a non-null strength in NTN mode; any other input, including null,
     * yields an empty string. The RSSI goes through hidePrivateInfoToStar, so it prints as ***
     * when private info is hidden, while the other fields always print.
     */
    @Override
    public String cellSignalStrengthGsmToString(String tag,
            CellSignalStrengthGsm cellSignalStrengthGsm) {
        if (cellSignalStrengthGsm != null && cellSignalStrengthGsm.isNtnMode()) {
            StringBuilder builder = new StringBuilder(tag);
            builder.append(": rssi=").append(
                    hidePrivateInfoToStar(Integer.toString(cellSignalStrengthGsm.getRssi())));
            builder.append(" ber=").append(cellSignalStrengthGsm.getBitErrorRate());
            builder.append(" mTa=").append(cellSignalStrengthGsm.getTimingAdvance());
            builder.append(" miuiLevel=").append(cellSignalStrengthGsm.getMiuiLevel());
            builder.append(" isNtnMode=").append(cellSignalStrengthGsm.isNtnMode());
            builder.append(" mLevel=").append(cellSignalStrengthGsm.getLevel());
            return builder.toString();
        }
        return "";
    }

    /**
     * Grants when the caller's app id is the system or phone uid, or when the caller is the same
     * app as this process. Only the app id part of the uid is compared, so for example the phone
     * uid running under any user still passes.
     */
    @Override
    public boolean checkCallingOrSelfPermissionGranted(int callingOrSelfUid) {
        boolean granted;
        int appId = UserHandle.getAppId(callingOrSelfUid);
        if (appId == Process.SYSTEM_UID || appId == Process.PHONE_UID ||
                (Process.myUid() >= 0 && UserHandle.isSameApp(callingOrSelfUid, Process.myUid()))) {
            granted = true;
        } else {
            granted = false;
        }
        return granted;
    }

    /**
     * With private info shown, the three lists are appended through their own toString. Otherwise
     * each DNS and link address is masked by TelephonyUtils.piiIP and joined with commas inside
     * brackets, while gateways are still appended as is.
     */
    @Override
    public String dataCallResponseToString(
            List<LinkAddress> addresses,
            List<InetAddress> dnses,
            List<InetAddress> gateways) {
        StringBuffer buffer = new StringBuffer();
        if (canShowPrivateInfo()) {
            buffer.append(" addresses=").append(addresses).append(
                " dnses=").append(dnses).append(
                " gateways=").append(gateways);
        } else {
            StringBuffer dnsBuffer = new StringBuffer();
            for (InetAddress dns : dnses) {
                dnsBuffer.append(TelephonyUtils.piiIP(dns.toString()));
                dnsBuffer.append(",");
            }
            // Drops the trailing comma left by the loop; the size guard keeps deleteCharAt away
            // from an empty buffer, so an empty list prints as "[]".
            if (dnses.size() > 0) {
                dnsBuffer.deleteCharAt(dnsBuffer.length() - 1);
            }
            StringBuffer addressBuffer = new StringBuffer();
            for (LinkAddress address : addresses) {
                addressBuffer.append(TelephonyUtils.piiIP(address.toString()));
                addressBuffer.append(",");
            }
            if (addresses.size() > 0) {
                addressBuffer.deleteCharAt(addressBuffer.length() - 1);
            }
            buffer.append(" addresses=[" + addressBuffer + "]")
                .append(" dnses=[" + dnsBuffer + "]")
                .append(" gateways=").append(gateways);
        }
        return buffer.toString();
    }

    /**
     * Returns true when the caller should not deliver the call-state change right now. It applies
     * only when the coexistence switch is on, the top activity is WECHAT_PKG_NAME and the state is
     * not idle; in every other case it returns false and the caller notifies as usual.
     */
    @Override
    public boolean delayNotifyCallStateIfNeeded(Handler handler,
            String topActivityPackageName, int state, int phoneId, boolean isWechatVoipScene) {
        if (!isSupportWechatAndCallCoexist()) {
            return false;
        }

        // Remove the message to avoid handler dispatch a lot of call state changed message.
        // Only update call state the last time.
        if (handler != null && WECHAT_PKG_NAME.equals(topActivityPackageName) &&
                handler.hasMessages(MSG_NOTIFY_CALL_STATE_CHANGED)) {
            handler.removeMessages(MSG_NOTIFY_CALL_STATE_CHANGED);
        }
        // An idle state falls through to false after any pending message was removed above, so
        // ending a call cancels the deferred notification and lets the caller notify immediately.
        if (handler != null && WECHAT_PKG_NAME.equals(topActivityPackageName) &&
                state != TelephonyManager.CALL_STATE_IDLE) {
            logi("Will delay notify call state to wechat app...");
            // Skip the delayed notify when wechat listens to call state at first.
            if (!isWechatVoipScene) {
                // Because any earlier message was removed first, a burst of changes within 20
                // seconds delivers only the last state and phone id.
                handler.sendMessageDelayed(handler.obtainMessage(
                        MSG_NOTIFY_CALL_STATE_CHANGED, state, phoneId), DELAY_NOTIFY_CALL_STATE_TIME);
            } else {
                logi("skip notify call state to wechat app immediately"
                        + " when wechat listen call state at first");
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean forceEditableEnhance4g() {
        return SystemProperties.getBoolean("ril.ims.opt.reset.volte", false);
    }

    @Override
    public String getCdmaTelephonyProperty(String property, String defaultValue) {
        return PhoneNumberUtilsInjector.getCdmaTelephonyProperty(property, defaultValue);
    }

    /**
     * Queries the binder with the default data slot id. It returns 0 when the binder is null or
     * the call throws any exception, which is logged at info level.
     */
    @Override
    public int getEndcStatus() {
        int defaultSubId =
                miui.telephony.SubscriptionManager.getDefault().getDefaultDataSlotId();
        int endcStatus = 0;
        try {
            IMiuiTelephony miuiTelephony = getMiuiTelephony();
            if (miuiTelephony != null) {
                endcStatus = miuiTelephony.getUpperlayerStatus(defaultSubId);
            }
        } catch (Exception e) {
            logi("getUpperlayerStatus exception", e);
        }
        return endcStatus;
    }

    /**
     * In the jp_sb region the hysteresis is forced to 0; elsewhere the caller's value passes
     * through unchanged.
     */
    @Override
    public int getHysteresisDb(int originHysteresisDb) {
        return "jp_sb".equals(SystemProperties.get("ro.miui.customized.region", "")) ?
                0 : originHysteresisDb;
    }

    /**
     * Same pattern as getEndcStatus, but the fallback is 1 instead of 0, so a missing or failing
     * binder reports 1.
     */
    @Override
    public int getRestrictDcnrStatus() {
        int defaultSubId =
                miui.telephony.SubscriptionManager.getDefault().getDefaultDataSlotId();
        int restrictDcnrStatus = 1;
        try {
            IMiuiTelephony miuiTelephony = getMiuiTelephony();
            if (miuiTelephony != null) {
                restrictDcnrStatus = miuiTelephony.getRestrictDcnrStatus(defaultSubId);
            }
        } catch (Exception e) {
            logi("getRestrictDcnrStatus exception", e);
        }
        return restrictDcnrStatus;
    }

    /**
     * A set radio.satellite.subid property overrides the caller's sub id; when the property is
     * absent the caller's value is returned.
     */
    @Override
    public int getSatelliteSubId(int defaultSubId) {
        return SystemProperties.getInt("radio.satellite.subid", defaultSubId);
    }

    @Override
    public String hidePrivateInfoToStar(String privateInfo) {
        return canShowPrivateInfo() ? privateInfo : "***";
    }

    /**
     * Writes a one-character code to a battery sysfs node according to the call state, and does
     * nothing unless the config_need_limit_high_charge_battry resource is true.
     */
    @Override
    public void inputBattryFlag(Context context, int VoiceRadioTechnology,
            int cellCallState, boolean hasMultipleTopLevelCalls) {
        if (context.getResources().getBoolean(R.bool.config_need_limit_high_charge_battry) == false) {
            return;
        }
        logi("VoiceRadioTechnology = " + VoiceRadioTechnology
                + ", connectionState = " + cellCallState
                + ", hasMultipleTopLevelCalls = " + hasMultipleTopLevelCalls);
        String status = "";
        // Trace: a state other than 6 writes "1" for GSM voice technology and "2" for any other;
        // state 6 with a single top-level call writes "0"; state 6 with multiple top-level calls
        // returns without writing.
        if (cellCallState != 6) {
            if (VoiceRadioTechnology == ServiceState.RIL_RADIO_TECHNOLOGY_GSM) {
                status = "1";
            } else {
                status = "2";
            }
        } else if (cellCallState == 6 &&
                hasMultipleTopLevelCalls == false) {
            status = "0";
        } else {
            return;
        }
        FileWriter out = null;
        try {
            File charge_control_file = new File("/sys/class/qcom-battery/plate_shock");
            // Opening with append=false truncates the node, so it holds only the latest code. Open
            // and write failures are logged and swallowed, and finally closes the writer only if
            // it was opened.
            out = new FileWriter(charge_control_file, false);
            out.write(status);
            out.flush();
        } catch (FileNotFoundException e) {
            logi("inputBattryFlag FileNotFoundException", e);
        } catch (IOException e) {
            logi("inputBattryFlag IOException", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logi("inputBattryFlag close IOException", e);
                }
            }
        }
    }

    @Override
    public boolean isCustForJpRk() {
        return "jp_rk".equals(SystemProperties.get("ro.miui.customized.region", ""));
    }

    @Override
    public boolean isCustSingleSimDevice() {
        return miui.telephony.TelephonyManager.isCustSingleSimDevice();
    }

    @Override
    public boolean isDsdaSupported() {
        return TelephonyManagerEx.getDefault().isDsdaSupported();
    }

    @Override
    public boolean isGoogleCspRom() {
        return SystemProperties.getBoolean("ro.miui.google.csp", false);
    }

    @Override
    public boolean isIgnoreSmsStorageApplication(String pkgName) {
        return ArrayUtils.contains(IGNORE_PACKAGE_NAMES, pkgName);
    }

    /**
     * Exact string match on the operator numeric; null or any other string gives false.
     */
    @Override
    public boolean isMeoSim(String simOperator) {
        return "26806".equals(simOperator);
    }

    /**
     * True when either the version name or the version code property is non-empty.
     */
    @Override
    public boolean isMiuiRom() {
        return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", "")) ||
                !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.code", ""));
    }

    /**
     * Always false on the "mediatek" vendor, whatever the property says.
     */
    @Override
    public boolean isPseudoDsda() {
        if (!"mediatek".equals(FeatureParser.getString("vendor"))) {
            return PSEUDO_DSDA == SystemProperties.getInt(
                    "ril.multisim.voice_capability", 0);
        }
        return false;
    }

    /**
     * Calling equals on the literal keeps this null-safe even though the property getter is used
     * without a default.
     */
    @Override
    public boolean isSoftbankCarrier() {
        return "jp_sb".equals(SystemProperties.get("ro.miui.customized.region"));
    }

    /**
     * Requires a non-international build and a true radio.wechat.secretcode property;
     * delayNotifyCallStateIfNeeded does nothing unless both hold.
     */
    @Override
    public boolean isSupportWechatAndCallCoexist() {
        return !Build.IS_INTERNATIONAL_BUILD &&
                SystemProperties.getBoolean("radio.wechat.secretcode", false);
    }

    /**
     * With private info hidden it returns a fixed placeholder. Otherwise it shows the PSC in hex
     * when known, else the LAC and CID in hex joined with no separator, then '@' and the RSSI, or
     * '-' when the RSSI is 99. If neither is known the result is "[]"; PSC 0x1f with RSSI 12 gives
     * "[1f@12]".
     */
    @Override
    public String neighboringCellInfoToString(NeighboringCellInfo neighboringCellInfo) {
        if (!canShowPrivateInfo()) {
            return "NeighboringCellInfo:[...]";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        if (neighboringCellInfo.getPsc() != NeighboringCellInfo.UNKNOWN_CID) {
            builder.append(Integer.toHexString(neighboringCellInfo.getPsc()))
                    .append("@")
                    .append(neighboringCellInfo.getRssi() == 99
                            ? "-" : neighboringCellInfo.getRssi());
        } else if (neighboringCellInfo.getLac() != NeighboringCellInfo.UNKNOWN_CID
                && neighboringCellInfo.getCid() != NeighboringCellInfo.UNKNOWN_CID) {
            builder.append(Integer.toHexString(neighboringCellInfo.getLac()))
                    .append(Integer.toHexString(neighboringCellInfo.getCid()))
                    .append("@")
                    .append(neighboringCellInfo.getRssi() == 99
                            ? "-" : neighboringCellInfo.getRssi());
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    public void putPhoneIdExtra(Intent intent, int phoneId) {
        miui.telephony.SubscriptionManager.putPhoneIdExtra(intent, phoneId);
    }

    /**
     * Edits the caller's bundle in place. The emergency-numbers and IMS APN keys are set for every
     * vendor, and the NR advanced bandwidth key only when IS_MTK is false.
     */
    @Override
    public void putPostCarrierConfigForMiui(PersistableBundle b) {
         if (!IS_MTK) {
            // Set threshold_bandwidth true for NrAdvanced Coverge as default.
            b.putBoolean("include_lte_for_nr_advanced_threshold_bandwidth_bool",
                    true);
         }
        b.putBoolean(CarrierConfigManager.KEY_ALLOW_EMERGENCY_NUMBERS_IN_CALL_LOG_BOOL,
                true);
        // Hide ims apn user option.
        b.putBoolean(CarrierConfigManager.KEY_HIDE_IMS_APN_BOOL, true);
    }

    @Override
    public void putSlotIdPhoneIdAndSubIdExtra(Intent intent, int slotId, int phoneId, int subId) {
        miui.telephony.SubscriptionManager.putSlotIdPhoneIdAndSubIdExtra(
                intent, slotId, phoneId, subId
        );
    }

    /**
     * Removes the APN type from the caller's permanent-failure set only when the SIM operator
     * numeric is exactly 45006; for any other operator the set is left unchanged.
     */
    @Override
    public void removeApnFromPermanentFailureSet(int subId, Set<Integer> set, int apnType) {
        String numeric = TelephonyManager.getDefault().getSimOperatorNumeric(subId);
        if ("45006".equals(numeric)) {
            set.remove(apnType);
        }
    }

    /**
     * param.obj1 is cast without a check to the feature map, and a null map returns early. When
     * ro.radio.noril is true, the three telephony features are removed from that map in place.
     */
    @Override
    public void removeTelephonyFeatures(MiStubParam param) {
        ArrayMap<String, FeatureInfo> availableFeatures = (ArrayMap<String, FeatureInfo>) param.obj1;
        if (null == availableFeatures) {
            return;
        }
        if (SystemProperties.getBoolean("ro.radio.noril", false)) {
            removeFeature(availableFeatures, PackageManager.FEATURE_TELEPHONY);
            removeFeature(availableFeatures, PackageManager.FEATURE_TELEPHONY_CDMA);
            removeFeature(availableFeatures, PackageManager.FEATURE_TELEPHONY_GSM);
        }
    }

    /**
     * param.arg1 and arg2 carry the default phone id and the default sub id. A negative
     * phonePhoneId takes the first branch. Otherwise a phoneId equal to Integer.MAX_VALUE is
     * compared against the default sub id, and any other phoneId must equal phonePhoneId.
     */
    @Override
    public boolean telephonyRegistryIdMatched(int phoneId, int subId, int phonePhoneId,
            int phoneSubId, MiStubParam param) {
        int defaultPhoneId = param.arg1;
        int defaultSubId = param.arg2;
        if (phonePhoneId < 0) {
            // Listening for PhoneId...
            if (SubscriptionManager.isValidSubscriptionId(phoneId)) {
                return subId == phoneSubId;
            } else {
                return defaultPhoneId == phoneSubId;
            }
        }
        // Listening for SubId.
        if (phoneId == Integer.MAX_VALUE) {
            // Watching for the default sub...
            return phonePhoneId == defaultSubId;
        } else {
            return phoneId == phonePhoneId;
        }
    }

    @Override
    public String toLogSafePhoneNumber(String number) {
        return miui.telephony.PhoneNumberUtils.toLogSafePhoneNumber(number);
    }

    /**
     * Fetched fresh on every call and may be null; both callers check for null before use.
     */
    private IMiuiTelephony getMiuiTelephony() {
        return TelephonyManagerEx.getDefault().getMiuiTelephony();
    }

    private static void logi(String s) {
        Rlog.i(LOG_TAG, s);
    }

    private static void logi(String s, Exception e) {
        Rlog.i(LOG_TAG, s, e);
    }

    /**
     * Logs only when the key was actually present, so removing a missing feature stays silent.
     */
    private void removeFeature(ArrayMap<String, FeatureInfo> availableFeatures, String feature) {
        if (availableFeatures.remove(feature) != null) {
            Rlog.d(LOG_TAG, "Removed unavailable feature " + feature);
        }
    }

}
