/*
 * Stand-in for the Spork binding library (io.github.sporklibrary), which no registry serves:
 * a SINGLETON component is created once per process and shared.
 */
package io.github.sporklibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentScope {
    Scope value();

    enum Scope {
        SINGLETON
    }
}
