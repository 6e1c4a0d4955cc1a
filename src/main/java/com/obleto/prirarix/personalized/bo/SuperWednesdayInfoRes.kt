/*
 * Carries the left and right modules and the bottom line type of a response; equals, hashCode and
 * toString are written out over these three fields only.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 超级星期三的相关数据
 */
data class SuperWednesdayInfoRes(
        var left: SuperWednesdayLeftModule? = null,
        var right: SuperWednesdayRightModule? = null,
        /**
         * 底部线的类型
         */
        var bottomLineType: Int = 0
): BaseYJBo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SuperWednesdayInfoRes) return false

        if (left != other.left) return false
        if (right != other.right) return false
        if (bottomLineType != other.bottomLineType) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded with multiplier 31; for example, null left, null right and
        // bottomLineType 2 give 31*(31*0+0)+2 = 2, so equal objects hash alike.
        var result = left?.hashCode() ?: 0
        result = 31 * result + (right?.hashCode() ?: 0)
        result = 31 * result + bottomLineType
        return result
    }

    override fun toString(): String {
        return "SuperWednesdayInfoRes(left=$left, right=$right, bottomLineType=$bottomLineType)"
    }
}
