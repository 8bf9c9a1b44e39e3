/*
 * Declares an empty final class with no members.
 */
package miui.security;

public final class AppBehavior_IA {
}
