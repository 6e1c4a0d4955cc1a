/*
 * Describes a list of tabs, each with checked and unchecked icons plus a second comparison-group
 * pair, a jump type and value, and optional mini-program config.
 */
package com.obleto.prirarix.item.bo.main

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo

data class ClassifyTaBo(
        var data: List<TabBo>?= null
):BaseYJBo(){

    data class TabBo(
      var tabId:Int = 0,
      var tabImg:String? = null,
      var tabName:String? = null,

      /**
       * 选中icon
       */
      var checkTabIcon: String? = null,

      /**
       * 未选中icon
       */
      var uncheckTabIcon: String? = null,

      /**
       * 对照组选中icon
       */
      var checkAntinomyTabIcon: String? = null,

      /**
       * 对照组未选择icon
       */
      var uncheckAntinomyTabIcon: String? = null,
      var tabType: Int = 0,
      var jumpType: Int = 0,
      var jumpValue: String? = null,

    /**
     * 小程序配置
     */
    var appletConfig: AppletConfig? = null
    )

  /**
   * 小程序信息
   */
  data class AppletConfig(
    var userName: String? = null
  ) : WxMiniProgramBo() {
    /**
     * The id is userName, or an empty string when userName is null, so callers always get a
     * non-null value.
     */
    override fun getId(): String {
      return userName ?: ""
    }
  }
}
