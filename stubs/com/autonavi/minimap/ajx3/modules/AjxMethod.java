// Stand-in for the page engine's method annotation: the JS name of a module method, and "sync"
// for a method whose return value goes straight back to the caller.
package com.autonavi.minimap.ajx3.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AjxMethod {
    String value() default "";

    String invokeMode() default "";
}
