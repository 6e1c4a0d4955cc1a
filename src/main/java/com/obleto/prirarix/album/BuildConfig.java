package com.obleto.prirarix.album;

public final class BuildConfig {

    public BuildConfig() {
    }
}
