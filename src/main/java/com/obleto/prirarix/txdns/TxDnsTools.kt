/*
 * Wraps the shared MSDKDnsResolver instance. initDnsResolver, or initDefault with a fixed
 * argument, configures it with a Context, and resolveAddress or resolveV4Ips query it by domain;
 * TxDns uses resolveAddress.
 */
package com.obleto.prirarix.txdns

import android.content.Context
import com.tencent.msdk.dns.DnsConfig
import com.tencent.msdk.dns.MSDKDnsResolver

object TxDnsTools {
    @JvmStatic
    fun resolveAddress(domain: String):String {
        //业务可以用MSDNResolver的getAddrByName这个接口进行域名解析
        return MSDKDnsResolver.getInstance().getAddrByName(domain)
    }

    @JvmStatic
    fun resolveV4Ips(domain: String):Array<String>? {
        // Only the IPv4 list of the lookup result is returned, and it may be null.
        val result = MSDKDnsResolver.getInstance().getAddrsByName(domain)
        return result.v4Ips
    }

    @JvmStatic
    fun initDefault(mContext: Context, isDebug: Boolean){
        initDnsResolver(mContext, isDebug, "app.example")
    }

    /**
     * 初始化dns解析
     */
    @JvmStatic
    fun initDnsResolver(mContext: Context, isDebug: Boolean, args: String){
        val config = DnsConfig.Builder()
        config.dnsId("YOUR_DNS_ID")
        config.dnsKey("YOUR_DNS_KEY") //必选
        config.desHttp() //必选
        config.logLevel(2) //可选，日志等级
        config.setUseExpiredIpEnable(true) //可选，开启过期IP的功能
        config.setCachedIpEnable(true) //可选，开启持久化缓存IP的功能
        config.timeoutMills(2000) //可选
        // The config is built after all options are set and is handed to the same instance that
        // both resolve methods use.
        MSDKDnsResolver.getInstance().init(mContext, config.build())
    }
}
