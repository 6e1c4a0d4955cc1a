// Stand-in for React Native's ReactMarker (the JS engine is not rebuilt here): logs start-up timing marks; with no profiler listening here, none is kept.
package com.facebook.react.bridge;

public class ReactMarker {
    public static void logMarker(ReactMarkerConstants name) {
    }
}
