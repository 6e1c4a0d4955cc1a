/*
 * Wraps an optional ShopSearchResp, and @JvmOverloads also gives Java callers a no-argument
 * constructor.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

data class Data @JvmOverloads constructor(var itemSearchResp: ShopSearchResp? = null)
