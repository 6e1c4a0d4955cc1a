/*
 * Supplies OkHttp with a Dns that resolves hostnames through TxDnsTools.resolveAddress. It falls
 * back to the system resolver when an HTTP proxy host and port are both set, when the host is
 * empty or not selected, when the resolver result gives no usable address, or when any exception
 * is thrown.
 */
package com.obleto.prirarix.txdns

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * When isUsedMethod is true, only hosts the filter accepts go through TxDnsTools, so a null filter
 * sends every host to the system resolver; when it is false, every non-empty host does.
 */
class TxDns(val filterDomain: ((String)-> Boolean)? = null, val isUsedMethod:Boolean = true) : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String?): List<InetAddress> {
        try {
            val httpProxyHost = System.getProperty("http.proxyHost")
            val httpProxyPort = System.getProperty("http.proxyPort")
            // 设置了代理时走系统解析
            if(!httpProxyHost.isNullOrEmpty() && !httpProxyPort.isNullOrEmpty()) {
                return Dns.SYSTEM.lookup(hostname)
            }

            if(!hostname.isNullOrEmpty() ) {
                // 开启过滤时只解析过滤器接受的域名
                if(!isUsedMethod || filterDomain?.invoke(hostname) == true) {
                    run {
                        val txtResult = TxDnsTools.resolveAddress(hostname)
                        //检查解析结果
                        val ips = txtResult.split(";")
                        if(ips.isEmpty()) {
                            return Dns.SYSTEM.lookup(hostname)
                        }
                        val inetAddresses = ArrayList<InetAddress>(ips.size)
                        for (ip in ips) {
                            if("0".equals(ip)){
                                continue
                            }
                            try {
                                inetAddresses.add(InetAddress.getByName(ip))
                            }catch (e: UnknownHostException) {
                                // 跳过无法解析的地址
                            }
                        }
                        return if(inetAddresses.isEmpty()) { Dns.SYSTEM.lookup(hostname) } else inetAddresses
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Dns.SYSTEM.lookup(hostname)
    }
}
