package com.obleto.prirarix.base;

public final class BuildConfig {
}
