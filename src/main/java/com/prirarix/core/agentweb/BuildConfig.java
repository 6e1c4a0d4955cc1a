package com.prirarix.core.agentweb;

public final class BuildConfig {}
