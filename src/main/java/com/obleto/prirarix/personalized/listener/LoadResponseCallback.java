package com.obleto.prirarix.personalized.listener;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Describe: 服务端返回数据回调
 */
public interface LoadResponseCallback
{
    /**
     * 开始加载
     */
    void onBegin();

    /**
     * 加载完成数据
     * @param boBase 响应BO
     */
    void onResponse(BaseYJBo boBase);
}
