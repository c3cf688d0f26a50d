/*
 * Keeps the given AdDependencies for adapters to be built with, and nothing else.
 */
package com.tappx.core;

public final class AdFactory {
    public final AdDependencies dependencies;

    public AdFactory(AdDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
