/*
 * Declares an empty final class that has no fields or methods.
 */
package miui.accounts;

public final class ExtraAccountManager_IA {
}
