package com.valdevia.router.interfaces.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation with the interfaces it is found under. ServiceRegistrar hands
 * each marked class to ServiceLocator2.register, which reads this annotation at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterService {
    Class<?>[] interfaces();

    boolean singleton() default true;

    int priority() default 0;
}
