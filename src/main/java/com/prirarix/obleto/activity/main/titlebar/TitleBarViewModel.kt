/*
 * Passes UI requests to TitleBarRepository. Share info comes back as a new LiveData for each call,
 * while the search config is observed through one shared LiveData.
 */
package com.prirarix.obleto.activity.main.titlebar

import androidx.lifecycle.MutableLiveData
import com.obleto.prirarix.personalized.base.BaseViewModel
import com.obleto.prirarix.personalized.bo.HomeShareInfo
import com.obleto.prirarix.personalized.bo.SearchRPConfig

class TitleBarViewModel : BaseViewModel() {

    private val repository = TitleBarRepository()

    fun loadHomeShareInfo(tabType: String, pageType: String = ""): MutableLiveData<HomeShareInfo?> {
        return repository.requestHomeShareInfo(tabType, pageType)
    }

    fun getSearchRpConfig(): MutableLiveData<SearchRPConfig> {
        return repository.getSearchRpConfigLive()
    }

    fun requestSearchRpConfig() {
        // With 10, the cache flag in requestSearchRPConfig is false.
        repository.requestSearchRPConfig(10)
    }
}
