package com.amitshekhar.debug.encrypt;

public final class BuildConfig {
}
