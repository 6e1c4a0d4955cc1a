package com.obleto.prirarix.personalized.bo

data class UserPhoneUpdateBo(
    var applyCount:Int=0,
    var modifyTime:Long=0
){
    /**
     * Declared in the body, so excluded from equals, hashCode, toString and copy.
     */
    var userPhoneUpdateStateEnum: Int=0

    /**
     * How long a sent verification waits before it may be sent again: 1 a minute, else a day.
     */
    var recentModifyStateCode: Int=0
}
