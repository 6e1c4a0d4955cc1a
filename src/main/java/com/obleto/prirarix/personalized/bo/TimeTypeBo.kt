/*
 * Holds an integer time flag and toast text, defaulting to 0 and empty.
 */
package com.obleto.prirarix.personalized.bo

class TimeTypeBo(
    var isTime:Int=0,
    var toastContent:String=""
)
