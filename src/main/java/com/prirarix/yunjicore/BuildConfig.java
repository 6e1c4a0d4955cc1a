package com.prirarix.yunjicore;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
