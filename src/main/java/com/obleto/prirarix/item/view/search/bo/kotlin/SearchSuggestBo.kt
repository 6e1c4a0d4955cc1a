/*
 * Wraps search suggestion data, and data is null when the response leaves it out.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

import com.obleto.prirarix.bsnet.BaseYJBo

data class SearchSuggestBo(

        var data: SuggestDataBean? = null

) : BaseYJBo( )
