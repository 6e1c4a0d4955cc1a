/*
 * Builds a request URL from optional query parameters and turns an asynchronous network fetch into
 * an RxJava Observable. requestList encodes the parameters and wraps the fetch in
 * Observable.create through fetchToEmitter. It then chains an optional caller transform through
 * applyFlatMap and applies the shared schedulers. The companion helpers are JvmStatic so Java
 * callers can reuse them directly.
 */
package com.obleto.foundlib.model

import com.obleto.prirarix.base.model.BaseYJModel
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.utils.RxThreadUtil
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableSource
import java.net.URLEncoder

class BaseListModel : BaseYJModel() {

    /**
     * Appends [params] to [url] as a query string, fetches [cls] asynchronously
     * and passes the result through the optional [flatMap].
     */
    fun <T: BaseYJBo> requestList(url: String, cls:Class<T>, params: HashMap<String, Any>?, flatMap: ((T) -> Observable<out T>)?): Observable<T>? {
        val builder = StringBuilder(url)
        if (params != null) {
            for (entry in params) {
                // This checks the whole builder, so a url that already holds '?' gets '&' before
                // every pair; for example, url 'a' with two params becomes 'a?k1=v1&k2=v2', in
                // HashMap iteration order.
                if (builder.contains("?")) {
                    builder.append("&" + URLEncoder.encode(entry.key, "UTF-8") + "=" + URLEncoder.encode(entry.value.toString(), "UTF-8"))
                } else {
                    builder.append("?" + URLEncoder.encode(entry.key, "UTF-8") + "=" + URLEncoder.encode(entry.value.toString(), "UTF-8"))
                }
            }
        }

        return Observable.create<T> {
            fetchToEmitter(builder, cls, it)
        }.flatMap {
            applyFlatMap(flatMap, it)
        }.compose(RxThreadUtil.applySchedulers())
    }


    companion object {
        @JvmStatic
        fun <T: BaseYJBo> fetchToEmitter(
            builder: StringBuilder,
            cls: Class<T>,
            it: ObservableEmitter<T>?
        ) {
            YJApiNetTools.getInstance().getAsync(builder.toString(), it, cls)
        }

        @JvmStatic
        fun <T : BaseYJBo> applyFlatMap(
            flatMap: ((T) -> Observable<out T>)?,
            it: T
        ): ObservableSource<out T> {
            // With no transform, the item is re-emitted unchanged through Observable.just.
            return flatMap?.invoke(it) ?: Observable.just(it)
        }
    }
}
