package com.obleto.prirarix.personalized.bo

/**
 * 标签传参数
 */
class TagDetailBo (
    val tagId: Int = 0,
    val tagDesc: String = ""
)
