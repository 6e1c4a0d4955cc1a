/*
 * Holds one purchase entry as a data class whose fields all default to null.
 */
package com.obleto.prirarix.personalized.bo

data class BuyRecord(
        var seqNo:Int?=null,
        var avatar:String?=null,
        var buyTime:String?=null,
        var buyCount:String?=null,
        var itemDesc:String?=null
)
