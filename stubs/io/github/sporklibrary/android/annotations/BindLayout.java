/*
 * Stand-in for the Spork binding library (io.github.sporklibrary), which no registry serves:
 * marks an activity whose content view Spork.bind sets.
 */
package io.github.sporklibrary.android.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindLayout {
    int value();
}
