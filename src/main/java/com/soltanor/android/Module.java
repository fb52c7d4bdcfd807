/*
 * Empty Guice module; the application layers it over RoboGuice default bindings.
 */
package com.soltanor.android;

import com.google.inject.AbstractModule;

public class Module extends AbstractModule {

    @Override
    protected void configure() {
    }
}
