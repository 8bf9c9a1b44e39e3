/*
 * Empty final class with no members, holding no state or behavior.
 */
package com.xiaomi.mirror;

public final class MirrorManager$DragStateListener_IA {}
