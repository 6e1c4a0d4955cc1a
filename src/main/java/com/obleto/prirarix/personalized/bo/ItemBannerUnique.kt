package com.obleto.prirarix.personalized.bo

/**
 * des  区分title的唯一标识
 */
data class ItemBannerUnique(var backgroundImg:String,var subjectId: String,var bannerStyle:Int)
