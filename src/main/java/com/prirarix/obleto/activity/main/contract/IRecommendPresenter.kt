/*
 * Declares the recommendation feed: paged loading with a refresh flag, a refreshing flag that
 * callers both set and read, paging state through hasMoreRecommend, and getters for holders,
 * items, tag, titles and emptiness.
 */
package com.prirarix.obleto.activity.main.contract

import com.prirarix.obleto.bo.MineRecItemBo
import com.prirarix.obleto.bo.MineRecommendHolder

/**
 * 为你推荐
 */
interface IRecommendPresenter {
    fun loadRecommendPage(isRefresh: Boolean)
    fun getRecommendHolders(): MutableList<MineRecommendHolder?>
    fun refreshRecommend()
    fun setRecommendRefreshing(refreshing: Boolean)
    fun isRecommendRefreshing(): Boolean

    fun getRecommendItems(): MutableList<MineRecItemBo>
    fun getRecommendTag(): String?
    fun hasMoreRecommend(): Boolean
    fun getRecommendTitle(): String?
    fun getRecommendSubTitle(): String?
    fun isRecommendEmpty(): Boolean
}
