/*
 * Holds one tab's nullable name, type and image strings, plus a non-null int identity.
 */
package com.obleto.prirarix.personalized.bo

data class ObleToShopTabTab(var name: String?,var type: Int? ,var identity: Int ,
                           var selectImg : String?, var unSelectImg : String?)
