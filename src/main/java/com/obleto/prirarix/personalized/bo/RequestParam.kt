package com.obleto.prirarix.personalized.bo

import java.io.Serializable
import java.util.HashMap

/**
 * 请求参数
 * */
data class RequestParam @JvmOverloads constructor(val params: HashMap<String, String>? = hashMapOf("pageIndex" to "0")) : Serializable
