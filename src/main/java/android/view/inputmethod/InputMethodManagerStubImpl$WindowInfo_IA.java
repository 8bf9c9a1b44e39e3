/*
 * Declares an empty final class with no fields or methods.
 */
package android.view.inputmethod;

public final class InputMethodManagerStubImpl$WindowInfo_IA {
}
