/*
 * Serializable data for a timed preview: a background, a stage type and three titles.
 */
package com.obleto.prirarix.personalized.bo

import java.io.Serializable

/**
 *@Decription 限时预告接口数据
 */
class TimeBModuleBo : Serializable {

     /**
     *  背景图地址
     */
     var backgroundImg: String? = null

    /**
     * 类型 0 预热，1选品，2尽抢
     */
    var bottomLineType: Int = 0
    /**
     * All three titles are nullable, so callers must handle missing values.
     */
    var mainTitle:String ? = null
    var soonTitle:String ? = null
    var shootTitle:String ? = null
}
