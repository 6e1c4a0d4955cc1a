package com.prirarix.yunjicore.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 基础核心模块接口
 */

public interface ICoreModuleService extends IProvider {

    /********** 版 本 **********/
    /**
     * (共同模块的)版本号
     *
     */
    int getModuleVersion();
}
