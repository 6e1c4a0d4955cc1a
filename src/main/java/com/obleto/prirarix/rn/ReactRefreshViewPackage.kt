/*
 * Registers the refresh view with React Native: this package contributes no native modules and
 * exactly one ReactRefreshViewManager, which is created anew on each createViewManagers call.
 */
package com.obleto.prirarix.rn

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.obleto.prirarix.rn.weidget.ReactRefreshViewManager
import java.util.Collections

class ReactRefreshViewPackage : ReactPackage{
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        // The empty list means the bridge gets no modules from this package.
        return Collections.emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<out View, out ReactShadowNode<*>>> {
        return mutableListOf(ReactRefreshViewManager())
    }

}
