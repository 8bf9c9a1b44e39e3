/*
 * An empty final class in this package, declaring no fields or methods.
 */
package android.provider;

public final class SettingsHistory_IA {}
