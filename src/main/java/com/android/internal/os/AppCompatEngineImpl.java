package com.android.internal.os;

/**
 * The app-compat-engine hook. Nothing in the project shows members for it.
 */
public class AppCompatEngineImpl implements AppCompatEngineStub {
}
