/*
 * Holds one repository and asks it for a new LiveData on every getFabLive call, caching no result.
 */
package com.obleto.prirarix.item.view.main.fab

import androidx.lifecycle.MutableLiveData
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo
import com.obleto.prirarix.personalized.base.BaseViewModel

internal class FabViewModel : BaseViewModel() {
    private var repository = FabRepository()

    fun getFabLive(tabType: Int, type: Int, pageType: Int): MutableLiveData<NewActivityCTABo> {
        return repository.requestFabLive(tabType, type, pageType)
    }
}
