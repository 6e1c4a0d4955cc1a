package com.obleto.prirarix.personalized.view.bubble

/**
 * Process-wide show flags for the orient popup window.
 */
class OrientPwShowTag {

    companion object {
        @JvmStatic
        var firstFlag = false

        @JvmStatic
        var secondFlag = false

        @JvmStatic
        var thirdFlag = false

        @JvmStatic
        var fourthFlag = false
    }

}
