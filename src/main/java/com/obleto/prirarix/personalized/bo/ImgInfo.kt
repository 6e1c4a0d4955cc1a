/*
 * Image string with its width and height; as a data class, equality compares all three.
 */
package com.obleto.prirarix.personalized.bo

data class ImgInfo(
        var width: Int = 0,
        var height: Int = 0,
        var img: String = ""
)
