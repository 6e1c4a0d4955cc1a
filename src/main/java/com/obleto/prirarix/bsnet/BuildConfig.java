package com.obleto.prirarix.bsnet;

public final class BuildConfig {

    public BuildConfig() {
    }
}
