/*
 * Stand-in for ActiveAndroid (com.activeandroid.annotation.Table): names the SQLite table of a
 * model class. A model without it is stored in a table named after its class's simple name.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
