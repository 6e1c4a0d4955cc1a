package com.dalnevel.android.tracking.sdk;

public final class BuildConfig {
}
