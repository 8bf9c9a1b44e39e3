package com.android.internal.app;

/**
 * The IntentForwarderActivity hook. Nothing in the project shows members for it.
 */
public class IntentForwarderActivityStubImpl implements IntentForwarderActivityStub {
}
