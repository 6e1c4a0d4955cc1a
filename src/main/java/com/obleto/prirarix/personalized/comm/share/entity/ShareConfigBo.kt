/*
 * Holds the share settings read from a JSON response, with each field bound to the key named in
 * its SerializedName annotation. It carries notice texts, lists of ShareModel for items, applets
 * and subjects, one live ShareModel, integer flags and an optional ItemBo. Every field except
 * liveShare has a Kotlin default, so Kotlin code that builds this class must always supply
 * liveShare.
 */
package com.obleto.prirarix.personalized.comm.share.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.share.ShareModel

/**
 * Keep stops code shrinking from removing or renaming the class and its fields, so
 * reflection-based JSON mapping can still find them.
 */
@Keep
data class ShareConfigBo(
    //开关
    @SerializedName("cloudSwitch")
    val cloudSwitch:String = "",
    //小程序提示弹窗:超级会员app
    @SerializedName("shareSuperAppletNotice")
    val shareSuperAppletNotice:String = "",
    //小程序提示弹窗
    @SerializedName("shareObleToAppletNotice")
    val shareObleToAppletNotice:String = "",
    //单品列表
    @SerializedName("itemShare")
    val itemShare:List<ShareModel> = listOf(),
    //小程序列表
    @SerializedName("shareSuperAppletList")
    val shareSuperAppletList:List<ShareModel> =  listOf(),
    //直播
    @SerializedName("liveShare")
    val liveShare:ShareModel ,
    //话题
    @SerializedName("subjectShare")
    val subjectShare:List<ShareModel> =  listOf(),

    //话题小程序开关
    @SerializedName("subjectMiniSwitch")
    val subjectMiniSwitch:Int = -1,

    //分享H5
    @SerializedName("shareH5")
    val shareH5:Int = 1,

    //分享商品
    @SerializedName("itemBo")
    val itemBo:ItemBo? = null,

    // 是否展示佣金
    @SerializedName("showCommission")
    val showCommission:Int = 0,

    //赚文案
    @SerializedName("profitTxt")
    val profitTxt:String = "",
    //自己小程序路径
    @SerializedName("itemAppletUrl")
    val itemAppletUrl:String = ""

)
