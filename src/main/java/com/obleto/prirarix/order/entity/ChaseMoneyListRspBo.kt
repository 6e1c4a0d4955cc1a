/*
 * Holds one page of list items with its page index, size and total count; every field is nullable.
 */
package com.obleto.prirarix.order.entity

data class ChaseMoneyListRspBo(var list: MutableList<ChaseMoneyListItemBo>? = null,
                               var pageIndex: Int? = 0,
                               var pageSize: Int? = 0,
                               var total: Int? = 0)
