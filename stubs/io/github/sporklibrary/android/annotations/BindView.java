/*
 * Stand-in for the Spork binding library (io.github.sporklibrary), which no registry serves:
 * marks a field that Spork.bind fills with the view of that id.
 */
package io.github.sporklibrary.android.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value();
}
