/*
 * Stand-in for the device framework's annotation (host code) that marks the head Impl of a manifest.
 */
package com.miui.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MiuiStubHead {
    String manifestName();
}
