package com.obleto.report;

public final  class BuildConfig {
}
