package com.obleto.prirarix.personalized.comm.share.newqrcode

/**
 * Return true to skip the default handling after loading; return false to let it continue.
 */
interface ILoadingCompletedCallback {
    /**
     * 加载网络数据完成回调
     *
     * @param isLoadDataSuccess 网络数据是否加载成功
     * @return 后续的操作是否继续处理，true：已处理，后续逻辑无需处理，false：后续逻辑依旧处理
     */
    fun onLoadingCompleted(isLoadDataSuccess: Boolean): Boolean
}
