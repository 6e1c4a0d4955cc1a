// Stand-in for React Native's PermissionListener (the JS engine is not rebuilt here): is handed the result of a permission request a React page made.
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** True when the result was handled, so the listener can be dropped. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
