/*
 * Gives views a ViewModel-scoped CtaRepository, so every caller that gets this ViewModel from the
 * same fragment's provider shares one repository and its LiveData holders.
 */
package com.obleto.prirarix.item.view.main.cta

import androidx.lifecycle.MutableLiveData

import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo
import com.obleto.prirarix.personalized.base.BaseViewModel

class CtaViewModel : BaseViewModel() {
    val repository: CtaRepository = CtaRepository()

    fun requestCtaData(moduleId: Int, dataBo: NewActivityCTABo.ActivityBo?): MutableLiveData<NewActivityCTABo.ActivityBo> {
        return repository.requestCtaData(moduleId, dataBo)
    }

    fun getCtaLiveData(): MutableLiveData<NewActivityCTABo> {
        return repository.ctaLiveData
    }
}
