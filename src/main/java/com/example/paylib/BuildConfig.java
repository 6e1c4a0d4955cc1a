package com.example.paylib;

public final class BuildConfig {
}
