/*
 * When the thread's message queue goes idle, this handler starts building the shared React context
 * in the background so the base bundle loads ahead of use. Both fields must be set before it is
 * queued, since queueIdle reads them without checks. Once the context is ready, the listener
 * removes itself and sets RNLightManager.initialized, the flag startReactApp waits on.
 */
package com.obleto.prirarix.rn;

import android.app.Application;
import android.os.MessageQueue;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.obleto.prirarix.log.YjLog;

class RNLightManager$3 implements MessageQueue.IdleHandler {
    public RNLightManager lightManager;
    public Application application;

    @Override
    public boolean queueIdle() {

        YjLog.appInfoLog("RNLightManager", "LightM初始化加载======02");

        final ReactInstanceManager manager = lightManager.getReactInstanceManager3(application);
        YjLog.appInfoLog("RNLightManager", "LightM初始化加载======03");

        YjLog.appInfoLog("RNLightManager", "RNLManager 基础 bundle 开始加载");
        // If context creation has already started, nothing is registered and initialized is left
        // unchanged.
        if (!(manager.hasStartedCreatingInitialContext())) {
            // 此处添加一个后台运行的。直接加载 js部分
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                                        YjLog.appInfoLog("RNLightManager", "LightM初始化加载======04");
                                        YjLog.appInfoLog("RNLightManager", "RNLManager 基础 bundle 加载完成");
                    manager.removeReactInstanceEventListener(this);
                    RNLightManager.initialized = true;
                }
            });
            manager.createReactContextInBackground();
        }
        // Returning false makes MessageQueue drop this handler, so it runs only once.
        return false;
    }
}
