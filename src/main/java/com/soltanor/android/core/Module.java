/*
 * Guice module whose configure method adds no bindings.
 */
package com.soltanor.android.core;

import com.google.inject.AbstractModule;

public class Module extends AbstractModule {

    public Module (){}


    @Override
    protected void configure() {
    }
}
