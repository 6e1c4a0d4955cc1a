package com.obleto.prirarix.user;

public final class BuildConfig {
}
