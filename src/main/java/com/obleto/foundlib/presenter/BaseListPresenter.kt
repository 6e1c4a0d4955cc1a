/*
 * Registers a BaseListModel when the presenter is built, then on each requestList call runs the
 * model's list request and hands the result to whichever IBaseListView is stored under
 * presenterId. requestList screens its input first: a null URL returns silently, and a non-zip URL
 * or a null class goes straight to onLoadError. A request that runs is subscribed with a
 * BaseYJSubscriber, and its disposable is kept by the presenter.
 */
package com.obleto.foundlib.presenter

import android.content.Context
import com.obleto.foundlib.model.BaseListModel
import com.obleto.foundlib.utils.isZipRequest
import com.obleto.prirarix.base.presenter.BasePresenter
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber
import com.obleto.prirarix.bsnet.BaseYJBo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

class BaseListPresenter(context: Context, contractAction: Int) : BasePresenter(context, contractAction) {

    init {
        // Registered once at construction so that requestList can later fetch it with getModel2.
        putModel(contractAction, BaseListModel())
    }

    @JvmOverloads
    fun <T : BaseYJBo> requestList(url: String?, cls: Class<T>?, params: HashMap<String, Any>? = null,
                                          flatMap: ((T) -> Observable<T>)? = null) {
        // A null URL gives the view no callback at all, unlike the rejected case in the else
        // branch.
        if (url == null) {
            return
        }
        if (url.isZipRequest() && cls != null) {
            val model = getModel2(presenterId, BaseListModel::class.java)
            // If getModel2 yields null, no request is made and neither view callback fires.
            model?.requestList(url, cls, params, flatMap)?.subscribe(object : BaseYJSubscriber<T>() {
                override fun doNext(t: T) {
                    (views[presenterId] as? IBaseListView<T>)?.onDataReceived(t)
                }

                override fun doNextError(errorCode: Int, errorMessage: String?) {
                    (views[presenterId] as? IBaseListView<T>)?.onLoadError()
                }

                // Passing the subscription to addDisposable keeps it with the presenter's other
                // subscriptions.
                override fun onSubscribe(disposable: Disposable) {
                    addDisposable(disposable)
                }
            })
        } else {
            (views[presenterId] as? IBaseListView<T>)?.onLoadError()
        }
    }
}
