/*
 * Holds a nullable materialList and toast, plus defaulted abTestId and showShare.
 */
package com.obleto.prirarix.personalized.bo

data class ShopMaterialData(var materialList:List<ShopMaterialInfo>?,var toast: String?,var abTestId: String = "",
    var showShare: Int = 0)
