/*
 * Read-only value of applet settings whose sceneMap nests a MapHomePage.
 */
package com.obleto.prirarix.item.bo.main

data class MstAppletConfigBo(
    val appId: String,
    val userName: String,
    val appletAppId: String,
    val miniprogramType: Int,
    val sceneMap: MapHomePage,
) {}
