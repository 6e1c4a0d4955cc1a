package com.prirarix.yunjibase;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
