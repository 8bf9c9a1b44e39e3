/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.internal.app;

public final class ResolverActivityStubImpl$LoadDirectShareIconTask_IA {
}
