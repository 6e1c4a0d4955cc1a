package com.obleto.prirarix.personalized;

public final class BuildConfig {
}
