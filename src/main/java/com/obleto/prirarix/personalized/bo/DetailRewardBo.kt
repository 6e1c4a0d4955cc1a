/*
 * Reward detail model, built from a URI by instanceFromUri, which reads the rewardInfo query
 * parameter as JSON and deserializes it with the shared GsonUtils instance.
 */
package com.obleto.prirarix.personalized.bo

import android.net.Uri
import com.prirarix.utils.GsonUtils

data class DetailRewardBo(
    var titleInfo: RewardTextAttrs? = null,
    var desInfoList: MutableList<RewardTextAttrs>? = null,
    var bgImgUrl: String? = null
) {

    companion object {
        @JvmStatic
        fun instanceFromUri(uri: Uri?): DetailRewardBo? {
            var bo: DetailRewardBo? = null
            try {
                val jsonStr = uri?.getQueryParameter("rewardInfo")
                if (null != jsonStr) {
                    bo = GsonUtils.getInstance().fromJson(jsonStr, DetailRewardBo::class.java)
                }
            } catch (e: Exception) {
                // Any parsing exception is only printed, so the caller gets null, just as when the
                // URI or parameter is missing.
                e.printStackTrace()
            }
            return bo
        }
    }
}
