package com.obleto.prirarix.personalized.bo

/**
 *    desc   : 相似款推荐对象
 */
data class SimilarRecommendBo(val picLists: List<String>?, val  recommendName: String, val itempolymerBo: AxisItemBo)
