/*
 * Pairs a page name with its pre-request configs; the config list may be null.
 */
package com.obleto.prirarix.personalized.bo

class PreLoadPageBo(

    /**
     * 页面名
     */
    val pageName: String = "",

    /**
     * 页面前置接口
     */
    val config: List<PreRequestBo>? = null

)
