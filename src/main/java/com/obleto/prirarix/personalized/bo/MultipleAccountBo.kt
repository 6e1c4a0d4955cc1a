package com.obleto.prirarix.personalized.bo

/**
 * @description  多账户
 */
class MultipleAccountBo(val currentIndex: String,
                        val ticket:String,
                        val phone: String,
                        val shopId: String,
                        val url: String,
                        val responseData: String
)
