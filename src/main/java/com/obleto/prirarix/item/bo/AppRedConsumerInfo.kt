/*
 * Holds three integer statuses: join, image display and login.
 */
package com.obleto.prirarix.item.bo

data class AppRedConsumerInfo(
        var joinStatus: Int,
        var isShowImg : Int,
        var isLogin : Int
)
