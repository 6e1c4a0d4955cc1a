package com.obleto.prirarix.personalized.bo

/**
 * 切换tab
 * @param  isRefresh true:刷新数据
 * */
class RefreshTabBo @JvmOverloads constructor(
    var isRefresh: Boolean
){

}
