package com.obleto.prirarix.order.activity.aftersale.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Page state: the LiveData fields can be observed (the two counts are the after-sale list's
 * finished and to-review totals), while isSubmitting and text are plain
 * fields that notify nobody.
 */
class AfterSaleViewModel : ViewModel() {
    val pageNumber = MutableLiveData<Int>()

    val toastMessage = MutableLiveData<String>()

    val errorCode = MutableLiveData<Int>()

    val finishedCount = MutableLiveData<Int>()

    val refusedCount = MutableLiveData<Int>()

    var isSubmitting = false

    var text: String = ""
}
