package com.obleto.prirarix.item.view.main.billions.bo

/**
 * description:合并接口接口信息
 **/
 data class RecommendPositionMergeRes(
    var waterfallList: List<RecommendWaterfallRes.ReWaterfallInfo>? = null,
    var rankModule: RecommendWaterfallRes.RankModule? = null
)
