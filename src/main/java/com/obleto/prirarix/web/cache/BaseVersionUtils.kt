/*
 * Keeps the list of web package versions as one JSON string under the ACache key
 * "js_css_web_zip_version", with an in-memory copy in cachedVersions. getVersionMap fills that
 * copy once and then searches it, while getVersionJson and hasVersionCache read storage directly
 * on each call. saveVersion merges one entry by individualKey, and saveVersions overwrites the
 * whole list. Both write storage first and then point cachedVersions at the list just written, so
 * later lookups see the change.
 */
package com.obleto.prirarix.web.cache

import com.google.gson.reflect.TypeToken
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

object BaseVersionUtils {

    /**
     * Null until the first successful load or save; once set, getVersionMap never rereads storage.
     */
    private var cachedVersions: ArrayList<WebCacheVersionMap>? = null


    @JvmStatic
    fun getVersionJson(): String {
        try {
            val json = ACache.get().getAsString("js_css_web_zip_version")
            // If nothing is stored, or a parse failure is caught below, the method ends in the
            // empty string at the bottom rather than an empty list.
            if (EmptyUtils.isNotEmpty(json)) {
                val jsonObject = JSONObject()
                val jsonArray = JSONArray()
                val arrayList = GsonUtils.getInstance().fromJson<ArrayList<WebCacheVersionMap>>(json!!, object : TypeToken<ArrayList<WebCacheVersionMap>>() {}.type)
                for (versionMap in arrayList) {
                    val obj = JSONObject()
                    try {
                        // entries without a version are still added, as empty objects
                        if (!versionMap.version.isNullOrEmpty()) {
                            obj.put("individualKey", versionMap.individualKey)
                            obj.put("lastVersion", versionMap.version)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    jsonArray.put(obj)
                }
                // The result has the shape {"list":[{"individualKey":..,"lastVersion":..}, ...]},
                // with one array slot per stored entry, in stored order.
                jsonObject.put("list", jsonArray)
                WebLog.logDebugMessage("接口请求参数：$jsonObject")
                return jsonObject.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            WebLog.logDebugMessage("接口请求参数异常：$e")
        }

        return ""
    }


    @JvmStatic
    fun getVersionMap(key: String): WebCacheVersionMap? {
        // If storage is empty the copy stays null, so the next call tries the read again.
        if (cachedVersions == null) {
            val json = ACache.get().getAsString("js_css_web_zip_version")
            if (EmptyUtils.isNotEmpty(json)) {
                cachedVersions = GsonUtils.getInstance().fromJson<ArrayList<WebCacheVersionMap>>(json!!, object : TypeToken<ArrayList<WebCacheVersionMap>>() {}.type)
            }
        }
        cachedVersions?.let {
            for (versionMap in it) {
                // If keys repeat, the first entry with a matching key wins.
                if (versionMap.individualKey == key) {
                    return versionMap
                }
            }
        }
        return null
    }

    /**
     * 在缓存的version中，是否有记录
     */
    @JvmStatic
    fun hasVersionCache(): Boolean {
        return EmptyUtils.isNotEmpty(ACache.get().getAsString("js_css_web_zip_version"))
    }

    @JvmStatic
    @Synchronized fun saveVersion(versionMap: WebCacheVersionMap) {
        updateToJson(versionMap)

    }

    fun saveVersions(versions: List<WebCacheVersionMap>) {

        val arrayList = ArrayList<WebCacheVersionMap>()
        arrayList.addAll(versions)
        val json = GsonUtils.getInstance().toJson(arrayList)
        ACache.get().put("js_css_web_zip_version", json)
        cachedVersions = arrayList
    }

    fun replaceVersions(versions: List<WebCacheVersionMap>) {
        saveVersions(versions)
    }

    /**
     * 合并json
     */
    private fun updateToJson(versionMap: WebCacheVersionMap) {
        var arrayList: ArrayList<WebCacheVersionMap> = ArrayList()
        val json = ACache.get().getAsString("js_css_web_zip_version")
        if (EmptyUtils.isEmpty(json)) {
            arrayList.add(versionMap)
        } else {
            // Only version is copied onto a matching stored entry, and its other fields keep their
            // stored values. Example: stored [{a,1},{b,2}] with {b,3} saved gives [{a,1},{b,3}],
            // while saving {c,1} instead gives [{a,1},{b,2},{c,1}].
            arrayList = GsonUtils.getInstance().fromJson<ArrayList<WebCacheVersionMap>>(json!!, object : TypeToken<ArrayList<WebCacheVersionMap>>() {}.type)
            var isExist = false
            for (item in arrayList) {
                if (item.individualKey == versionMap.individualKey) {
                    isExist = true
                    item.version = versionMap.version
                    break
                }
            }
            if (!isExist) {
                arrayList.add(versionMap)
            }
        }

        ACache.get().put("js_css_web_zip_version", GsonUtils.getInstance().toJson(arrayList))
        cachedVersions = arrayList
    }
}
