/*
 * Lazily created singleton that asks ARouter for the service registered at /v2/coremoduleservice
 * and reports that service's module version.
 */
package com.prirarix.yunjicore.comm;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.service.ICoreModuleService;

public class ACTCoreLaunch {
    /**
     * volatile so that other threads reading the field see a fully constructed instance once it is
     * set.
     */
    public static volatile ACTCoreLaunch instance;
    private ACTCoreLaunch() {
    }
    public static ACTCoreLaunch getInstance() {
        if (instance == null) {
            synchronized (ACTCoreLaunch.class) {
                if (instance == null) {
                    instance = new ACTCoreLaunch();
                }
            }
        }
        return instance;
    }

    public int queryCoreModule(){
        // ARouter resolves the path to a provider object; the cast assumes the path is registered
        // with an ICoreModuleService.
        ICoreModuleService coreModuleService = (ICoreModuleService) ARouter.getInstance().build("/v2/coremoduleservice").navigation();
        if (coreModuleService != null){
            return coreModuleService.getModuleVersion();
        }
       // -1 means no service was found at that path.
       return -1;
    }
}
