/*
 * Shows a personalized card in the personalized-card view when the response carries data, and
 * clears the card otherwise, including on any error.
 */
package com.obleto.prirarix.item.view.main.presenter

import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.contract.ItemHomeContract
import com.obleto.prirarix.personalized.bo.PersonalizedCardResponse

class PersonalizedCardSubscriber : BaseYJSubscriber<PersonalizedCardResponse>() {
    /**
     * Both presenter and itemListBo must be assigned before any callback fires, because reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: NewHomePresenter
    lateinit var itemListBo: TimeSessionDataBo.ItemListBo
    override fun doNext(personalizedCardResponse: PersonalizedCardResponse?) {
        val data = personalizedCardResponse?.data
        if (data != null) {
            // The view is looked up under the fixed id 4097, not presenter.presenterId.
            presenter.getView(4097, ItemHomeContract.IPersonalizedCardView::class.java).showCardItem(data, itemListBo)
        } else {
            doNextError(-1, "")
        }
    }

    override fun doNextError(errorCode: Int, errorMessage: String?) {
        presenter.getView(4097, ItemHomeContract.IPersonalizedCardView::class.java).clearCard()
    }
}
