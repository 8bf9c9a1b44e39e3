/*
 * Decides whether a telephony feature is enabled on this device by combining two static tables
 * that are built once, when the class is initialized. The static block reads one boolean resource
 * per feature from the current application's resources into one map. It then records, in a second
 * map, a bitmask of the build flavours (CN, global or both) on which that feature may be on.
 * isFeatureSupported looks a feature up in both maps and returns true only when the resource flag
 * is true and the mask contains the bit for the running build, which it picks from
 * Build.IS_INTERNATIONAL_BUILD. Both maps are written only during class initialization and only
 * read afterwards, so every query sees the resource values captured when the class was first used.
 */
package miui.telephony;

import android.app.ActivityThread;
import android.content.Context;
import android.miui.R;
import android.telephony.Rlog;

import java.util.HashMap;
import java.util.Map;

import miui.os.Build;

/**
 * All state is static and every lookup goes through isFeatureSupported. Resource changes made
 * after class initialization are not picked up, because the flags are read into the map once and
 * never refreshed.
 */
public final class FeatureConfiguration {

    /**
     * Keys for both lookup tables. Each constant currently has exactly one entry in each map. A
     * new constant needs both a resource read and a build mask in the static block; without the
     * resource read it reports unsupported, and without the mask the unboxing in
     * isFeatureSupported cannot succeed.
     */
    public enum FeatureType {
        FEATURE_DUAL_VOLTE,
        FEATURE_DUAL_NR,
        FEATURE_DUAL_SA,
        FEATURE_USE_SA_OPTION3_MTK,
        FEATURE_NR_CA,
        FEATURE_VONR,
        FEATURE_SA_POWER_OPTIMIZATION,
        FEATURE_CMCC_COOPERATION,
        FEATURE_MIMO,
        FEATURE_CDMA_DATA_OPTIMIZE,
        FEATURE_DUAL_DATA,
        FEATURE_LICENSE_DUAL_DATA,
        FEATURE_AIRPORT_OPTIMIZATION,
        FEATURE_SUBWAY_OPTIMIZATION,
        FEATURE_HIKING_OPTIMIZATION,
        FEATURE_DRIVE_OPTIMIZATION,
        FEATURE_QMS_OPTIMIZATION,
        FEATURE_RELAY_CALL,
        FEATURE_N1,
        FEATURE_N5,
        FEATURE_N8,
        FEATURE_N28,
        FEATURE_BWP,
        FEATURE_DSDA,
        FEATURE_HIDE_FIVEG_AND_NETWORK,
        FEATURE_GLOBAL_CRBT,
        FEATURE_SMART_CALL_FORWARD,
        FEATURE_UPDATE_MESUBWAY_BY_CLOUD,
        FEATURE_UPDATE_MSATELLITE_BY_CLOUD,
        FEATURE_HNAGUP_OPTIMIZATION_V3,
        FEATURE_NSA_SIGNAL_OPTIMIZATION,
        FEATURE_OOS_RILD_SELF_RECOVERY,
        FEATURE_DISABLE_CRBT,
        FEATURE_INTL_TELE_STATS,
        FEATURE_MIEVENT_SUPPORTED,
        FEATURE_SIGNALMAP,
        FEATURE_MODEM_DFS_SUPPORTED,
        FEATURE_TXSDSDA_NONDDS_VT_OPTIMIZATION,
        FEATURE_SUPPORT_ENABLE_2G,
        FEATURE_VT_QUALITY_OPTIMIZATION,
        FEATURE_INTL_XMS,
        FEATURE_RELAY_NETWORK,
        FEATURE_SIGNALMAP_NOML_SUPPORTED,
        FEATURE_MULTISIM_CONFIG_SELF_RECOVERY,
        FEATURE_SIM_ABSENT_SELF_RECOVERY,
        FEATURE_RADIO_STALL_DETECT,
        FEATURE_5GA,
        FEATURE_ROAMING_OPTIMIZATION,
        FEATURE_NITZ_TIMEZONE_PREFERRED,
        FEATURE_1024QAM,
        FEATURE_SWUL,
        FEATURE_R16_POWER,
        FEATURE_NET_SLICING,
        FEATURE_SUPPORT_OBTAIN_CARD_SLOT_STATUS,
        FEATURE_LOW_LATENCY_AIDL_SERVICE,
        FEATURE_FAKE_CELL_V2,
        FEATURE_FULL_POWER_MODE,
        FEATURE_CONDITIONAL_HANDOVER,
        FEATURE_CDMA_UNAVAILABLE_ALERT,
        FEATURE_5G_NEW_CALL,
        FEATURE_3GPP_VERSION,
        FEATURE_SUL,
        FEATURE_OFFLINE_CALL,
    }

    private static final String TAG = "FeatureConfiguration";

    /**
     * Maps each feature to its resource flag and is filled only in the static block. A missing key
     * is how isFeatureSupported recognises an undefined feature. Stored values are never null,
     * because getBoolean returns a primitive boolean that is autoboxed on put.
     */
    private static final Map<FeatureType, Boolean> mFeatureConfigurationMap = new HashMap<>();

    /**
     * Bit values that combine with | into a mask. They must stay distinct powers of two, so that
     * BUILD_CN | BUILD_GLOBAL = 3 keeps both bits and the & test in isFeatureSupported can isolate
     * either one.
     */
    private static final int BUILD_CN = 1;
    private static final int BUILD_GLOBAL = 2;
    // Bitmask of the build types (BUILD_CN / BUILD_GLOBAL) each feature is allowed on.
    private static final Map<FeatureType, Integer> mFeatureBuildTypeMap = new HashMap<>();

    static {
        // Resources come from whatever application is current in this process when the class first
        // initializes. The context is dereferenced without a check, so a null here makes class
        // initialization throw, and every later use of the class then fails as well.
        Context context = ActivityThread.currentApplication();

        // Each put reads one boolean from the framework resource set. The stored value is only the
        // device-level capability flag; the build-flavour gate is applied later, at query time,
        // from the second map.
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DUAL_VOLTE,
                context.getResources().getBoolean(R.bool.config_dual_volte_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DUAL_NR,
                context.getResources().getBoolean(R.bool.config_dual_nr_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DUAL_SA,
                context.getResources().getBoolean(R.bool.config_dual_sa_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_USE_SA_OPTION3_MTK,
                context.getResources().getBoolean(R.bool.config_is_use_sa_option3_mtk));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_NR_CA,
                context.getResources().getBoolean(R.bool.config_is_nr_ca_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_VONR,
                context.getResources().getBoolean(R.bool.config_vonr_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SA_POWER_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_sa_power_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_CMCC_COOPERATION,
                context.getResources().getBoolean(R.bool.config_is_cmcc_cooperation_device));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_MIMO,
                context.getResources().getBoolean(R.bool.config_mimo_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_CDMA_DATA_OPTIMIZE,
                context.getResources().getBoolean(R.bool.config_is_cdma_data_optimize_support));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DUAL_DATA,
                    context.getResources().getBoolean(R.bool.config_is_dual_data_support));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_LICENSE_DUAL_DATA,
                    context.getResources().getBoolean(R.bool.config_is_license_dual_data_support));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_AIRPORT_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_is_airport_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SUBWAY_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_is_subway_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_HIKING_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_is_hiking_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DRIVE_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_is_drive_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_QMS_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_qms_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_RELAY_CALL,
                context.getResources().getBoolean(R.bool.config_relay_call_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_N1,
                context.getResources().getBoolean(R.bool.config_is_n1_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_N5,
                context.getResources().getBoolean(R.bool.config_is_n5_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_N8,
                context.getResources().getBoolean(R.bool.config_is_n8_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_N28,
                context.getResources().getBoolean(R.bool.config_is_n28_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_BWP,
                context.getResources().getBoolean(R.bool.config_is_bwp_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DSDA,
                context.getResources().getBoolean(R.bool.config_is_dsda_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_HIDE_FIVEG_AND_NETWORK,
                context.getResources().getBoolean(R.bool.config_is_hide_fiveg_and_network));
        // Insertion order here differs from the enum order, as it does again for FULL_POWER_MODE
        // further down. That has no effect, because the HashMap is only looked up by key and never
        // iterated.
        mFeatureConfigurationMap.put(FeatureType.FEATURE_HNAGUP_OPTIMIZATION_V3,
                context.getResources().getBoolean(R.bool.config_hangup_optimization_v3_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_GLOBAL_CRBT,
                context.getResources().getBoolean(R.bool.config_is_global_crbt_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SMART_CALL_FORWARD,
                context.getResources().getBoolean(R.bool.config_smart_call_forward_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_UPDATE_MESUBWAY_BY_CLOUD,
                context.getResources().getBoolean(R.bool.config_is_update_mesubway_db_by_cloud_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_UPDATE_MSATELLITE_BY_CLOUD,
                context.getResources().getBoolean(R.bool.config_is_update_satellite_version_by_cloud_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_NSA_SIGNAL_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_is_update_signal_primary_nsa_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_OOS_RILD_SELF_RECOVERY,
                context.getResources().getBoolean(R.bool.config_is_oos_reset_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_DISABLE_CRBT,
                context.getResources().getBoolean(R.bool.config_disable_crbt_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_INTL_TELE_STATS,
                context.getResources().getBoolean(R.bool.config_intl_telephony_stat_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_MIEVENT_SUPPORTED,
                context.getResources().getBoolean(R.bool.config_is_mievent_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SIGNALMAP,
                context.getResources().getBoolean(R.bool.config_is_signalmap_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_MODEM_DFS_SUPPORTED,
                context.getResources().getBoolean(R.bool.config_is_MODEM_DFS_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_TXSDSDA_NONDDS_VT_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_is_txsdsda_nondds_vt_optimize_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SUPPORT_ENABLE_2G,
                context.getResources().getBoolean(R.bool.config_supported_enable_2g));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_VT_QUALITY_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_vt_quality_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_INTL_XMS,
                context.getResources().getBoolean(R.bool.config_intl_xms_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_RELAY_NETWORK,
                context.getResources().getBoolean(R.bool.config_relay_network_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SIGNALMAP_NOML_SUPPORTED,
                context.getResources().getBoolean(R.bool.config_is_signalmap_noml_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_MULTISIM_CONFIG_SELF_RECOVERY,
                context.getResources().getBoolean(R.bool.config_is_multisim_config_self_recovery_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SIM_ABSENT_SELF_RECOVERY,
                context.getResources().getBoolean(R.bool.config_is_sim_absent_self_recovery_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_RADIO_STALL_DETECT,
                context.getResources().getBoolean(R.bool.config_radio_stall_detect_enabled));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_5GA,
                        context.getResources().getBoolean(R.bool.config_is_5ga_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_ROAMING_OPTIMIZATION,
                context.getResources().getBoolean(R.bool.config_roaming_optimization_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_NITZ_TIMEZONE_PREFERRED,
                context.getResources().getBoolean(R.bool.config_nitz_timezone_preferred_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_1024QAM,
                context.getResources().getBoolean(R.bool.config_is_1024qam_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SWUL,
                context.getResources().getBoolean(R.bool.config_is_swul_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_R16_POWER,
                context.getResources().getBoolean(R.bool.config_is_r16_power_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_NET_SLICING,
                context.getResources().getBoolean(R.bool.config_is_net_slicing_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_FULL_POWER_MODE,
                context.getResources().getBoolean(R.bool.config_is_full_power_mode_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_CONDITIONAL_HANDOVER,
                context.getResources().getBoolean(R.bool.config_is_conditional_handover_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SUPPORT_OBTAIN_CARD_SLOT_STATUS,
                context.getResources().getBoolean(R.bool.config_is_obtain_card_slot_status_support));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_LOW_LATENCY_AIDL_SERVICE,
                context.getResources().getBoolean(R.bool.config_is_low_latency_aidl_service_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_FAKE_CELL_V2,
                context.getResources().getBoolean(R.bool.config_is_fake_cell_v2_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_CDMA_UNAVAILABLE_ALERT,
                context.getResources().getBoolean(R.bool.config_is_cdma_unavailable_alert_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_5G_NEW_CALL,
                context.getResources().getBoolean(R.bool.config_5g_new_call_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_3GPP_VERSION,
                context.getResources().getBoolean(R.bool.config_is_3gpp_version_supported));
        mFeatureConfigurationMap.put(FeatureType.FEATURE_SUL,
                context.getResources().getBoolean(R.bool.config_is_sul_supported));
        // After this put the resource map holds one entry for each of the 63 enum constants.
        mFeatureConfigurationMap.put(FeatureType.FEATURE_OFFLINE_CALL,
                context.getResources().getBoolean(R.bool.config_offline_call_supported));

        // Second table: which build flavours may turn each feature on, independent of the resource
        // flag. Only three values occur: 1 (CN only), 2 (global only) and 3 (both).
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DUAL_VOLTE, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DUAL_NR, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DUAL_SA, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_USE_SA_OPTION3_MTK, BUILD_CN | BUILD_GLOBAL);
        // A CN-only entry. On an international build the query bit is BUILD_GLOBAL = 2, and 1 & 2
        // = 0, so NR_CA reports false even when its resource flag is true.
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_NR_CA, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_VONR, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SA_POWER_OPTIMIZATION, BUILD_CN | BUILD_GLOBAL);
        // A global-only entry. On a CN build the query bit is 1, and 2 & 1 = 0, so this feature is
        // off there whatever config_is_cmcc_cooperation_device says.
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_CMCC_COOPERATION, BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_MIMO, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_CDMA_DATA_OPTIMIZE, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DUAL_DATA, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_LICENSE_DUAL_DATA, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_AIRPORT_OPTIMIZATION, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SUBWAY_OPTIMIZATION, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_HIKING_OPTIMIZATION, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DRIVE_OPTIMIZATION, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_QMS_OPTIMIZATION, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_RELAY_CALL, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_N1, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_N5, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_N8, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_N28, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_BWP, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DSDA, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_HIDE_FIVEG_AND_NETWORK, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_HNAGUP_OPTIMIZATION_V3, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_GLOBAL_CRBT, BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SMART_CALL_FORWARD, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_UPDATE_MESUBWAY_BY_CLOUD, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_UPDATE_MSATELLITE_BY_CLOUD, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_NSA_SIGNAL_OPTIMIZATION, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_OOS_RILD_SELF_RECOVERY, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_DISABLE_CRBT, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_INTL_TELE_STATS, BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_MIEVENT_SUPPORTED, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SIGNALMAP, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_MODEM_DFS_SUPPORTED, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_TXSDSDA_NONDDS_VT_OPTIMIZATION, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SUPPORT_ENABLE_2G, BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_VT_QUALITY_OPTIMIZATION, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_INTL_XMS, BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_RELAY_NETWORK, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SIGNALMAP_NOML_SUPPORTED, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_MULTISIM_CONFIG_SELF_RECOVERY, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SIM_ABSENT_SELF_RECOVERY, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_RADIO_STALL_DETECT, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_5GA,BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_ROAMING_OPTIMIZATION, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_NITZ_TIMEZONE_PREFERRED, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_1024QAM, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SWUL, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_R16_POWER, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_NET_SLICING, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SUPPORT_OBTAIN_CARD_SLOT_STATUS, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_LOW_LATENCY_AIDL_SERVICE, BUILD_CN | BUILD_GLOBAL);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_FAKE_CELL_V2, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_FULL_POWER_MODE, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_CONDITIONAL_HANDOVER, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_CDMA_UNAVAILABLE_ALERT, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_5G_NEW_CALL, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_3GPP_VERSION, BUILD_CN);
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_SUL, BUILD_CN);
        // With this line, each of the 63 constants has both a flag and a mask. That is what lets
        // isFeatureSupported unbox the mask without a separate null check.
        mFeatureBuildTypeMap.put(FeatureType.FEATURE_OFFLINE_CALL, BUILD_CN);
    }

    /**
     * Returns the effective state of one feature: the resource flag ANDed with whether the current
     * build flavour is allowed by the feature's mask. Each call writes two debug log lines, one on
     * entry and one either for the undefined case or with the decision.
     */
    public static boolean isFeatureSupported(FeatureType featureType) {
        // The argument must be non-null. name() is called before any lookup, so a null argument
        // throws NullPointerException here instead of reaching the undefined-feature check below.
        Rlog.d(TAG, "Checking feature: " + featureType.name());
        Boolean featureSupported = mFeatureConfigurationMap.get(featureType);

        // A feature with no resource entry counts as unsupported. Every current constant is
        // registered in the static block, so this branch is reached only for a constant that was
        // added to the enum without its resource put.
        if (featureSupported == null) {
            Rlog.d(TAG, "Feature not defined");
            return false;
        }

        // Unboxes the mask, so any feature that has a resource entry must also have a build-type
        // entry. If that entry is missing, this line throws instead of returning a value.
        int buildType = mFeatureBuildTypeMap.get(featureType);
        // Picks the single bit for the running flavour (2 for international, 1 otherwise) and
        // tests it against the mask. For FEATURE_DUAL_VOLTE the mask is 3, and both 3 & 2 = 2 and
        // 3 & 1 = 1 are non-zero, so its result depends only on its resource flag on either build.
        boolean isBuildSupported = (buildType & (Build.IS_INTERNATIONAL_BUILD
                ? FeatureConfiguration.BUILD_GLOBAL
                : FeatureConfiguration.BUILD_CN)) != 0;
        // Logs both halves of the decision separately, so a false result can be traced either to
        // the build gate or to the resource flag.
        Rlog.d(TAG, "Feature " + featureType.name() + " build is "
                + (isBuildSupported ? "supported" : "not supported") + ", featureSupported="
                + featureSupported);
        // True only when both checks pass. featureSupported is known to be non-null at this point,
        // so auto-unboxing it here cannot throw.
        return isBuildSupported && featureSupported;
    }
}
