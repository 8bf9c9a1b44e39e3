/*
 * Declares an empty final class with no fields or methods.
 */
package android.view;

public final class ForceDarkHelperStubImpl$AppDarkModeObserver_IA {
}
