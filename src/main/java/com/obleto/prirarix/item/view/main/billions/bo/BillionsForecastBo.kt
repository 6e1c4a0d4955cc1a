/*
 * Gson response models for a forecast timeline: the wrapper holds Data, whose activityTimesList of
 * first-level tabs each carry second-level tabList and dateTabList entries, plus bubble text, mind
 * text and an axis image setting. Each overridden equals compares only content fields, so view
 * state such as checked, sticky and subtitle flags never changes equality. Equality cascades: the
 * wrapper compares Data, Data compares its first-tab list, and each FirstTabBo compares its
 * tabList of SecondTabBo.
 */
package com.obleto.prirarix.item.view.main.billions.bo

import com.google.gson.annotations.SerializedName
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.bsnet.BaseYJBo

data class BillionsForecastBo(
  var data: Data? = null
) : BaseYJBo() {
  data class Data(
      var activityTimesList: List<FirstTabBo>? = null,
      var bubbleTxt: String? = null, // 气泡文案
      var mindTextList: List<MindDesBo>? = null,
      var timesAxisImgBo: TimesAxisImgBo? = null, // 天猫新样式时间轴文案
      var axisTabMode: Int =
        1, // 天猫顶部样式：1 默认样式（不固定），2，天猫新样式1（二级标签吸顶），3 栏目吸顶样式（所有标签吸顶）4，新样式2 （tab栏 固定屏幕顶部）
      @Transient
      var isSticky: Int = -1
  ) {
    /**
     * Declared in the body, so it is outside the data-class constructor and ignored by the custom
     * equals.
     */
    var hasSubTitle = false
    /**
     * bubbleTxt, mindTextList and isSticky are left out, so two Data differing only in those
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (activityTimesList != other.activityTimesList) return false
      // TimesAxisImgBo does not override equals, so this holds only when both sides refer to the
      // same instance.
      if (timesAxisImgBo != other.timesAxisImgBo) return false
      if (axisTabMode != other.axisTabMode) return false
      return true
    }

    /**
     * Mixes the same three fields equals checks, keeping equal objects' hashes equal.
     */
    override fun hashCode(): Int {
      var result = activityTimesList?.hashCode() ?: 0
      result = 31 * result + (timesAxisImgBo?.hashCode() ?: 0)
      result = 31 * result + axisTabMode
      return result
    }
  }

  data class FirstTabBo(
      var checkedImg: String? = null,
      var uncheckedImg: String? = null,
      var selfDefColor: String? = null,
      var activityTimesId: Int = 0,
      var activityTimesName: String? = null,
      var resourceTime: String? = null,
      var selected: Int = 0,
      var tabList: List<SecondTabBo>? = null,
      var dateTabList: List<SecondTabBo>? = null,
      var dateActivityTimesId: Int = 0,
      var today: Int = 0,
      //1 正常 跳活动， 2：弹出规则， 3： 跳链接， 4: 距离下个周期文案； 5：loading动画（处理异步二级tab加载）
      var tabType: Int = 1,
      // 时间轴说明
      @SerializedName("subtitle")
      var subTitle: String? = null,

      @Transient
      var checked: Int = 0,
      @Transient
      var isSticky: Int = -1, // 是否吸顶
      var axisTimeMark: String? = null
  ) {
    var hasSubTitle = false// 是否影藏掉副标题

    /**
     * True only when both the checked and unchecked images pass isNotEmpty.
     */
    fun isIcon(): Boolean {
      return checkedImg.isNotEmpty() && uncheckedImg.isNotEmpty()
    }

    var isFirstTab = false
    var isLastTab = false
    /**
     * Two tabs that both have a null tabList are equal in that respect. Checked state, sticky state,
     * dates and axisTimeMark are left out.
     */
    override fun equals(other: Any?): Boolean {
      // apply is inline, so the return inside the lambda returns from equals itself.
      this.apply {
        if (other is FirstTabBo &&
            other.activityTimesId == activityTimesId &&
            other.activityTimesName == activityTimesName &&
            other.tabType == tabType &&
            other.subTitle == subTitle &&
            other.selected == selected &&
            other.tabList == tabList &&
            other.checkedImg == checkedImg &&
            other.uncheckedImg == uncheckedImg &&
            other.selfDefColor == selfDefColor
        ) {
          return true
        }
      }
      return false
    }

    override fun hashCode(): Int {
      // Equal tabs always share activityTimesId, so this stays consistent with equals; tabs with
      // the same id but different names share a hash and are told apart by equals.
      return activityTimesId
    }
  }

  data class SecondTabBo(
      var tabId: Int = 1,
      var tabName: String? = null,
      var marketingTabCheckImg: String? = null,
      var marketingTabNotCheckImg: String? = null,
      var activityTimesId: Int? = 0,
      var axisTimeMark: String? = null, // 二级时间
      var resourceTime: String? = null,
      var selfDefColor: String? = null,
      var startTime: String? = null,
      var uncheckedImg: String? = null, // 未选中的图标
      var checkedImg: String? = null, // 选中后的图标
      var selected: Int = 0, // 二级tab默认的选择Id
      @Transient
      var selectedType: Int = 0, // 手动选中的tab下标
      var sortType: Int =
        1 // 二级排序方式,默认1，正数从小到大进行排列，反之，1:正序排列  -1:倒序排列 2:智能排列
  ) {
    fun isIcon(): Boolean {
      return marketingTabCheckImg.isNotEmpty() && marketingTabNotCheckImg.isNotEmpty()
    }

    /**
     * activityTimesId, times, selected, icons and colour are ignored, so a tab whose only change
     * is its selection still compares equal.
     */
    override fun equals(other: Any?): Boolean {
      if (other is SecondTabBo &&
          other.tabId == tabId &&
          other.tabName == tabName &&
          other.marketingTabCheckImg == marketingTabCheckImg &&
          other.marketingTabNotCheckImg == marketingTabNotCheckImg &&
          other.sortType == sortType
      ) {
        return true
      }
      return false
    }

    override fun hashCode(): Int {
      // Only tabId is hashed, matching the one int field equals requires to agree.
      return tabId
    }
  }

  data class MindDesBo(var title: String? = null, var content: String? = null)
  /**
   * A plain class keeps identity equality, which Data.equals inherits when comparing
   * timesAxisImgBo.
   */
  class TimesAxisImgBo {
    var dynamicImg: String = "" // 活动动态图
    var dynamicBackImg: String = "" // 活动动态背景图片
    var duration: Int = 1 // 特效持续时长
    var playGap: Int = 5 // 播放间隙 s
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BillionsForecastBo) return false
    if (data != other.data) return false
    return true
  }

  override fun hashCode(): Int {
    // A null data hashes to 0, so two wrappers with null data are equal and share a hash.
    return data?.hashCode() ?: 0
  }
}
