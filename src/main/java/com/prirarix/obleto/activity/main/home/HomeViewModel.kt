/*
 * Exposes HomeRepository's head-data loading to the UI, handing back the repository's LiveData
 * that receives navigation config and skin results.
 */
package com.prirarix.obleto.activity.main.home

import androidx.lifecycle.MutableLiveData
import com.obleto.prirarix.personalized.base.BaseViewModel
import com.obleto.prirarix.personalized.bo.HeadDataModel

class HomeViewModel:BaseViewModel() {

    val repository by lazy { HomeRepository() }

    /**
     * 加载头部导航数据和皮肤数据
     * [isProLoad]：是否预加载
     */
    fun loadHeadData(isProLoad:Boolean=false): MutableLiveData<HeadDataModel> = repository.loadHeadData(isProLoad)

}
