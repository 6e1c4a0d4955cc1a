package jni.intremetalupdate;

public final class BuildConfig {
}
