/*
 * Gathers device, runtime and account details, or the details of one HTTP exchange, into
 * BasicsMonitorBo or HttpMonitorBo and turns each into a JSON string with GsonUtils; it also
 * starts the log upload for feedback. Each public collector first checks YjLog.isCollectLog(),
 * returns an empty result when collection is off, and swallows exceptions instead of throwing. The
 * HTTP path copies the request body into a local Buffer and uses isReadableText to choose between
 * decoded params and a length note. It reads the response from cloned buffers, gunzipping when
 * needed, into a JSONObject.
 */
package com.obleto.prirarix.personalized.aop

import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.utils.FileSizeUtil
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.monitor.apm.RuntimeHelpers
import com.obleto.report.monitor.utils.MonitorNetworkUtils
import com.obleto.report.user.MUserManagers

import java.io.EOFException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.text.DecimalFormat

import kotlin.jvm.JvmStatic

import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.GzipSource

import org.json.JSONObject

class BasicsDataAspectJ {
    companion object {
        /**
         * True only when Content-Encoding is present and is neither identity nor gzip
         * (case-insensitive), e.g. "br"; collectHttpMonitor then skips the response body entirely.
         */
        fun hasOtherContentEncoding(headers: Headers): Boolean {
            val contentEncoding = headers["Content-Encoding"]
            return contentEncoding != null &&
                    !contentEncoding.equals("identity", true) &&
                    !contentEncoding.equals("gzip", true)
        }

        /**
         * Keeps at most two decimals and drops trailing zeros, so 3.5 gives "3.5" and 7.0 gives
         * "7".
         */
        fun formatDecimal(num: Double): String {
            val df = DecimalFormat("#.##")
            return df.format(num)
        }

        /**
         * 收集基础性能
         */
        @JvmStatic
        fun collectBasicsMonitor(): String {
            // Stays empty when collection is disabled; the outer catch also returns "" on any
            // failure.
            var result = ""
            try {
                if (!YjLog.isCollectLog()) {
                    return result
                }
                val deviceModel = MUserManagers.mobileModel//机型
                val deviceId = MUserManagers.mobileId //设备id
                val cpuNum = RuntimeHelpers.getInstance().cpuCount//cpu核数
                // Height comes first, so a screen 2400 high and 1080 wide gives "2400*1080".
                val screenSize = PhoneUtils.getScreenHeight(Cxt.get()).toString() + "*" + PhoneUtils.getScreenWidth(Cxt.get())//屏幕分辨率
                val clientVersion = MUserManagers.reportDate//客户端版本
                val systemVersion = MUserManagers.mobileSystem//系统版本
                val networkStatus = MonitorNetworkUtils.getNetworkType(Cxt.get())//网络状态
                val cpuUsage = RuntimeHelpers.getInstance().cpuUsage//cpu使用率
                val memoryUsage = formatDecimal(RuntimeHelpers.getInstance().pssMemory / RuntimeHelpers.getInstance().maxMemory * 100) + "%"//内存使用情况
                val currentTheadName = Thread.currentThread().id //当前线程
                // The available size is divided by 1024*1024 in float, so 5,242,880 becomes "5mb".
                val deviceFreeSpace = formatDecimal((FileSizeUtil.getAvailableSize() / (1024f * 1024f)).toDouble()) + "mb"//手机剩余内存空间
                val appEnvironment = AppUrlConfig.pendingRequestCount//当前app环境
                val userIdentity = YJReportTrack.getReferrerId() //用户身份
                val consumerId = Authentication.getInstance().consumerId//consumerId
                val shopId = Authentication.getInstance().shopId//shop
                val phoneNumber = Authentication.getInstance().phone//手机号

                val bo = BasicsMonitorBo().apply {
                    this.deviceModel = deviceModel
                    this.deviceId = deviceId
                    this.cpuNum = cpuNum.toString()
                    this.screenSize = screenSize
                    this.clientVersion = clientVersion
                    this.systemVersion = systemVersion
                    this.networkStatus = networkStatus.toString()
                    this.cpuUsage = cpuUsage
                    this.memoryUsage = memoryUsage
                    this.currentTheadName = currentTheadName.toString()
                    this.deviceFreeSpace = deviceFreeSpace
                    this.appEnvironment = appEnvironment.toString()
                    this.userIdentity = userIdentity.toString()
                    this.consumerId = consumerId.toString()
                    this.shopId = shopId.toString()
                    this.phoneNumber = phoneNumber
                }

                // If Gson fails, the Bo's toString is used so the result is still not empty.
                result = try {
                    GsonUtils.toJson(bo)
                } catch (e: Exception) {
                    e.printStackTrace()
                    bo.toString()
                }

            return result
            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * 收集网络请求参数
         */
        @JvmStatic
        fun collectHttpMonitor(req: Any?, rsp: Any?): String {
            var result = ""
            try {
                if (!YjLog.isCollectLog()) {
                    return result
                }
                // A non-Request argument becomes null, and url and method then hold the text
                // "null" because toString is called on the null result.
                val request = req as? Request
                //请求接口地址
                val requestUrl = request?.url().toString()
                //请求方式
                val method = request?.method().toString()
                //请求header
                val requestHeaders = request?.headers()
                //请求body
                var requestBodyText = ""
                val requestBody = request?.body()
                if (requestBody != null) {
                    val requestBuffer = Buffer()
                    requestBody.writeTo(requestBuffer)
                    // Binary bodies are not decoded; only their Content-Length is reported.
                    requestBodyText = if (isReadableText(requestBuffer)) {
                        var params = requestBuffer.readString(Charset.forName("UTF-8"))
                        // Turns a form body like a=1&b=x into "a = 1, b = x" before URL-decoding.
                        params = params.replace("&".toRegex(), ", ")
                        params = params.replace("=".toRegex(), " = ")
                        // 转义不属于编码序列的%，避免解码失败
                        params = params.replace("%(?![0-9a-fA-F]{2})".toRegex(), "%25")
                        String.format("Params { %s }", URLDecoder.decode(params, "utf-8"))
                    } else {
                        "Content-Length : " + requestBody.contentLength()
                    }
                } else {
                    requestBodyText = ""
                }
                //返回body..json
                var responseJson = JSONObject()
                //返回head
                var responseHeaders: Headers? = null
                //返回状态码；默认404
                var responseStatusCode = 404
                rsp?.let {
                    // A non-null rsp that is not a Response throws here, and the outer catch
                    // returns "".
                    val response = it as Response
                    responseHeaders = response.headers()
                    // 返回状态码
                    responseStatusCode = response.code()
                    // 返回body
                    val headers = response.headers()
                    var responseBody :ResponseBody?=null
                    if (!hasOtherContentEncoding(headers)) {
                        responseBody = response.body()
                        if (responseBody != null) {
                            val source = responseBody.source()
                            // Pulls the whole body into the source's own buffer; only clones are
                            // read afterwards, so the body stays unconsumed for whoever reads the
                            // Response next.
                            source.request(Long.MAX_VALUE) // Buffer the entire body.
                            var buffer = source.buffer()
                            //如果接口使用了gzip压缩，这里进行解压
                            val encoding = response.headers()["Content-Encoding"]
                            if ("gzip".equals(encoding)) {
                                // Decompresses a clone into a fresh buffer, leaving the source's
                                // buffer intact.
                                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                                    buffer = Buffer()
                                    buffer.writeAll(gzippedResponseBody)
                                }
                            }
                            var charset: Charset = Charset.forName("UTF-8")
                            val contentType = responseBody.contentType()
                            if (contentType != null) {
                                // UTF-8 is the fallback when the content type names no charset.
                                charset = contentType.charset(Charset.forName("UTF-8"))!!
                            }

                            val responseText =buffer.clone().readString(charset)
                            // Non-object bodies such as HTML or a JSON array end up as an empty
                            // JSONObject.
                            responseJson = try {
                                JSONObject(responseText)
                            } catch (e: Exception) {
                                JSONObject()
                            }
                        }
                    }

                }
                val bo = HttpMonitorBo().apply {
                    this.requestUrl = requestUrl
                    this.method = method
                    this.requestHeader = requestHeaders
                    this.requestBody = requestBodyText
                    this.responseStatusCode = responseStatusCode.toString()
                    this.responseHeader = responseHeaders
                    this.responseBody = responseJson
                }
                val dataJson = GsonUtils.toJson(bo)
                // Logs only in non-debug builds: 200 goes to info, 404 to the no-network error
                // message, and every other code to the plain error message.
                if (!Cxt.isDebug()) {
                    if(responseStatusCode == 200) {
                        YjLog.appNetInfo("网络拦截数据success=", dataJson)
                    }else if(responseStatusCode == 404) {
                        YjLog.appNetError("网络拦截数据error_无网=", dataJson)
                    }else{
                        YjLog.appNetError("网络拦截数据error=", dataJson)
                    }
                }
                // The JSON is returned even in debug builds, where nothing is logged.
                result = dataJson
                return result
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * 上传日志接口
         */
        @JvmStatic
        fun uploadFeedback(imgUrls: String?, videoUrls: String?) {
            try {
                if (!YjLog.isCollectLog()) {
                    return
                }
                // The links are logged first so they are included in the upload that follows.
                if (StringUtils.isNotEmptyObject(imgUrls)) {
                    YjLog.appInfoLog("BasicsDataAspectJ", "问题反馈的图片链接=$imgUrls")
                }
                if (StringUtils.isNotEmptyObject(videoUrls)) {
                    YjLog.appInfoLog("BasicsDataAspectJ", "问题反馈的视频链接=$videoUrls")
                }
                YjLog.uploadToService(Cxt.get())
            } catch (e: Exception) {
            }
        }

        /**
         * Copies at most 64 bytes and checks up to 16 code points without consuming the caller's
         * buffer; any control character that is not whitespace means binary, an empty buffer
         * counts as readable, and an EOFException while reading gives false.
         */
        fun isReadableText(buffer: Buffer): Boolean {
            try {
                val buf: Buffer = Buffer()
                buffer.copyTo(buf, 0, if (buffer.size() < 64) buffer.size() else 64)
                for (i in 0..15) {
                    if (buf.exhausted()) {
                        break
                    }
                    val byteA = buf.readUtf8CodePoint()
                    if (Character.isISOControl(byteA) && !Character.isWhitespace(byteA)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false
            }
        }

    }
}
