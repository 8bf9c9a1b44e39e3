/*
 * Stand-in for the device framework's force-Vk hook (host code). Its members are unknown here:
 * nothing in the project calls or implements one.
 */
package com.xiaomi.vkmode;

public interface MiuiForceVkHelperStub {
}
