/*
 * Stand-in for the Spork binding library (io.github.sporklibrary), which no registry serves:
 * marks a field that Spork.bind fills with a component.
 */
package io.github.sporklibrary.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindComponent {
    /**
     * The class to create; Object (the default) means the field's own type.
     */
    Class<?> value() default Object.class;
}
