/*
 * Describes one web cache bundle that Gson parses from the assets JSON list; ZipUtils names each
 * zip and folder from individualKey and version.
 */
package com.obleto.prirarix.web.cache

import androidx.annotation.Keep

@Keep
data class WebCacheVersionMap(var version:String, val individualKey:String, var priority:Int,//优先级
                              var bundleMD5:String,//MD5 值
                              var patchUrl:String,//升级包下载
                              var buildUrl:String,
                              var isPatch: String = "false",//是否是增量升级
                              var channel: String = "yj",
                              var createTime: String = "",
                              var currVersion: String = "",
                              var lastVersion: String = ""
                              )
