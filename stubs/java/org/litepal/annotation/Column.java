/*
 * Stand-in for the LitePal library (not served by any registry here): the column annotation that
 * the app's entities use.
 */
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike LitePal's Column, this one has no nullable, defaultValue or ignore.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** A unique column: a second row with the same value is refused. */
    boolean unique() default false;
}
