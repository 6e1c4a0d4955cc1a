/*
 * Immutable mini-program config: WeChat app id, original id, applet id, version type and a
 * homepage scene map.
 */
package com.obleto.prirarix.personalized.bo

data class MstAppletConfigBo(val appId: String,      //微信AppId
                             val userName:String,    //原始id
                             val appletAppId:String, //app小程序id
                             val miniprogramType: Int,   //微信小程序版本(0为正式版，1为开发版,2为体验版)
                             val sceneMap: MapHomePage)
