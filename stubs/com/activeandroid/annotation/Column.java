/*
 * Stand-in for ActiveAndroid (com.activeandroid.annotation.Column): maps a model field to a table
 * column. notNull and unique become column constraints, index adds an index on the column.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean notNull() default false;

    boolean unique() default false;

    boolean index() default false;
}
