package com.obleto.treabox;

public final class BuildConfig {
}
