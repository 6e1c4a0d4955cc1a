/*
 * Holds one integer switch that defaults to 0, the off state.
 */
package com.obleto.prirarix.personalized.bo

class FingerSwitchBo {

    /*手指点击广告位弹窗(1:开；0：关)*/
    var fingerPop: Int = 0
}
