/*
 * Describes one image resource: title, description, image URL, and a jump type with its value.
 */
package com.prirarix.obleto.bo

class MineResourceInfoVos {
    var jumpType: Int = 0
    var imageTitle: String = ""
    var imageDescribe: String = ""
    var imageUrl: String = ""
    var jumpValue: String = ""
}
