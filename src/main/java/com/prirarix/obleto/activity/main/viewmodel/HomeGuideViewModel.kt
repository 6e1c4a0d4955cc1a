/*
 * Exposes one MutableLiveData of GuidePage, created on the first read of guidePageLiveData and
 * reused after that, so every reader and writer shares it.
 */
package com.prirarix.obleto.activity.main.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obleto.prirarix.personalized.base.BaseViewModel
import com.obleto.prirarix.personalized.view.gui.model.GuidePage

class HomeGuideViewModel : BaseViewModel(){
	val guidePageLiveDataHolder:Lazy<MutableLiveData<GuidePage>> = lazy { MutableLiveData() }
	val guidePageLiveData: MutableLiveData<GuidePage>
		get() = guidePageLiveDataHolder.value
}
