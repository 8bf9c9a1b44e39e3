package com.xiaomi.camera.imagecodec;

/**
 * The feature settings that a reprocessor answers to a query.
 */
public class FeatureSetting {
}
