package com.obleto.prirarix.rn;

public final class BuildConfig {
}
