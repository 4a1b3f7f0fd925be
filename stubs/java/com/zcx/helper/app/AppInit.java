// Stand-in for the com.zcx.helper app framework (not served): the application's settings.
package com.zcx.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on the Application class: design width of the layouts in px, extra scale, log switch and name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    boolean log() default false;

    int width() default 720;

    float scale() default 1.0f;

    String name() default "";
}
