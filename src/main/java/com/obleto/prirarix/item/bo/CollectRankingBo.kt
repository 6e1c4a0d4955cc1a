/*
 * Response carrying a collect-ranking jump URL and picture URL, with a helper that pulls the
 * storeId query value out of the jump URL.
 */
package com.obleto.prirarix.item.bo

import android.net.Uri

import com.google.gson.annotations.SerializedName
import com.obleto.prirarix.bsnet.BaseYJBo

data class CollectRankingBo(
    @SerializedName("data") var data : Data? = null
) : BaseYJBo() {
    
    data class Data(
        @SerializedName("collectRankingJumpUrl") var collectRankingJumpUrl : String? = null,
        @SerializedName("picUrl") var picUrl : String? = null,
    ) {
        fun getRankingId() : String? {
            // Gives null when the URL has no storeId parameter, and an empty string if parsing or
            // lookup throws.
            return try {
                Uri.parse(collectRankingJumpUrl).getQueryParameter("storeId")
            } catch (e : Exception) {
                ""
            }
        }
    }
}
