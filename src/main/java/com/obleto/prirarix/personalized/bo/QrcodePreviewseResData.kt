/*
 * Holds two nullable lists of the same preview type, one for items and one for brands.
 */
package com.obleto.prirarix.personalized.bo

data class QrcodePreviewseResData(var itemQrcodePreviews: List<ItemQrcodePreviews>? = null,
                                  var itemBrandPreviews: List<ItemQrcodePreviews>? = null)
