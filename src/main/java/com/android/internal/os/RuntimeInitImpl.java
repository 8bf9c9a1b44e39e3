package com.android.internal.os;

/**
 * RuntimeInit hook. Nothing in the project calls it, so it changes nothing.
 */
public class RuntimeInitImpl implements RuntimeInitStub {
}
