package com.obleto.prirarix.order.activity.aftersale.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Page state: the three LiveData fields can be observed, while isSubmitting and text are plain
 * fields that notify nobody.
 */
class AfterSaleViewModel : ViewModel() {
    val pageNumber = MutableLiveData<Int>()

    val toastMessage = MutableLiveData<String>()

    val errorCode = MutableLiveData<Int>()

    var isSubmitting = false

    var text: String = ""
}
