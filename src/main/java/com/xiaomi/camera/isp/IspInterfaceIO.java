package com.xiaomi.camera.isp;

/**
 * The ISP's input and output that a feature-setting query is made for.
 */
public class IspInterfaceIO {
}
