/*
 * Guice module whose configure() is empty, so it declares no bindings.
 */
package com.soltanor.android.network;

import com.google.inject.AbstractModule;

public class Module extends AbstractModule {
    @Override
    protected void configure() {
    }
}
