/*
 * Holds a fixed list of script and stylesheet URLs and a private in-memory map from string keys to
 * byte contents.
 */
package com.obleto.prirarix.web.cache

/**
 * @describe 文件缓存管理
 */
object FileLoadManager {

    private val preloadUrls = arrayOf("http://static.webshop.example/h5home/js/chunk-vendors.20863be6.js", "http://static.webshop.example/h5home/css/chunk-vendors.410fc0bb.css", "http://static.webshop.example/h5home/css/index.0b7e0066.css", "http://static.webshop.example/h5home/css/chunk-18c06516.b56fcc56.css", "http://static.webshop.example/h5home/js/chunk-18c06516.7478a4b9.js")

    private val fileCache = HashMap<String, ByteArray>()
}
