// Stand-in for React Native's ReactMarkerConstants (the JS engine is not rebuilt here): the names of the start-up timing marks.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    BUILD_REACT_INSTANCE_MANAGER_START,
    BUILD_REACT_INSTANCE_MANAGER_END
}
