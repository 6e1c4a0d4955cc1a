/*
 * Fetches API responses for a web page ahead of time and hands them over when the page's own
 * request matches. init stores the context and loads a remote config: its switch sets enabled, and
 * its per-page request lists fill pageRequests. preloadForPage fills in each listed request's
 * parameters from the page URL, global values or a parent response. It fires the request in the
 * background, caches each successful body in responseCache and chains any child requests.
 * takePreloadResponse later removes and returns a matching body, so nothing is served until the
 * config has loaded.
 */
package com.obleto.prirarix.personalized.web

import android.content.Context
import android.net.Uri

import com.prirarix.yunjicore.utils.YJUniconDeviceID
import com.obleto.prirarix.bsnet.YJApiNetTools
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.PreRequestBo
import com.obleto.prirarix.personalized.bo.WebPreloadBo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.URLEncoder

import org.json.JSONObject

class WebPreloadManager {
    /**
     * Stays false until the config loads with webSwitch 1. While it is false, preloadForPage does
     * nothing and takePreloadResponse returns empty.
     */
    private var enabled = false
    private var context: Context? = null
    private val pageRequests = HashMap<String, List<PreRequestBo>>()
    /**
     * Holds successful bodies. A GET is keyed by its URL with resolved params but without httpType
     * and httpTypeId; a POST is keyed by its bare url.
     */
    private val responseCache = HashMap<String, String>()

    companion object {
        @JvmStatic
        val instance by lazy { WebPreloadManager() }

        fun getConfigUrl(): String {
            // Picks the first config URL when pendingRequestCount is 0 or 6, and the second for
            // any other count.
            return if (AppUrlConfig.pendingRequestCount == 0 || AppUrlConfig.pendingRequestCount == 6)
                "https://static.shop.example/qnUpload/frontend/config/config.json"
            else {
                "https://static.shop.example/qnUpload/frontend/config/buyerTest1.json"
            }
        }

    }


    // $global. 占位参数的取值
    private val globalParamMap = hashMapOf<String, () -> String>(
        "consumerId" to {
            // Providers run each time a request is built, so they read current values; isNew maps
            // the is_new_shopper preference, false if unset, to "1" or "0".
            BoHelp.getInstance().consumerId.toString()
        },
        "shopId" to {
            Authentication.getInstance().shopId.toString()
        },
        "deviceId" to {
            YJUniconDeviceID.generateUniqueDeviceId()
        },
        "isNew" to {
            val isNew = AppPreference.getInstance().getBoolean("is_new_shopper", false)
            if (isNew) "1" else "0"
        }
    )



    fun init(context: Context) {
        this.context = context
        loadConfig()
    }

    /**
     * Adds ? or & as needed and URL-encodes values but not keys. For example, "p?a=1" with b="x y"
     * gives "p?a=1&b=x+y". Empty params return url unchanged.
     */
    fun appendParams(url: String, params: Map<String, String>): String {
        if (params.isEmpty()) return url
        var session = url
        if (session.contains("?")) {
            if (!session.endsWith("&") && !session.endsWith("?")) {
                session += "&"
            }
        } else {
            session += "?"
        }

        session += params.map {
            "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
        }.joinToString("&", limit = params.size)
        return session
    }

    /**
     * Cuts key=value plus the & after it. For example, removing httpType from
     * "p?a=1&httpType=app&b=2" gives "p?a=1&b=2". A match at index 0, or no match, leaves the URL
     * as is.
     */
    private fun removeParam(url: String, key: String): String = url.let {
        val start = it.indexOf("$key=")
        if (start > 0) {
            val end = it.indexOf("&", start)
            "${it.substring(0, start)}${if (end >= 0) it.substring(end + 1) else ""}"
        } else {
            it
        }
    }

    /**
     * Strips the per-call httpType and httpTypeId params, which cache keys never hold. It then
     * takes the first key that isUrlMatch accepts and removes it, so each body is served once.
     * Returns empty on any exception.
     */
    fun takePreloadResponse(url: String): String {
        if (!enabled) return ""
        return try {
            val needCompareUrl =
                removeParam(removeParam(url, "httpType"), "httpTypeId")
            val key = responseCache.keys.find {
                return@find isUrlMatch(it, needCompareUrl)
            } ?: return ""
            responseCache.remove(key) ?: ""
        } catch (e: Exception) {
            ""
        }

    }

    private fun loadConfig() {
        Observable.create<WebPreloadBo> {
            YJApiNetTools.getInstance()
                .getAsync(getConfigUrl() + "?t=${System.currentTimeMillis()}", it, WebPreloadBo::class.java)
        } .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each successful load replaces every page list, skipping pages with a null or
                // empty config. A failed load is ignored and keeps the previous state.
                enabled = it.webSwitch == 1
                pageRequests.clear()
                it.pages?.forEach { page ->
                    if (!page.config.isNullOrEmpty()) {
                        pageRequests[page.pageName] = page.config
                    }
                }
            }, {

            })
    }


    fun preloadForPage(pageUrl: String?) {
        if (!enabled || pageUrl.isNullOrEmpty()) return

        val uri = Uri.parse(pageUrl)
        val baseUrl = pageUrl.indexOf("?").let {
            if (it > 0) pageUrl.substring(0, it) else pageUrl
        }
        responseCache.clear()
        pageRequests[baseUrl]?.let {
            preloadRequests(uri, it, null)
        }
    }

    private fun preloadRequests(routerUri: Uri, requests: List<PreRequestBo>, parentResult: JSONObject?) {


        requests.forEach { req ->

            val url = req.url
            // This return exits preloadRequests itself, not just this iteration, so the requests
            // after it in the list are skipped.
            if (url.isEmpty()) return
            val params = hashMapOf<String, String>()
            req.params?.forEach { (key, value) ->

                when {
                    // A value holding $router.name takes the page URL's name query parameter. A
                    // value holding $global.name takes that provider's result. Either is empty
                    // when missing, and any other value is sent literally.
                    value.contains("\$router.") -> {
                        val routerParam = value.substringAfter("\$router.")
                        params[key] = routerUri.getQueryParameter(routerParam) ?: ""
                    }

                    value.contains("\$global.") -> {
                        val globalKey = value.substringAfter("\$global.")
                        val provider = globalParamMap[globalKey]
                        val resolved = provider?.invoke() ?: ""
                        params[key] = resolved
                    }

                    else -> {
                        params[key] = value
                    }
                }
            }

            // Only child requests get a parentResult. Their parent mappings can overwrite params
            // of the same key.
            if (!req.parent.isNullOrEmpty() && parentResult != null) {
                req.parent.forEach { (key, value) ->
                    if (value.contains("\$response.")) {
                        val path = value.substringAfter("\$response.")
                        // A dotted path walks nested objects. For "$response.data.user.id", step 0
                        // takes data, the middle step takes user and the last step reads id as a
                        // string. A missing middle object gives an empty value and stops the walk.
                        if (path.contains(".")) {
                            val keys = path.split(".")
                            var result: JSONObject? = null
                            try {
                                for ((index, k) in keys.withIndex()) {
                                    when (index) {
                                        0 -> result = parentResult.optJSONObject(k)
                                        keys.lastIndex -> {
                                            params[key] = result?.optString(k) ?: ""
                                        }

                                        else -> {
                                            if (result == null) {
                                                params[key] = ""
                                                break
                                            }
                                            result = result!!.optJSONObject(k)
                                        }
                                    }
                                }
                            } catch (e: Exception) {

                            }

                        } else {
                            // A single-segment path reads that top-level field as a string.
                            params[key] = parentResult.optString(path)
                        }
                    } else {
                        params[key] = value
                    }
                }
            }


            val joinedUrl = appendParams(url, params)

            Observable.create<String> {
                val netTools = YJApiNetTools.getInstance()

                // httpTypeId is the current time, so it differs per call. It is added only to the
                // sent request, never to the cache key.
                val newParams = mapOf(
                    "httpType" to "app",
                    "httpTypeId" to System.currentTimeMillis().toString()
                )

                // POST puts the extra pair into params and posts them to the bare url. GET appends
                // the pair to joinedUrl.
                if (req.method == "POST") {
                    params.putAll(newParams)
                    netTools.postMapStringAsync(url, params, it)
                } else {
                    netTools.getStringAsync(appendParams(joinedUrl, newParams), it)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    val resultJson = JSONObject(it)

                    val code = when {
                        resultJson.has("code") -> resultJson.optInt("code")
                        resultJson.has("errorCode") -> resultJson.optInt("errorCode")
                        else -> -1
                    }
                    // Success means a code, or else an errorCode, of 0; a body with neither gives
                    // -1. Only a successful body is cached and starts the children, which use it
                    // as their parent result. Failures are dropped.
                    if (code == 0) {
                        if (req.method == "POST") {
                            responseCache[url] = it
                        } else {
                            responseCache[joinedUrl] = it
                        }
                        if (req.children?.isNotEmpty() == true) {
                            preloadRequests(routerUri, req.children, resultJson)
                        }
                    }

                }, {

                })

        }
    }

    /**
     * Ignores query parameter order: the bases must be equal and both lists the same length, with
     * each location param found in the network list. So "p?a=1&b=2" matches "p?b=2&a=1". URLs
     * without a query compare whole, and more than one ? never matches.
     */
    private fun isUrlMatch(locationUrl: String, networkUrl: String): Boolean {
        val locationUrlSplit = locationUrl.split("?")
        val networkUrlSplit = networkUrl.split("?")
        if (locationUrlSplit.size != networkUrlSplit.size) return false
        if (locationUrlSplit.size == 1) return locationUrlSplit[0] == networkUrlSplit[0]
        if (locationUrlSplit.size == 2) {
            if (locationUrlSplit[0] != networkUrlSplit[0]) return false
            val locationParamSplit = locationUrlSplit[1].split("&")
            val networkParamSplit = networkUrlSplit[1].split("&")
            if (locationParamSplit.size != networkParamSplit.size) return false
            locationParamSplit.forEach {
                if (!networkParamSplit.contains(it)) return false
            }
            return true
        }
        return false
    }
}
