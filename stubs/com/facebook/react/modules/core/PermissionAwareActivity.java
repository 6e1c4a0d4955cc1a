// Stand-in for React Native's PermissionAwareActivity (the JS engine is not rebuilt here): an activity that asks for permissions on a React page's behalf and hands the result to its listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
