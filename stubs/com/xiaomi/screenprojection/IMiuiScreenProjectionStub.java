/*
 * Stand-in for the device framework's screen-projection hook (host code). Its members are unknown
 * here: nothing in the project calls or implements one.
 */
package com.xiaomi.screenprojection;

public interface IMiuiScreenProjectionStub {
}
