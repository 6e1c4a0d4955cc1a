/*
 * Holds one shop's profile values, such as names, headUrl, sign and qrCode, each as a mutable
 * non-null String.
 */
package com.obleto.prirarix.personalized.bo

/**
 * customerNum, salesNum and openYears are Strings, so callers must parse them before any
 * arithmetic.
 */
data class ShopPersonCenterInfo(var customerNum:String,
                                var openYears:String,
                                var nickName:String,
                                var salesNum:String,
                                var shopId:String,
                                var headUrl:String,
                                var shopName:String,
                                var sign:String,
                                var qrCode:String)
