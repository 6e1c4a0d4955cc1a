package com.obleto.prirarix.ud;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
