/*
 * Stand-in for org.simple.eventbus.Subscriber, the method annotation of AndroidEventBus
 * (org.simple:androideventbus). Written from its callers: every use in the app is
 * {@code @Subscriber(tag = "...")} on a public method with one parameter, so {@code tag} is the only
 * attribute. Delivery is always on the main thread (see EventBus).
 */
package org.simple.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /**
     * The tag a post must carry for this method to receive it; {@link EventBus#DEFAULT_TAG} by
     * default.
     */
    String tag() default EventBus.DEFAULT_TAG;
}
