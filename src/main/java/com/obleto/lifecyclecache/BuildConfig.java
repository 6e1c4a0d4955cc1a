package com.obleto.lifecyclecache;

public final class BuildConfig {
}
