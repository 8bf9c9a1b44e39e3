package com.xiaomi.camera.imagecodec;

/**
 * What a feature-setting query asks about.
 */
public class QueryFeatureSettingParameter {
}
