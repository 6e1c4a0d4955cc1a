/*
 * Describes one request: URL, method (GET by default), optional params, optional child requests
 * and a map of parent data.
 */
package com.obleto.prirarix.personalized.bo

/**
 * Children are PreRequestBo too, so requests nest to any depth.
 */
class PreRequestBo(

    /**
     * 接口地址
     */
    val url: String = "",

    /**
     * 请求方式
     */
    val method: String = "GET",

    /**
     * 参数
     */
    val params: Map<String, String>? = null,

    /**
     * 当前依赖的子项
     */
    val children: List<PreRequestBo>? = null,

    /**
     * 存储当前父级数据
     */
    val parent: Map<String, String>? = null

)
