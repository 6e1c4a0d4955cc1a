/*
 * Registers an ARouter service at a fixed path whose init does nothing; getModuleVersion reports
 * the net-limit time read from the version info of the personalized preference singleton.
 */
package com.prirarix.obleto.activity.IService;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.service.ICoreModuleService;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;

@Route(path = "/v2/coremoduleservice")
public class CoreModuleServiceImp implements ICoreModuleService {

    @Override
    public void init(Context context) {

    }

    @Override
    public int getModuleVersion() {
        return YJPersonalizedPreference.getInstance().getVersionInfo().getNetLimitTime();
    }
}
