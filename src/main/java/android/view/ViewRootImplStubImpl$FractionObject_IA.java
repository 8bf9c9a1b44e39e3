/*
 * Final class with no members, fields or methods.
 */
package android.view;

public final class ViewRootImplStubImpl$FractionObject_IA {
}
