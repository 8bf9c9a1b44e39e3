/*
 * Stand-in for the Dolby audio library's tuning devices (vendor code on the device): the output
 * routes a Dolby tuning is made for, with their numbers.
 */
package com.dolby.dax;

public enum DsTuning {
    internal_speaker,
    headphone,
    usb,
    bluetooth;

    public int toInt() {
        return ordinal();
    }
}
