package com.obleto.prirarix.yjpush;

public final class BuildConfig {
}
