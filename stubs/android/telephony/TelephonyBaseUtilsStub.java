/*
 * Stand-in for the device framework's telephony hook interface (host code) that stock telephony
 * code (cell identities, data calls, the telephony registry, call state, carrier config) calls;
 * getInstance() asks the registry for its implementation.
 */
package android.telephony;

import android.content.Context;
import android.content.Intent;
import android.net.LinkAddress;
import android.os.Handler;
import android.os.PersistableBundle;

import com.miui.base.MiuiStubRegistry;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;

public interface TelephonyBaseUtilsStub {
    static TelephonyBaseUtilsStub getInstance() {
        return MiuiStubRegistry.get(TelephonyBaseUtilsStub.class);
    }

    void appendNonSeparator(StringBuilder ret, char c, int gsmParserFlags);

    boolean canShowPrivateInfo();

    String cellIdentityCdmaToString(String prefix, CellIdentityCdma cellIdentityCdma);

    String cellIdentityGsmToString(String prefix, CellIdentityGsm cellIdentityGsm);

    String cellIdentityLteToString(String prefix, CellIdentityLte cellIdentityLte);

    String cellIdentityNrToString(String prefix, CellIdentityNr cellIdentityNr);

    String cellIdentityWcdmaToString(String prefix, CellIdentityWcdma cellIdentityWcdma);

    String cellSignalStrengthGsmToString(String tag, CellSignalStrengthGsm cellSignalStrengthGsm);

    boolean checkCallingOrSelfPermissionGranted(int callingOrSelfUid);

    String dataCallResponseToString(List<LinkAddress> addresses, List<InetAddress> dnses, List<InetAddress> gateways);

    boolean delayNotifyCallStateIfNeeded(Handler handler, String topActivityPackageName, int state, int phoneId, boolean isWechatVoipScene);

    boolean forceEditableEnhance4g();

    String getCdmaTelephonyProperty(String property, String defaultValue);

    int getEndcStatus();

    int getHysteresisDb(int originHysteresisDb);

    int getRestrictDcnrStatus();

    int getSatelliteSubId(int defaultSubId);

    String hidePrivateInfoToStar(String privateInfo);

    void inputBattryFlag(Context context, int voiceRadioTechnology, int cellCallState, boolean hasMultipleTopLevelCalls);

    boolean isCustForJpRk();

    boolean isCustSingleSimDevice();

    boolean isDsdaSupported();

    boolean isGoogleCspRom();

    boolean isIgnoreSmsStorageApplication(String pkgName);

    boolean isMeoSim(String simOperator);

    boolean isMiuiRom();

    boolean isPseudoDsda();

    boolean isSoftbankCarrier();

    boolean isSupportWechatAndCallCoexist();

    String neighboringCellInfoToString(NeighboringCellInfo neighboringCellInfo);

    void putPhoneIdExtra(Intent intent, int phoneId);

    void putPostCarrierConfigForMiui(PersistableBundle b);

    void putSlotIdPhoneIdAndSubIdExtra(Intent intent, int slotId, int phoneId, int subId);

    void removeApnFromPermanentFailureSet(int subId, Set<Integer> set, int apnType);

    void removeTelephonyFeatures(MiStubParam param);

    boolean telephonyRegistryIdMatched(int phoneId, int subId, int phonePhoneId, int phoneSubId, MiStubParam param);

    String toLogSafePhoneNumber(String number);

    /** The base an implementation extends. */
    abstract class StubInstanceBase implements TelephonyBaseUtilsStub {
    }
}
