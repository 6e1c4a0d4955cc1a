/*
 * Diagnoses a failed network request and turns the result into a monitoring record. checkUrlAsync
 * does the work on a pooled thread: it resolves the failing host, then resolves reference domains,
 * can run an HTTP DNS lookup, and adds local DNS, proxy and network details. It also increments a
 * persisted failure counter and passes the report to uploadInterfaceData. That method chooses an
 * error key, logs the JSON, and saves it only when the sampling flag chosen in init is set. The
 * singleton is created lazily with double-checked locking.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import com.prirarix.utils.Cxt
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.thread.ThreadUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.VersionBo
import com.obleto.prirarix.txdns.TxDnsTools
import com.obleto.report.monitor.bean.PageResultInfo
import com.obleto.report.monitor.db.MonitorDataManager
import com.obleto.report.monitor.utils.MonitorNetworkUtils
import java.net.InetAddress
import java.net.URL
import java.util.Arrays
import java.util.Random

class UserWatchUtils private constructor() {
    /**
     * Set once in init. It controls whether uploadInterfaceData saves records, but not whether it
     * logs them.
     */
    var enabled: Boolean = false
    val publicDnsServers: List<String> = Arrays.asList("8.8.8.8", "1.1.1.1")
    /**
     * A non-empty entry for the host makes checkUrlAsync skip the HTTP DNS step.
     */
    var domainCache: HashMap<String, String> = HashMap()
    /**
     * If any of these domains resolves, dnsError is cleared, which shows that DNS itself works.
     */
    val checkDomains: List<String> = Arrays.asList("taobao.com", "jd.com", "www.vip.com")
    /**
     * A code in this list forces the ipProxySure error key, whatever the other checks found.
     */
    val errorCodes: List<Int> = Arrays.asList(6809, -6808, -6807, 414)

    init {
        val versionInfo: VersionBo = YJPersonalizedPreference.getInstance().versionInfo
        val switch = versionInfo.swApmSwitch
        // This samples devices. For example, with swApmSwitch 10, nextInt(10) returns 0..9, so
        // roughly one instance in ten is enabled. A value of 1 always enables, and zero or a
        // negative value disables, which also keeps nextInt from getting a non-positive bound.
        enabled = switch > 0 && Random().nextInt(switch) == 0
    }

    companion object {
        /**
         * Volatile lets the unlocked first check in getInstance see a fully constructed instance.
         */
        @Volatile
        private var instance: UserWatchUtils? = null
        /**
         * getLocalDnsServers returns this same list, so callers fill it in place; checkUrlAsync
         * only reads it.
         */
        private val localDnsServers = ArrayList<String>()

        fun getInstance(): UserWatchUtils {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = UserWatchUtils()
                    }
                }
            }
            return instance!!
        }

        fun getLocalDnsServers(): ArrayList<String> {
            return localDnsServers
        }
    }

    /**
     * Returns at once and does the work on the pool. The URL is parsed before the try, so a
     * malformed URL ends the task without a report.
     */
    fun checkUrlAsync(urlStr: String?, code: Int, channel: String, exception: Throwable?) {
        if (urlStr.isNullOrEmpty()) return
        ThreadUtils.getCachedPool().submit {
            val host = URL(urlStr).host
            if (host.isNullOrEmpty()) return@submit

            val msgBuilder = StringBuilder()
            // Both flags start true, and only later successful checks clear them.
            var hasNetworkIssue = true
            var dnsError = true

            fun appendMsg(msg: String) {
                msgBuilder.append(msg)
                msgBuilder.append("\n")
            }

            val params: VersionBo = YJPersonalizedPreference.getInstance().versionInfo

            try {
                appendMsg("IP域名检测：$channel ,code=$code")
                appendMsg("url=$urlStr")
                if (isNotEmpty(exception)) {
                    appendMsg("Reason:" + exception!!.toString())
                }

                val systemIp = resolveHostAddress(host)

                // System resolution failure is detected by the marker text that resolveHostAddress
                // returns instead of an address.
                dnsError = systemIp.indexOf("域名解析失败") != -1
                appendMsg("1：系统解析IP: $systemIp")

                if (isLocalOrInvalidIp(systemIp)) {
                    appendMsg("3：域名解析到本地地址: $systemIp")
                }

                // 检查公共DNS
                val publicDnsIp = ""

                if (StringUtils.isNotEmptyObject(publicDnsIp)) {
                    if (systemIp != publicDnsIp) {
                        appendMsg("4：系统DNS与公共DNS解析结果不一致")
                    }
                }

                // Any reachable reference domain means DNS itself works
                checkDomains.forEachIndexed { i, domain ->
                    val resolvedIp = resolveHostAddress(domain)
                    // One reference domain that resolves is enough to clear dnsError, even when
                    // the target host failed.
                    if (resolvedIp.indexOf("域名解析失败") == -1) {
                        dnsError = false
                    }
                    // The step numbers come out as 5, 6 and 7 for the three reference domains.
                    appendMsg((i + 5).toString() + "：" + "$domain：解析IP：$resolvedIp")
                }

                // HttpDNS
                if (params.urlParseDns && YJPersonalizedPreference.getInstance().httpdnsStatue) {

                    var domainVaule: String? = null
                    if (domainCache.containsKey(host)) {
                        domainVaule = domainCache[host]
                    }
                    // Step 10 is written straight into the builder, and its newline is added after
                    // the try.
                    if ((domainVaule == null || (domainVaule.isEmpty()))) {
                        msgBuilder.append("10：")
                        try {
                            val ips = TxDnsTools.resolveV4Ips(host)
                            // The comparison runs only when system resolution succeeded and HTTP
                            // DNS returned addresses. A system IP in that list counts as normal
                            // DNS; otherwise it counts as polluted.
                            if (!systemIp.startsWith("域名解析失败") && isNotEmpty(ips)) {
                                if (ips!!.contains(systemIp)) {
                                    msgBuilder.append("Dns正常，")
                                } else {
                                    msgBuilder.append("Dns污染，")
                                }
                            }
                            msgBuilder.append("腾讯IP：" + if (ips != null) Arrays.toString(ips) else null)
                        } catch (e: Exception) {
                            msgBuilder.append("DnsSDK失败${e.message}")
                        }
                        msgBuilder.append("\n")
                    }
                }

                //查看本地DNS
                try {
                    appendMsg("11：本地DNS服务器：" + localDnsServers.joinToString(","))
                } catch (e: Exception) {
                    appendMsg("11：本地DNS服务器：检测失败")
                }
            } catch (e: Exception) {
                // A failure here still leads to a report, because the finally block always adds
                // the proxy, network and counter steps.
                appendMsg("5:检测异常: ${e.message}")
            } finally {
                //检测代理
                try {
                    val proxyHost = System.getProperty("http.proxyHost")
                    val proxyPort = System.getProperty("http.proxyPort")
                    // A non-numeric port makes toInt throw, and the catch then records that the
                    // proxy check failed.
                    val portInt = if (isNotEmpty(proxyPort)) {
                        proxyPort.toInt()
                    } else 0

                    // A proxy counts as enabled only when there is both a host and a non-zero
                    // port.
                    val status = isNotEmpty(proxyHost) && portInt != 0
                    appendMsg("8：是否开启了代理：$status  地址:$proxyHost 端口：$portInt")
                } catch (e: Exception) {
                    appendMsg("8：是否开启了代理： 检测失败")
                }

                //检测网络
                try {
                    val networkType = MonitorNetworkUtils.getNetworkType(Cxt.get())
                    msgBuilder.append("9：网络类型：${networkType.value()}")
                    if (networkType != MonitorNetworkUtils.NetworkType.NETWORK_WIFI) {
                        msgBuilder.append(",运营商：${MonitorNetworkUtils.getNetworkOperatorName(Cxt.get())}")
                    }
                    // hasNetworkIssue stays true only when the type is NETWORK_NO. If the check
                    // itself throws, the flag is cleared as well.
                    if (networkType != MonitorNetworkUtils.NetworkType.NETWORK_NO) {
                        hasNetworkIssue = false
                    }
                    msgBuilder.append("\n")
                } catch (e: Exception) {
                    hasNetworkIssue = false
                    appendMsg("9：网络： 检测失败")
                }

                // Locking on the singleton makes the read, increment and save atomic across pool
                // threads. The value before the increment is reported: a stored 4 shows as 4 and
                // saves 5. Counting stops at 100000000.
                val count = synchronized(this) {
                    val current = YJPersonalizedPreference.getInstance().getInt("sCheckUrlFailCount", 0)
                    if (current < 100000000) {
                        YJPersonalizedPreference.getInstance().saveInt("sCheckUrlFailCount", current + 1)
                    }
                    current
                }
                appendMsg("12：失败次数=${count}")
                val msgBuilderStr = msgBuilder.toString()
                YjLog.e("UserWatchUtils", msgBuilderStr)

                val proxyKey = if (hasNetworkIssue) "ipProxyNo" else "ipProxy4"
                // The key is ipProxySure if the code is listed, DNS failed, or the text shows a
                // connection reset or abort. Otherwise it is ipProxyNo with no network, or
                // ipProxy4. For example, code 500 with working DNS on WiFi gives
                // interface_error_ipProxy4.
                val errorKeyStr = "interface_error_" + if (!errorCodes.contains(code) && !dnsError && !msgBuilderStr.contains("java.net.SocketException: Connection reset") && !msgBuilderStr.contains("java.net.SocketException: Software caused connection abort")) proxyKey else "ipProxySure"

                // An SSL handshake failure in the report text replaces the result code with
                // "2000".
                uploadInterfaceData("java.net.ConnectException", msgBuilderStr, if (msgBuilderStr.contains("javax.net.ssl.SSLHandshakeException: Handshake failed")) "2000" else code.toString(), errorKeyStr)
            }
        }
    }

    /**
     * Loopback, the unspecified address and link-local addresses count as local.
     */
    fun isLocalOrInvalidIp(ip: String): Boolean {
        return ip.startsWith("127.") ||
                ip == "0.0.0.0" || ip.startsWith("169.254.") // APIPA地址
    }

    /**
     * Never throws. A failure returns the marker text plus the exception message, and callers
     * detect it by substring.
     */
    fun resolveHostAddress(domain: String): String {
        return try {
            InetAddress.getByName(domain).hostAddress
        } catch (e: Exception) {
            "域名解析失败${e.message}"
        }
    }

    fun uploadInterfaceData(responseText: String, body: String, errorCode: String, errKeyP: String) {
        var errKey = errKeyP

        // Codes 2, 9, 12 and 1009 override the passed key. Otherwise the passed key is kept, and
        // only an empty one becomes interface_error_<code>, so code "9" always maps to
        // accountFrozen.
        if (errorCode == "2") {
            errKey = "interface_error_ticketInvalid"
        } else if (errorCode == "9") {
            errKey = "interface_error_accountFrozen"
        } else if (errorCode == "12") {
            errKey = "interface_error_shopClosed"
        } else if (errorCode == "1009") {
            errKey = "interface_error" + (if (Authentication.getInstance().isGuest) "_tourists" else "_ticketMissed")
        } else if (!isNotEmpty(errKey)) {
            errKey = "interface_error_$errorCode"
        }

        val json = GsonUtils.toJson(PageResultInfo.Builder()
                .setErrorKey(errKey)
                .setType("1")
                .setExcTime(System.currentTimeMillis())
                .setResCode(errorCode)
                .setMsg("$responseText body=($body)")
                .setProblem("1")
                .build())

        //日志
        YjLog.appInfoLog("UserWatchUtils", "uploadInterfaceData-json==$json")

        // The log line above is written first, so devices left out of sampling still keep the
        // local log.
        if (!enabled) return
        MonitorDataManager.savePageResult(json)
    }

}
