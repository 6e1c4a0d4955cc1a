package com.obleto.prirarix.personalized.listener;

import com.obleto.prirarix.personalized.bo.TimeTypeBo;

/**
 * Describe: 时间类型数据回调
 */

public interface LoadCallback4
{
    /**
     * 加载完成后的数据
     * @param obj 数据集
     */
    void onTimeTypeLoaded(TimeTypeBo obj);

    /**
     * 加载失败
     */
    void onFailed(String message);

}
