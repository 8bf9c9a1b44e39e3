package com.android.internal.os;

/**
 * The zygote-connection hook. Nothing in the project shows members for it.
 */
public class ZygoteConnectionProcess implements ZygoteConnectionProcessStub {
}
