package com.obleto.prirarix.order;

public final class BuildConfig {
}
