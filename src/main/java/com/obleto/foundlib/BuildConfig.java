package com.obleto.foundlib;

public final class BuildConfig {
}
