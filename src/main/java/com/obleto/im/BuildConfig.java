package com.obleto.im;

public final class BuildConfig {
    public BuildConfig() {
    }
}
