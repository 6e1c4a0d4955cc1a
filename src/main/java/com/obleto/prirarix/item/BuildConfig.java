package com.obleto.prirarix.item;

public final class BuildConfig {
}
