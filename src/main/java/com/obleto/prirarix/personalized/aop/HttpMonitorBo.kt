/*
 * Holds one captured request and response for JSON logging; the headers and response body keep
 * their OkHttp and org.json types rather than strings.
 */
package com.obleto.prirarix.personalized.aop

import androidx.annotation.Keep

import okhttp3.Headers

import org.json.JSONObject

@Keep
class HttpMonitorBo(
    var requestUrl: String = "", //请求接口地址
    var method: String = "", // 请求方式
    var requestHeader: Headers? = null, //请求header
    var requestBody: String = "", //请求body
    var responseHeader: Headers? = null, //返回head
    var responseBody: JSONObject? = null, //返回body
    var responseStatusCode: String = "" //返回状态码
)
