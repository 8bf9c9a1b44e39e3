/*
 * Declares an empty final class with no fields or methods.
 */
package com.miui.whetstone;

public final class WhetstoneAction_IA {
}
