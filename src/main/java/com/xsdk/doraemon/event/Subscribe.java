package com.xsdk.doraemon.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that SDKEventBus calls for the event with this number.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Compared with the number passed to SDKEventBus.post. Several methods may share one number.
     */
    int event();
}
