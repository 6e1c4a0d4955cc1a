/*
 * Subscriber that posts a merged request response into a caller-supplied LiveData, posting null
 * when the call fails.
 */
package com.prirarix.obleto.activity.main.mine

import androidx.lifecycle.MutableLiveData
import com.prirarix.obleto.bo.MergeRequestResponse
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber

class ClickPreLoadMergeSubscriber : BaseYJSubscriber<MergeRequestResponse>() {
    /**
     * Must be assigned before any callback fires.
     */
    open lateinit var resultHolder: MutableLiveData<MergeRequestResponse?>

    override fun doNext(response: MergeRequestResponse?) {
        resultHolder.postValue(response)
    }

    /**
     * A failure posts null, the same as a null response does.
     */
    override fun doNextError(code: Int, message: String?) {
        resultHolder.postValue(null)
    }
}
