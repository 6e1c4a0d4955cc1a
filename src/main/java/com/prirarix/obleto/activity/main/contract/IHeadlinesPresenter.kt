/*
 * Declares headline loading with a flag for whether it is a refresh, and a getter that may return
 * null.
 */
package com.prirarix.obleto.activity.main.contract

import com.obleto.prirarix.item.bo.main.HeadlinesBo

/**
 * 头条
 */
interface IHeadlinesPresenter {
    fun loadHeadlines(isRefresh: Boolean)
    fun getHeadlines(): HeadlinesBo?
}
