package com.obleto.prirarix.personalized.listener;

import com.prirarix.obleto.bo.BaseListResponse;

/**
 * Describe: 数据回调接口
 */

public interface LoadCallback3<T>
{
    /**
     * 开始加载
     */
    void onStart();

    /**
     * 加载完成数据
     * @param datas 数据集
     */
    void onListLoaded(BaseListResponse<T> datas);

}
