package com.obleto.prirarix.market;

public final class BuildConfig {
}
