/*
 * Defines the setting keys and default credit amounts for a budget system covering two groups of
 * settings, those keyed with the am_ prefix and those with the js_ prefix, plus a thin client for
 * querying the current mode. Every default amount is a long in one internal unit where one USD
 * equals CENT_IN_USD, so usdToCent(3) yields 3_000_000_000. parseCurrencyValue turns a configured
 * string such as "5U" or "2kc" into that same unit, or falls back to the caller's default, so a
 * parsed setting can stand in for its matching DEFAULT_ constant. getEnabledMode forwards to the
 * remote service held in the one final field, and enabledModeToString turns a mode into a label.
 */
package android.app.ssru;

import android.annotation.IntDef;
import android.os.RemoteException;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Class that provides system-server-resource-use policy-change information.
 *
 * @hide
 */
public class ResourceBudgetManager {
    /**
     * Resolves to "SSRU-" followed by the simple class name; only parseCurrencyValue logs with it,
     * and only when a value has no recognised unit suffix.
     */
    private static final String TAG =
            "SSRU-" + ResourceBudgetManager.class.getSimpleName();

    /**
     * Disables SSRU budgeting system-wide and will revert back to the usual services.
     **/
    public static final int SSRU_MODE_OFF = 0;

    /**
     * Enables SSRU budgeting system-wide.
     **/
    public static final int SSRU_MODE_ON = 1;

    /**
     * Enables SSRU budgeting system-wide but not prevent apps from running
     * even if budget has been expended.
     **/
    public static final int SSRU_MODE_SHADOW = 2;

    /** @hide */
    @IntDef(flag = true, prefix = { "SSRU_MODE_" }, value = {
            SSRU_MODE_OFF,
            SSRU_MODE_ON,
            SSRU_MODE_SHADOW,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnabledMode {
    }
    /**
     * Default value of Enable SSRU Mode
     * */
    public static final int DEFAULT_ENABLE_SSRU_MODE = SSRU_MODE_OFF;

    /**
     * Multiplier to convert from USD to cents
     * */
    public static final long CENT_IN_USD = 1_000_000_000L;

    /**
     * Key type: boolean
     * A system-level directive for toggling on/off the budgeting feature. If this is on, individual
     * service directives will apply. If this is off, individual service directives will be ignored
     * except for services that govern critical system operations.
     */
    public static final String KEY_ENABLE_SSRU_MODE = "enable_ssru_mode";

    /**
     * Each am_ key below is followed by a DEFAULT_..._CENTS constant in the internal unit; the
     * minimum satiated defaults rise from other apps (160 USD) to headless system apps (256 USD)
     * to exempted apps (500 USD), all below the 960 USD maximum.
     */
    public static final String KEY_AM_MIN_SATIATED_CURRENCY_EXEMPTED =
            "am_min_satiated_currency_exempted";
    /**
     * usdToCent(500) = 500 × 1_000_000_000 = 500_000_000_000.
     */
    public static final long DEFAULT_AM_MIN_SATIATED_CURRENCY_EXEMPTED_CENTS =
            usdToCent(500);

    public static final String KEY_AM_MIN_SATIATED_CURRENCY_HEADLESS_SYSTEM_APP =
            "am_min_satiated_currency_headless_system_app";
    /**
     * 256 × 1_000_000_000 = 256_000_000_000, between the other-app and exempted defaults.
     */
    public static final long DEFAULT_AM_MIN_SATIATED_CURRENCY_HEADLESS_SYSTEM_APP_CENTS =
             usdToCent(256);

    public static final String KEY_AM_MIN_SATIATED_CURRENCY_OTHER_APP =
            "am_min_satiated_currency_other_app";
    /**
     * 160 USD gives 160_000_000_000, the smallest of the three am_ minimum satiated defaults.
     */
    public static final long DEFAULT_AM_MIN_SATIATED_CURRENCY_OTHER_APP_CENTS =
            usdToCent(160);

    public static final String KEY_AM_MAX_SATIATED_CURRENCY =
            "am_max_satiated_currency";
    /**
     * 960 USD, i.e. 960_000_000_000, which is above each of the three am_ minimum satiated
     * defaults.
     */
    public static final long DEFAULT_AM_MAX_SATIATED_CURRENCY_CENTS =
            usdToCent(960);

    /**
     * The three am_ expend limit defaults keep minimum ≤ initial ≤ maximum: 1440, 2880 and 15_000
     * USD.
     */
    public static final String KEY_AM_INITIAL_EXPEND_LIMIT =
            "am_initial_expend_limit";
    /**
     * 2880 USD is exactly twice the 1440 USD minimum expend limit default.
     */
    public static final long DEFAULT_AM_INITIAL_EXPEND_LIMIT_CENTS =
            usdToCent(2880);

    public static final String KEY_AM_MIN_EXPEND_LIMIT =
            "am_minimum_expend_limit";
    /**
     * 1440 × 1_000_000_000 = 1_440_000_000_000.
     */
    public static final long DEFAULT_AM_MIN_EXPEND_LIMIT_CENTS =
            usdToCent(1440);

    public static final String KEY_AM_MAX_EXPEND_LIMIT =
            "am_maximum_expend_limit";
    /**
     * 15_000 × 1_000_000_000 = 15_000_000_000_000, far inside the long range.
     */
    public static final long DEFAULT_AM_MAX_EXPEND_LIMIT_CENTS =
            usdToCent(15_000);

    /**
     * Award entries come as instant, ongoing and max triples; for top activity the defaults are no
     * instant award, a small ongoing award and a 500 USD max.
     */
    public static final String KEY_AM_AWARD_TOP_ACTIVITY_INSTANT =
            "am_award_top_activity_instant";
    /**
     * usdToCent(0) is 0, so no instant credit is granted by default.
     */
    public static final long DEFAULT_AM_AWARD_TOP_ACTIVITY_INSTANT_CENTS =
            usdToCent(0);

    public static final String KEY_AM_AWARD_TOP_ACTIVITY_MAX =
            "am_award_top_activity_max";
    public static final long DEFAULT_AM_AWARD_TOP_ACTIVITY_MAX_CENTS =
            usdToCent(500);

    public static final String KEY_AM_AWARD_TOP_ACTIVITY_ONGOING =
            "am_award_top_activity_ongoing";
    /**
     * Written as a raw unit count instead of through usdToCent: 10_000_000 is one hundredth of
     * usdToCent(1), and usdToCent takes a whole number of USD, so it cannot express this fraction.
     */
    public static final long DEFAULT_AM_AWARD_TOP_ACTIVITY_ONGOING_CENTS =
            10_000_000L;

    /**
     * Notification-seen defaults are 3 USD instant, 0 ongoing and a 60 USD max.
     */
    public static final String KEY_AM_AWARD_NOTIFICATION_SEEN =
            "am_award_notification_seen";
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_SEEN_INSTANT_CENTS =
            usdToCent(3);

    public static final String KEY_AM_AWARD_NOTIFICATION_SEEN_ONGOING =
            "am_award_notification_seen_ongoing";
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_SEEN_ONGOING_CENTS =
            usdToCent(0);

    public static final String KEY_AM_AWARD_NOTIFICATION_SEEN_MAX =
            "am_award_notification_seen_max";
    /**
     * 60 USD = 60_000_000_000, a much lower ceiling than the 500 USD used for the interaction-type
     * awards.
     */
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_SEEN_MAX_CENTS =
            usdToCent(60);

    public static final String KEY_AM_REWARD_NOTIFICATION_SEEN_WITHIN_MAX =
            "am_award_notification_seen_within_max";
    public static final String KEY_AM_AWARD_NOTIFICATION_SEEN_WITHIN_INSTANT =
            "am_award_notification_seen_within_instant";
    /**
     * 5 USD = 5_000_000_000.
     */
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_SEEN_WITHIN_15_INSTANT_CENTS =
            usdToCent(5);

    public static final String KEY_AM_AWARD_NOTIFICATION_SEEN_WITHIN_ONGOING =
            "am_award_notification_seen_within_15_ongoing";
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_SEEN_WITHIN_ONGOING_CENTS =
            usdToCent(0);

    /**
     * 500 USD, the same ceiling as the notification interaction, widget interaction and other-user
     * interaction max defaults of the am_ group.
     */
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_SEEN_WITHIN_MAX_CENTS =
            usdToCent(500);

    /**
     * Notification interaction, widget interaction and other-user interaction each default to zero
     * ongoing award and a 500 USD max, differing only in instant award: 5, 10 and 10 USD.
     */
    public static final String KEY_AM_AWARD_NOTIFICATION_INTERACTION_INSTANT =
            "am_award_notification_interaction_instant";
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_INTERACTION_INSTANT_CENTS =
            usdToCent(5);

    public static final String KEY_AM_AWARD_NOTIFICATION_INTERACTION_ONGOING =
            "am_award_notification_interaction_ongoing";
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_INTERACTION_ONGOING_CENTS =
            usdToCent(0);

    public static final String KEY_AM_AWARD_NOTIFICATION_INTERACTION_MAX =
            "am_award_notification_interaction_max";
    public static final long DEFAULT_AM_AWARD_NOTIFICATION_INTERACTION_MAX_CENTS =
            usdToCent(500);

    public static final String KEY_AM_AWARD_WIDGET_INTERACTION_INSTANT =
            "am_award_widget_interaction_instant";
    /**
     * 10 USD = 10_000_000_000, twice the notification interaction instant default.
     */
    public static final long DEFAULT_AM_AWARD_WIDGET_INTERACTION_INSTANT_CENTS =
            usdToCent(10);

    public static final String KEY_AM_AWARD_WIDGET_INTERACTION_ONGOING =
            "am_award_widget_interaction_ongoing";
    public static final long DEFAULT_AM_AWARD_WIDGET_INTERACTION_ONGOING_CENTS =
            usdToCent(0);

    public static final String KEY_AM_AWARD_WIDGET_INTERACTION_MAX =
            "am_award_widget_interaction_max";
    public static final long DEFAULT_AM_AWARD_WIDGET_INTERACTION_MAX_CENTS =
            usdToCent(500);

    public static final String KEY_AM_AWARD_OTHER_USER_INTERACTION_INSTANT =
            "am_award_other_user_interaction_instant";
    public static final long DEFAULT_AM_AWARD_OTHER_USER_INTERACTION_INSTANT_CENTS =
            usdToCent(10);

    public static final String KEY_AM_AWARD_OTHER_USER_INTERACTION_ONGOING =
            "am_award_other_user_interaction_ongoing";
    public static final long DEFAULT_AM_AWARD_OTHER_USER_INTERACTION_ONGOING_CENTS =
            usdToCent(0);

    public static final String KEY_AM_AWARD_OTHER_USER_INTERACTION_MAX =
            "am_award_other_user_interaction_max";
    public static final long DEFAULT_AM_AWARD_OTHER_USER_INTERACTION_MAX_CENTS =
            usdToCent(500);

    /**
     * Each alarm kind has a PRODUCTCOST and a SELLPRICE entry; by default wakeup kinds cost 3 USD,
     * non-wakeup kinds 1 USD and the alarm clock 5 USD.
     */
    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_WAKEUP_PRODUCTCOST =
            "am_action_alarm_allow_while_idle_exact_wakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_WAKEUP_PRODUCTCOST_CENTS =
            usdToCent(3);

    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_WAKEUP_PRODUCTCOST =
            "am_action_alarm_allow_while_idle_inexact_wakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_WAKEUP_PRODUCTCOST_CENTS =
            usdToCent(3);

    public static final String KEY_AM_ACTION_ALARM_EXACT_WAKEUP_PRODUCTCOST =
            "am_action_alarm_exact_wakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_EXACT_WAKEUP_PRODUCTCOST_CENTS =
            usdToCent(3);

    public static final String KEY_AM_ACTION_ALARM_INEXACT_WAKEUP_PRODUCTCOST =
            "am_action_alarm_inexact_wakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_INEXACT_WAKEUP_PRODUCTCOST_CENTS =
            usdToCent(3);

    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_NONWAKEUP_PRODUCTCOST =
            "am_action_alarm_allow_while_idle_exact_nonwakeup_productcost";
    /**
     * 1 USD = 1_000_000_000, the smallest non-zero amount usdToCent can produce.
     */
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_NONWAKEUP_PRODUCTCOST_CENTS =
            usdToCent(1);

    public static final String KEY_AM_ACTION_ALARM_EXACT_NONWAKEUP_PRODUCTCOST =
            "am_action_alarm_exact_nonwakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_EXACT_NONWAKEUP_PRODUCTCOST_CENTS =
            usdToCent(1);

    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_NONWAKEUP_PRODUCTCOST =
            "am_action_alarm_allow_while_idle_inexact_nonwakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_NONWAKEUP_PRODUCTCOST_CENTS =
            usdToCent(1);

    public static final String KEY_AM_ACTION_ALARM_INEXACT_NONWAKEUP_PRODUCTCOST =
            "am_action_alarm_inexact_nonwakeup_productcost";
    public static final long DEFAULT_AM_ACTION_ALARM_INEXACT_NONWAKEUP_PRODUCTCOST_CENTS =
            usdToCent(1);

    public static final String KEY_AM_ACTION_ALARM_ALARMCLOCK_PRODUCTCOST =
            "am_action_alarm_alarmclock_productcost";
    /**
     * 5 USD, the highest am_ alarm product cost default.
     */
    public static final long DEFAULT_AM_ACTION_ALARM_ALARMCLOCK_PRODUCTCOST_CENTS =
            usdToCent(5);

    /**
     * For every alarm kind the default sell price is at least its product cost, e.g.
     * allow-while-idle exact wakeup sells at 5 USD against a 3 USD cost, and exact non-wakeup at 2
     * USD against 1 USD.
     */
    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_WAKEUP_SELLPRICE =
            "am_action_alarm_allow_while_idle_exact_wakeup_sellprice";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_WAKEUP_SELLPRICE_CENTS =
            usdToCent(5);

    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_WAKEUP_SELLPRICE =
            "am_action_alarm_allow_while_idle_inexact_wakeup_sellprice";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_WAKEUP_SELLPRICE_CENTS =
            usdToCent(4);

    public static final String KEY_AM_ACTION_ALARM_EXACT_WAKEUP_SELLPRICE =
            "am_action_alarm_exact_wakeup_sellprice";
    public static final long DEFAULT_AM_ACTION_ALARM_EXACT_WAKEUP_SELLPRICE_CENTS =
            usdToCent(4);

    public static final String KEY_AM_ACTION_ALARM_INEXACT_WAKEUP_SELLPRICE =
            "am_action_alarm_inexact_wakeup_sellprice";
    /**
     * 3 USD, equal to the inexact wakeup product cost default.
     */
    public static final long DEFAULT_AM_ACTION_ALARM_INEXACT_WAKEUP_SELLPRICE_CENTS =
            usdToCent(3);

    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_NONWAKEUP_SELLPRICE =
            "am_action_alarm_allow_while_idle_exact_nonwakeup_sellprice";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_EXACT_NONWAKEUP_SELLPRICE_CENTS =
            usdToCent(3);

    public static final String KEY_AM_ACTION_ALARM_EXACT_NONWAKEUP_SELLPRICE =
            "am_action_alarm_exact_nonwakeup_sellprice";
    public static final long DEFAULT_AM_ACTION_ALARM_EXACT_NONWAKEUP_SELLPRICE_CENTS =
            usdToCent(2);

    public static final String KEY_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_NONWAKEUP_SELLPRICE =
            "am_action_alarm_allow_while_idle_inexact_nonwakeup_sellprice";
    public static final long DEFAULT_AM_ACTION_ALARM_ALLOW_WHILE_IDLE_INEXACT_NONWAKEUP_SELLPRICE_CENTS =
            usdToCent(2);

    public static final String KEY_AM_ACTION_ALARM_INEXACT_NONWAKEUP_SELLPRICE =
            "am_action_alarm_inexact_nonwakeup_sellprice";
    /**
     * 1 USD, equal to the inexact non-wakeup product cost default.
     */
    public static final long DEFAULT_AM_ACTION_ALARM_INEXACT_NONWAKEUP_SELLPRICE_CENTS =
            usdToCent(1);

    public static final String KEY_AM_ACTION_ALARM_ALARMCLOCK_SELLPRICE =
            "am_action_alarm_alarmclock_sellprice";
    /**
     * 10 USD, the highest am_ alarm sell price default and twice the alarm clock product cost.
     */
    public static final long DEFAULT_AM_ACTION_ALARM_ALARMCLOCK_SELLPRICE_CENTS =
            usdToCent(10);

    /**
     * In the js_ group each DEFAULT_ constant comes just before its key; the amounts are much
     * larger than in the am_ group, e.g. 15_000 USD here against 500 USD for the am_ exempted
     * minimum.
     */
    public static final long DEFAULT_JS_MIN_SATIATED_CURRENCY_EXEMPTED_CENTS =
            usdToCent(15_000);
    public static final String KEY_JS_MIN_SATIATED_CURRENCY_EXEMPTED =
            "js_min_satiated_currency_exempted";

    /**
     * 7500 USD, half of the js_ exempted minimum satiated default.
     */
    public static final long DEFAULT_JS_MIN_SATIATED_CURRENCY_HEADLESS_SYSTEM_APP_CENTS =
            usdToCent(7500);
    public static final String KEY_JS_MIN_SATIATED_CURRENCY_HEADLESS_SYSTEM_APP =
            "js_min_satiated_currency_headless_system_app";

    /**
     * 2_000 USD, the smallest of the three js_ minimum satiated defaults.
     */
    public static final long DEFAULT_JS_MIN_SATIATED_CURRENCY_OTHER_APP_CENTS =
            usdToCent(2_000);
    public static final String KEY_JS_MIN_SATIATED_CURRENCY_OTHER_APP =
            "js_min_satiated_currency_other_app";

    /**
     * 60_000 USD = 60_000_000_000_000, above each js_ minimum satiated default.
     */
    public static final long DEFAULT_JS_MAX_SATIATED_CURRENCY_CENTS =
            usdToCent(60_000);
    public static final String KEY_JS_MAX_SATIATED_CURRENCY =
            "js_max_satiated_currency";

    /**
     * The js_ expend limits also keep minimum ≤ initial ≤ maximum: 17_000, 29_000 and 250_000 USD.
     */
    public static final long DEFAULT_JS_INITIAL_EXPEND_LIMIT_CENTS =
            usdToCent(29_000);
    public static final String KEY_JS_INITIAL_EXPEND_LIMIT =
            "js_initial_expend_limit";

    public static final long DEFAULT_JS_MIN_EXPEND_LIMIT_CENTS =
            usdToCent(17_000);
    public static final String KEY_JS_MIN_EXPEND_LIMIT =
            "js_minimum_expend_limit";

    /**
     * usdToCent(250_000) = 250_000_000_000_000; because usdToCent multiplies in long arithmetic,
     * even the largest int argument stays below Long.MAX_VALUE.
     */
    public static final long DEFAULT_JS_MAX_EXPEND_LIMIT_CENTS =
            usdToCent(250_000);
    public static final String KEY_JS_MAX_EXPEND_LIMIT =
            "js_maximum_expend_limit";

    /**
     * 408 USD = 408_000_000_000; also the base from which the app-updater increment default is
     * derived.
     */
    public static final long DEFAULT_JS_AWARD_APP_INSTALL_INSTANT_CENTS =
            usdToCent(408);
    public static final String KEY_JS_AWARD_APP_INSTALL_INSTANT =
            "js_award_app_install_instant";

    public static final long DEFAULT_JS_AWARD_APP_INSTALL_ONGOING_CENTS =
            usdToCent(0);
    public static final String KEY_JS_AWARD_APP_INSTALL_ONGOING =
            "js_award_app_install_ongoing";

    /**
     * 4_000 USD, close to ten times the 408 USD instant award.
     */
    public static final long DEFAULT_JS_AWARD_APP_INSTALL_MAX_CENTS =
            usdToCent(4_000);
    public static final String KEY_JS_AWARD_APP_INSTALL_MAX =
            "js_award_app_install_max";

    public static final long DEFAULT_JS_AWARD_TOP_ACTIVITY_INSTANT_CENTS =
            usdToCent(0);
    public static final String KEY_JS_AWARD_TOP_ACTIVITY_INSTANT =
            "js_award_top_activity_instant";

    /**
     * Raw count equal to half of usdToCent(1), i.e. 0.5 USD, a value usdToCent cannot produce from
     * an int.
     */
    public static final long DEFAULT_JS_AWARD_TOP_ACTIVITY_ONGOING_CENTS =
            500_000_000L;
    public static final String KEY_JS_AWARD_TOP_ACTIVITY_ONGOING =
            "js_award_top_activity_ongoing";

    /**
     * 15_000 USD, the same amount as the js_ exempted minimum satiated default.
     */
    public static final long DEFAULT_JS_AWARD_TOP_ACTIVITY_MAX_CENTS =
            usdToCent(15_000);
    public static final String KEY_JS_AWARD_TOP_ACTIVITY_MAX =
            "js_award_top_activity_max";

    public static final long DEFAULT_JS_AWARD_NOTIFICATION_SEEN_INSTANT_CENTS =
            usdToCent(1);
    public static final String KEY_JS_AWARD_NOTIFICATION_SEEN_INSTANT =
            "js_award_notification_seen_instant";

    public static final long DEFAULT_JS_AWARD_NOTIFICATION_SEEN_ONGOING_CENTS =
            usdToCent(0);
    public static final String KEY_JS_AWARD_NOTIFICATION_SEEN_ONGOING =
            "js_award_notification_seen_ongoing";

    /**
     * Notification-seen in the js_ group defaults to 1 USD instant, 0 ongoing and a 10 USD max.
     */
    public static final long DEFAULT_JS_AWARD_NOTIFICATION_SEEN_MAX_CENTS =
            usdToCent(10);
    public static final String KEY_JS_AWARD_NOTIFICATION_SEEN_MAX =
            "js_award_notification_seen_max";

    public static final long DEFAULT_JS_AWARD_NOTIFICATION_INTERACTION_INSTANT_CENTS =
            usdToCent(5);
    public static final String KEY_JS_AWARD_NOTIFICATION_INTERACTION_INSTANT =
            "js_award_notification_interaction_instant";

    public static final long DEFAULT_JS_AWARD_NOTIFICATION_INTERACTION_ONGOING_CENTS =
            usdToCent(0);
    public static final String KEY_JS_AWARD_NOTIFICATION_INTERACTION_ONGOING =
            "js_award_notification_interaction_ongoing";

    /**
     * Notification interaction, widget interaction and other-user interaction in the js_ group
     * share a 5000 USD max default.
     */
    public static final long DEFAULT_JS_AWARD_NOTIFICATION_INTERACTION_MAX_CENTS =
            usdToCent(5000);
    public static final String KEY_JS_AWARD_NOTIFICATION_INTERACTION_MAX =
            "js_award_notification_interaction_max";

    /**
     * 10 USD instant, matching the other-user interaction instant default.
     */
    public static final long DEFAULT_JS_AWARD_WIDGET_INTERACTION_INSTANT_CENTS =
            usdToCent(10);
    public static final String KEY_JS_AWARD_WIDGET_INTERACTION_INSTANT =
            "js_award_widget_interaction_instant";

    public static final long DEFAULT_JS_AWARD_WIDGET_INTERACTION_ONGOING_CENTS =
            usdToCent(0);
    public static final String KEY_JS_AWARD_WIDGET_INTERACTION_ONGOING =
            "js_award_widget_interaction_ongoing";

    public static final long DEFAULT_JS_AWARD_WIDGET_INTERACTION_MAX_CENTS =
            usdToCent(5000);
    public static final String KEY_JS_AWARD_WIDGET_INTERACTION_MAX =
            "js_award_widget_interaction_max";

    public static final long DEFAULT_JS_AWARD_OTHER_USER_INTERACTION_INSTANT_CENTS =
            usdToCent(10);
    public static final String KEY_JS_AWARD_OTHER_USER_INTERACTION_INSTANT =
            "js_award_other_user_interaction_instant";

    public static final long DEFAULT_JS_AWARD_OTHER_USER_INTERACTION_ONGOING_CENTS =
            usdToCent(0);
    public static final String KEY_JS_AWARD_OTHER_USER_INTERACTION_ONGOING =
            "js_award_other_user_interaction_ongoing";

    public static final long DEFAULT_JS_AWARD_OTHER_USER_INTERACTION_MAX_CENTS =
            usdToCent(5000);
    public static final String KEY_JS_AWARD_OTHER_USER_INTERACTION_MAX =
            "js_award_other_user_interaction_max";

    /**
     * Derived from the app-install instant award, so that constant must stay declared above this
     * one: it is set by a method call, not a compile-time constant, and a simple-name read from
     * below would be an illegal forward reference. Integer division truncates: 408_000_000_000 /
     * 14 = 29_142_857_142, dropping a remainder of 12.
     */
    public static final long DEFAULT_JS_MIN_SATIATED_CURRENCY_INCREMENT_APP_UPDATER_CENTS =
            DEFAULT_JS_AWARD_APP_INSTALL_INSTANT_CENTS / 14;
    public static final String KEY_JS_MIN_SATIATED_CURRENCY_INCREMENT_APP_UPDATER =
            "js_min_satiated_currency_increment_updater";

    /**
     * Job product cost defaults are the same at every priority level, 3 USD to start and 2 USD
     * while running.
     */
    public static final long DEFAULT_JS_ACTION_JOB_MAX_START_PRODUCTCOST_CENTS =
            usdToCent(3);
    public static final String KEY_JS_ACTION_JOB_MAX_START_PRODUCTCOST =
            "js_action_job_max_start_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_MAX_RUNNING_PRODUCTCOST_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_MAX_RUNNING_PRODUCTCOST =
            "js_action_job_max_running_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_HIGH_START_PRODUCTCOST_CENTS =
            usdToCent(3);
    public static final String KEY_JS_ACTION_JOB_HIGH_START_PRODUCTCOST =
            "js_action_job_high_start_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_HIGH_RUNNING_PRODUCTCOST_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_HIGH_RUNNING_PRODUCTCOST =
            "js_action_job_high_running_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_DEFAULT_START_PRODUCTCOST_CENTS =
            usdToCent(3);
    public static final String KEY_JS_ACTION_JOB_DEFAULT_START_PRODUCTCOST =
            "js_action_job_default_start_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_DEFAULT_RUNNING_PRODUCTCOST_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_DEFAULT_RUNNING_PRODUCTCOST =
            "js_action_job_default_running_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_LOW_START_PRODUCTCOST_CENTS =
            usdToCent(3);
    public static final String KEY_JS_ACTION_JOB_LOW_START_PRODUCTCOST =
            "js_action_job_low_start_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_LOW_RUNNING_PRODUCTCOST_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_LOW_RUNNING_PRODUCTCOST =
            "js_action_job_low_running_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_MIN_START_PRODUCTCOST_CENTS =
            usdToCent(3);
    public static final String KEY_JS_ACTION_JOB_MIN_START_PRODUCTCOST =
            "js_action_job_min_start_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_MIN_RUNNING_PRODUCTCOST_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_MIN_RUNNING_PRODUCTCOST =
            "js_action_job_min_running_productcost";

    /**
     * 30 USD, ten times any start product cost default.
     */
    public static final long DEFAULT_JS_ACTION_JOB_TIMEOUT_PENALTY_PRODUCTCOST_CENTS =
            usdToCent(30);
    public static final String KEY_JS_ACTION_JOB_TIMEOUT_PENALTY_PRODUCTCOST =
            "js_action_job_timeout_penalty_productcost";

    public static final long DEFAULT_JS_ACTION_JOB_MAX_START_BASE_PRODUCTCOST_CENTS =
            usdToCent(10);

    public static final String KEY_JS_ACTION_JOB_MAX_START_SELLPRICE =
            "js_action_job_max_start_sellprice";

    /**
     * Job sell price defaults step down with priority, and at each level running is half of start:
     * high 8/4, default 6/3, low 4/2, min 2/1 USD.
     */
    public static final long DEFAULT_JS_ACTION_JOB_MAX_RUNNING_SELLPRICE_CENTS =
            usdToCent(5);
    public static final String KEY_JS_ACTION_JOB_MAX_RUNNING_SELLPRICE =
            "js_action_job_max_running_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_HIGH_START_SELLPRICE_CENTS =
            usdToCent(8);
    public static final String KEY_JS_ACTION_JOB_HIGH_START_SELLPRICE =
            "js_action_job_high_start_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_HIGH_RUNNING_SELLPRICE_CENTS =
            usdToCent(4);
    public static final String KEY_JS_ACTION_JOB_HIGH_RUNNING_SELLPRICE =
            "js_action_job_high_running_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_DEFAULT_START_SELLPRICE_CENTS =
            usdToCent(6);
    public static final String KEY_JS_ACTION_JOB_DEFAULT_START_SELLPRICE =
            "js_action_job_default_start_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_DEFAULT_RUNNING_SELLPRICE_CENTS =
            usdToCent(3);
    public static final String KEY_JS_ACTION_JOB_DEFAULT_RUNNING_SELLPRICE =
            "js_action_job_default_running_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_LOW_START_SELLPRICE_CENTS =
            usdToCent(4);
    public static final String KEY_JS_ACTION_JOB_LOW_START_SELLPRICE =
            "js_action_job_low_start_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_LOW_RUNNING_SELLPRICE_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_LOW_RUNNING_SELLPRICE =
            "js_action_job_low_running_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_MIN_START_SELLPRICE_CENTS =
            usdToCent(2);
    public static final String KEY_JS_ACTION_JOB_MIN_START_SELLPRICE =
            "js_action_job_min_start_sellprice";

    public static final long DEFAULT_JS_ACTION_JOB_MIN_RUNNING_SELLPRICE_CENTS =
            usdToCent(1);
    public static final String KEY_JS_ACTION_JOB_MIN_RUNNING_SELLPRICE =
            "js_action_job_min_running_sellprice";

    /**
     * 60 USD, twice the 30 USD timeout penalty product cost.
     */
    public static final long DEFAULT_JS_ACTION_JOB_TIMEOUT_PENALTY_SELLPRICE_CENTS =
            usdToCent(60);
    public static final String KEY_JS_ACTION_JOB_TIMEOUT_PENALTY_SELLPRICE =
            "js_action_job_timeout_penalty_sellprice";

    /**
     * Default value of Enable Budget for the Alarm Manager
     * */
    public static final boolean DEFAULT_ENABLE_BUDGET_ALARM = true;

    /**
     * Key type: boolean
     * Enabling/disabling budgeting of the Alarm Manager, only applies if SSRU mode is on
     *
     * @see #KEY_ENABLE_SSRU_MODE
     */
    public static final String KEY_ENABLE_BUDGET_ALARM = "enable_budget_alarm";

    /**
     * Default value of Enable Policy for the Alarm Manager
     * */
    public static final boolean DEFAULT_ENABLE_POLICY_ALARM = true;

    /**
     * Default value of Enable Budget for the Job Scheduler
     * */
    public static final boolean DEFAULT_ENABLE_BUDGET_JOB_SCHEDULER = true;

    /**
     * Key type: boolean
     * Enabling/disabling budgeting of the Job Scheduler, only applies if SSRU mode is on.
     *
     * @see #KEY_ENABLE_SSRU_MODE
     */
    public static final String KEY_ENABLE_BUDGET_JOB_SCHEDULER = "enable_budget_job";

    /**
     * Default value of Enable Policy for the Job Scheduler
     * */
    public static final boolean DEFAULT_ENABLE_POLICY_JOB_SCHEDULER = true;

    /**
     * Set only by the constructor and read only by getEnabledMode; it is the instance's only
     * state.
     */
    private final IResourceBudgetManager mService;

    /** @hide */
    public ResourceBudgetManager(IResourceBudgetManager service) {
        // No null check, so a null service shows up as a NullPointerException at the first
        // getEnabledMode call.
        mService = service;
    }

    /**
     * Get the current SSRU enabled mode.
     */
    public @EnabledMode int getEnabledMode() {
        try {
            // Each call is a fresh query to the service; the mode is not cached here.
            return mService.getEnabledMode();
        } catch (RemoteException e) {
            // rethrowFromSystemServer returns an unchecked exception that is thrown here, so
            // callers never handle RemoteException; the explicit throw also lets the method
            // compile without a return after the catch.
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * Converts an SSRU mode into a human-readable string.
     *
     * @hide
     */
    public static String enabledModeToString(@EnabledMode int mode) {
        // Only SSRU_MODE_ON maps to "True"; the shadow mode shares the "False" label with
        // SSRU_MODE_OFF, so the string alone cannot tell those two apart.
        switch(mode) {
            case SSRU_MODE_ON:
                return "True";
            case SSRU_MODE_SHADOW:
                // Fall through
            case SSRU_MODE_OFF:
                return "False";
            default:
                // Any other int, e.g. 7, gives "UNKNOWN_SSRU_MODE_7" rather than an exception.
                return "UNKNOWN_SSRU_MODE_" + mode;
        }
    }

    /**
     * Parses a credit value with a unit suffix ("c"/"ce" for cents, "U"/"USD" for dollars),
     * optionally preceded by a "k", "M" or "G" multiplier. Returns the default on bad input.
     */
    public static long parseCurrencyValue(String currency, long defaultValue) {
        // Null here, and a blank string after trimming, return the default without logging.
        if (currency == null) return defaultValue;
        // The untrimmed input is kept so the error log shows exactly what was supplied.
        final String original = currency;
        // Trimming lets " 5U " parse, but inner spaces stay: "5 U" leaves "5 ", which parseLong
        // rejects.
        currency = currency.trim();
        if (currency.isEmpty()) return defaultValue;
        // 1 means the value is already in the internal unit; dollar suffixes set it to CENT_IN_USD
        // and a multiplier letter then scales it further.
        long scale = 1;
        // The unit must be the last thing in the string and matching is case-sensitive: "ce" never
        // matches the "c" test because it ends in 'e', "U" only matches a trailing capital U, and
        // "5u" or "5usd" match nothing.
        if (currency.endsWith("c")) {
            currency = currency.substring(0, currency.length() - 1);
        } else if (currency.endsWith("ce")) {
            currency = currency.substring(0, currency.length() - 2);
        } else if (currency.endsWith("U")) {
            currency = currency.substring(0, currency.length() - 1);
            scale = CENT_IN_USD;
        } else if (currency.endsWith("USD")) {
            currency = currency.substring(0, currency.length() - "USD".length());
            scale = CENT_IN_USD;
        } else {
            // The only path that logs; text that fails to parse as a number later returns the
            // default silently.
            Log.e(TAG, "Couldn't determine units of credit value: " + original);
            return defaultValue;
        }

        // The multiplier is read only after the unit is stripped, so it must sit just before the
        // unit: "2kc" works, but "2ck" has no unit suffix and hits the error branch. One letter is
        // consumed, so "2kkc" leaves "2k" and falls back to the default.
        if (currency.endsWith("k")) {
            currency = currency.substring(0, currency.length() - 1);
            scale *= 1000;
        } else if (currency.endsWith("M")) {
            currency = currency.substring(0, currency.length() - 1);
            scale *= 1000000;
        } else if (currency.endsWith("G")){
            currency = currency.substring(0, currency.length() - 1);
            // The largest scale comes from "G" with a dollar unit: 1_000_000_000 × 1_000_000_000 =
            // 10^18, still below Long.MAX_VALUE.
            scale *= 1000000000;
        }

        try {
            // parseLong accepts a leading '-' or '+', so "-5c" yields -5; decimals such as "1.5U"
            // and a bare unit such as "U" (empty text) throw and yield the default.
            long base = Long.parseLong(currency);
            // Worked examples: "5U" gives 5 × 1_000_000_000 = 5_000_000_000, "2kc" gives 2 × 1000
            // = 2000, and "3MUSD" gives 3 × 10^15.
            return base * scale;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The int argument is widened to long before the multiply, so no int overflow occurs, e.g.
     * 2880 gives 2_880_000_000_000. The static field initializers above can call it because
     * CENT_IN_USD is a compile-time constant, already set when they run.
     */
    public static long usdToCent(int usd) {
        return usd * CENT_IN_USD;
    }
}
