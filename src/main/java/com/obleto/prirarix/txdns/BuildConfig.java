package com.obleto.prirarix.txdns;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
