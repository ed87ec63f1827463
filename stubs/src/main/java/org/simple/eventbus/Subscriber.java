/*
 * Stand-in for the AndroidEventBus library (org.simple.eventbus, not served here): only the members this app calls.
 * Marks a method with one parameter that receives the events posted with its tag and a matching type.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /** The tag the method listens to; events posted without a tag use {@link EventBus#DEFAULT_TAG}. */
    String tag() default EventBus.DEFAULT_TAG;
}
