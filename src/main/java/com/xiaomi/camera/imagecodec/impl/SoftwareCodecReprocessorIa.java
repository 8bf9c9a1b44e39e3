package com.xiaomi.camera.imagecodec.impl;

public final class SoftwareCodecReprocessorIa {
}
