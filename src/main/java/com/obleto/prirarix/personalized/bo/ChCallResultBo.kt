/*
 * Carries a single Int validity flag, which defaults to the invalid value.
 */
package com.obleto.prirarix.personalized.bo

class ChCallResultBo(

    var isValid: Int = 0 //0无效1有效
)
