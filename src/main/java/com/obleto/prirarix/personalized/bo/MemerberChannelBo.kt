/*
 * Member channel payload: tips, a timestamp, the member-center H5 URL and a jump type.
 */
package com.obleto.prirarix.personalized.bo

class MemerberChannelBo(var tips: String = "", var currentTime: Long = 0,var memberCenterH5Url:String = "",var jumpType:Int = 0)
