/*
 * Stand-in for the Spork binding library (io.github.sporklibrary), which no registry serves:
 * marks a method that a click on the view of that id calls.
 */
package io.github.sporklibrary.android.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindClick {
    int value();
}
