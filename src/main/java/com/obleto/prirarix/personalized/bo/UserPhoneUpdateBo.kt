package com.obleto.prirarix.personalized.bo

data class UserPhoneUpdateBo(
    var applyCount:Int=0,
    var modifyTime:Long=0
){
    /**
     * Declared in the body, so excluded from equals, hashCode, toString and copy.
     */
    var userPhoneUpdateStateEnum: Int=0
}
