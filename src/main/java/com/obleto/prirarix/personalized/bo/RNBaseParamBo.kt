/*
 * Gathers shared request parameters when an instance is built: the stored global path data plus
 * base domain as JSON, the user level, shop id, consumer id, a user agent string and a ticket.
 * Each value is read once from singletons during construction, so an instance keeps a snapshot,
 * and subclasses inherit these fields.
 */
package com.obleto.prirarix.personalized.bo

import androidx.annotation.Keep
import com.prirarix.utils.GsonUtils
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.preference.UrlPreference

@Keep
open class RNBaseParamBo
{
    /**
     * 服务器路径
     */
    val globalPath: String = try{
        // If the data is null or any exception is thrown, the path falls back to the string "{}".
        val response = UrlPreference.getInstance().getGlobalPath()
        val data = response?.data

        if(data != null){
            data.put("baseUrl",IBaseUrl.BASE_DOMAIN)
            GsonUtils.getInstance().toJson(data)
        } else {
            "{}"
        }
    } catch (ex : Exception){
        "{}"
    }

    /**
     * 当前用户等级
     */
    val appCont = Authentication.getInstance().authAppCont

    /**
     * 店铺id
     */
    val shopId = Authentication.getInstance().shopId

    /**
     * 用户id
     */
    val consumerId = Authentication.getInstance().consumerId

    /**
     * userAgent
     */
    val userAgent: String = BaseYJWebViewUtils.buildDefaultParams()

    /**
     *  加密信息
     */
    var ticket: String = BoHelp.getInstance().getTicket()

}
