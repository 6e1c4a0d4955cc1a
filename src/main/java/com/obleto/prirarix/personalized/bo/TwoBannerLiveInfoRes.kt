/*
 * Wraps an optional TwoBannerInfo payload in a BaseYJBo response, and equality depends only on
 * that payload.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class TwoBannerLiveInfoRes(
        var data : TwoBannerInfo? = null
) : BaseYJBo(){
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TwoBannerLiveInfoRes) return false
                if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
                // A null payload hashes to 0, which matches equals treating two null payloads as
                // equal.
                return data?.hashCode() ?: 0
        }
}
