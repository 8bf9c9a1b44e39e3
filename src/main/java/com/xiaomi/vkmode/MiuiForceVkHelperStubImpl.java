package com.xiaomi.vkmode;

/**
 * The force-Vk hook. Nothing in the project calls it and no piece shows its members, so it is the
 * plainest class of its hook type.
 */
public class MiuiForceVkHelperStubImpl implements MiuiForceVkHelperStub {
}
