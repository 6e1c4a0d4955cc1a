/*
 * A ViewModel that owns one SaleRepository and exposes its module LiveData. Each loadTab call
 * starts the module load and a throttled server-time request whose returned LiveData is dropped.
 */
package com.obleto.prirarix.item.view.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obleto.prirarix.item.bo.main.HomeModuleBo

/**
 * Describe：爆款
 */
class SaleViewModel : ViewModel() {

    private val repository = SaleRepository()


    fun getModuleLiveData(): MutableLiveData<HomeModuleBo?> {
        return repository.moduleLiveData
    }

    fun resetPage(pageType: Int) {
        repository.resetPage(pageType)
    }

    fun loadTab(tabType: String) {
        repository.loadData(tabType)
        repository.requestServiceTime()
    }
}
