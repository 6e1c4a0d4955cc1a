/*
 * Parameter object tied to the originating page, with the user type read from preferences once at
 * construction.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.RNBaseParamBo
import com.obleto.prirarix.personalized.comm.IBaseUrl

class CategoryRNBo(val fromPage:String):RNBaseParamBo(){

   val userType:Int = YJPersonalizedPreference.getUserType()

    var categoryId:Int = 0

    var classification:String? = null

    /**
     * Keeps H5_APP_HOME up to its last slash; a value with no slash is kept whole.
     */
    val h5AppHome:String = IBaseUrl.H5_APP_HOME.substringBeforeLast('/')

}
