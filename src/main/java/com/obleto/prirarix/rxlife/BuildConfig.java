package com.obleto.prirarix.rxlife;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
