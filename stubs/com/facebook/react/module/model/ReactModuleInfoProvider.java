// Stand-in for React Native's ReactModuleInfoProvider (the JS engine is not rebuilt here): gives a package's module descriptions by name.
package com.facebook.react.module.model;

import java.util.Map;

public interface ReactModuleInfoProvider {
    Map<String, ReactModuleInfo> getReactModuleInfos();
}
