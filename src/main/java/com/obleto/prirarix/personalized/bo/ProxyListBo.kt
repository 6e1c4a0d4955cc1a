/*
 * Holds one environment entry with a key, a name and a proxy IP; all three start empty.
 */
package com.obleto.prirarix.personalized.bo

data class ProxyListBo(var envKey: String = "", var envName: String = "", var envProxyIp: String = "")
