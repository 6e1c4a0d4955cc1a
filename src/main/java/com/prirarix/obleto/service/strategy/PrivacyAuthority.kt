/*
 * Gates startup work on the login_protocol_pop preference: each init method returns early unless
 * that value is 1. When the HttpDns switch is on, initHttpDns sets up the DNS resolver and routes
 * its log lines to parseLdnsLog. parseLdnsLog collects local DNS server IPs into the list from
 * UserWatchUtils.
 */
package com.prirarix.obleto.service.strategy

import android.content.Context
import com.prirarix.utils.Cxt
import com.prirarix.obleto.utils.InitUtils
import com.tencent.msdk.dns.MSDKDnsResolver
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.utils.kotlin.UserWatchUtils
import com.obleto.prirarix.txdns.TxDnsTools

class PrivacyAuthority {

    /**
     * Read lazily, once per instance, so a later change to the preference is not seen by an
     * existing object; the tasks each create a fresh instance.
     */
    val popFlag by lazy { AppPreference.getInstance().getInt("login_protocol_pop", 0) }

    fun initPrivacy(context: Context) {
        if (isNotAccepted()) return
    }

    // 初始化 HttpDns 域名解析服务
    fun initHttpDns() {
        if (isNotAccepted()) return
        //如果开启了DNS解析功能，此处进行初始化
        if (YJPersonalizedPreference.getInstance().getHttpdnsStatue()) {
            val contextX = Cxt.get()
            TxDnsTools.initDefault(contextX, Cxt.isDebug())
            MSDKDnsResolver.getInstance().addLogNode { level, tag, message, throwable ->
                PrivacyAuthority.parseLdnsLog("ldns_ip", level, tag, message, throwable)
            }
        }
    }

    fun initUtils() {
        if (isNotAccepted()) return
        InitUtils.checkAndReportUser()
    }


    fun isNotAccepted(): Boolean {
        return popFlag != 1
    }

    /**
     * Runs the utils, HttpDns and privacy steps in that order; each step checks consent on its
     * own.
     */
    fun initAll(context: Context) {
        initUtils()
        initHttpDns()
        initPrivacy(context)
    }


    companion object {
        /**
         * 从DNS日志中解析出LocalDNS的ip
         */
        private fun parseLdnsLog(
            ldnsKey: String,
            level: Int,
            tag: String?,
            message: String,
            throwable: Throwable?
        ) {
            if (message.startsWith(ldnsKey)) {
                // Requires text beyond the key plus one character; for ldns_ip that means a
                // message longer than 8 characters.
                if (message.length > ldnsKey.length + 1) {
                    val list = message.split(":")
                    if (list.size > 1) {
                        val ips = list[1].trim().split(",")
                        for (ip in ips) {
                            if (ip.trim().isNotEmpty()) {
                                // Skips IPs already in the list, so repeated log lines add no
                                // duplicates.
                                if (!UserWatchUtils.getLocalDnsServers().contains(ip))
                                    UserWatchUtils.getLocalDnsServers().add(ip)
                            }
                        }
                    }
                }
            }
        }
    }
}
