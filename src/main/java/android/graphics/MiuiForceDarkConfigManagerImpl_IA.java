/*
 * Declares an empty final class with no members in this package.
 */
package android.graphics;

public final class MiuiForceDarkConfigManagerImpl_IA {
}
