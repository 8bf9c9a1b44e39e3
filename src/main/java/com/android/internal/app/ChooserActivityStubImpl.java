package com.android.internal.app;

/**
 * The ChooserActivity hook. Nothing in the project shows members for it.
 */
public class ChooserActivityStubImpl implements ChooserActivityStub {
}
