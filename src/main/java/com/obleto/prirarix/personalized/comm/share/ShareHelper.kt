/*
 * Builds share links and fetches item share data. loadShareData wraps an async GET to the
 * item-bought URL in an Observable, applies RxThreadUtil's schedulers, maps the raw JSON to its
 * data string and hands the result to the caller's observer. appendIsBuyParam tags a URL with
 * is_buy according to the bought flag.
 */
package com.obleto.prirarix.personalized.comm.share

import android.text.TextUtils

import com.obleto.prirarix.base.rxutil.BaseObserver
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.utils.RxThreadUtil

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable

import kotlin.jvm.JvmStatic

import org.json.JSONException
import org.json.JSONObject

object ShareHelper {

    @JvmStatic
    fun appendIsBuyParam(url : String?, whetherBought: String): String {
        if (url != null && url.isEmpty()) return ""
        // Only the exact text "1" counts as bought; any other value maps to normal.
        val isBuyText = if (TextUtils.equals(whetherBought,"1")) "buy" else "normal"
        // Chooses "?" when the URL has no query yet. For example, "a/b" with "1" gives
        // "a/b?is_buy=buy", and "a/b?x=1" with "0" gives "a/b?x=1&is_buy=normal".
        val usePrefix = url == null || !url.contains("?")
        return if (usePrefix) {"$url?is_buy=$isBuyText"} else {"$url&is_buy=$isBuyText"}
    }

    @JvmStatic
    fun loadShareData(itemId: Int, subscribeCallback: BaseObserver<String>): Disposable? {
        val observable = Observable.create<String> { emitter -> requestShareUrl(itemId,emitter) }
        observable.compose<String>(RxThreadUtil.applySchedulers()).map { jsonString -> parseShareData(jsonString)}
                .subscribe(subscribeCallback)
        // Returns the disposable that the observer itself exposes after subscribing.
        return subscribeCallback.disposable
    }

    /**
     * Returns an empty string for empty input or invalid JSON, and optString also yields an empty
     * string when the data key is missing.
     */
    fun parseShareData(jsonString: String): String {
        var shareData = ""
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                val jsonObject = JSONObject(jsonString)
                shareData = jsonObject.optString("data")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        return shareData
    }

    /**
     * Passes the emitter to the network tool so that the async GET result feeds the stream.
     */
    fun requestShareUrl(itemId: Int, porter: ObservableEmitter<*>) {
        (YJApiNetTools.getInstance().getAsync(Constants.getQueryItemBoughtUrl(itemId), porter, String::class.java))
    }
}
