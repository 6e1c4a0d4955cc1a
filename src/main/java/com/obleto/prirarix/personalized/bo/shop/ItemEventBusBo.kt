/*
 * Immutable event payload carrying favorite status, a refresh flag and a type, which default to 0,
 * false and 0.
 */
package com.obleto.prirarix.personalized.bo.shop

data class ItemEventBusBo(val favoriteStatus : Int = 0, val isRefreshFavoriteStatus : Boolean =
        false, val type : Int = 0)
