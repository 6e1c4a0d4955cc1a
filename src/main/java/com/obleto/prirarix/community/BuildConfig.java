package com.obleto.prirarix.community;

public final class BuildConfig {
}
