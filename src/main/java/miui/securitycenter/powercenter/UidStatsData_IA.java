/*
 * Declares an empty final class with no members or behaviour.
 */
package miui.securitycenter.powercenter;

public final class UidStatsData_IA {
}
