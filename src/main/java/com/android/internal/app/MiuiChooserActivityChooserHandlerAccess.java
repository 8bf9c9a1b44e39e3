package com.android.internal.app;

// Empty marker class.
public final class MiuiChooserActivityChooserHandlerAccess {
}
