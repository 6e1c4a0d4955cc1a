/*
 * Holds one column's display images, size and share data. Equality and hashing are overridden to
 * use only some of the fields, with the hash taken from the numeric id.
 */
package com.obleto.prirarix.personalized.bo

data class ChoicenessBo(
    var id:String = "-1",        //栏目id
    var name:String = "",      //栏目名字
    var imgHeight:Double = 0.0,   //高
    var imgWidth:Double = 0.0,    //宽
    var clickImg:String = "",
    var unClickImg:String = "",
    var qrcodePosterImage:String = "", //二维码图片
    var tabShareTitle:String = "", //分享标题
    var shareCardImage:String = "", //分享链接
    var shareTitle:String = "",
) {
    var firstContentId:String = ""

    var tabShareMiniQrcode: String = ""

    override fun equals(other: Any?): Boolean {
        if (other !is ChoicenessBo){
            return false
        }
        // Only id, name, both tab images, the poster image, shareCardImage and shareTitle are
        // compared; size, tabShareTitle, firstContentId and tabShareMiniQrcode are ignored.
        return other.name == name && other.id == id
                && other.clickImg == clickImg && other.unClickImg == unClickImg && other.qrcodePosterImage == qrcodePosterImage &&
                other.shareCardImage == shareCardImage && other.shareTitle == shareTitle
    }

    override fun hashCode(): Int {
        // id must parse as an Int: the default "-1" hashes to -1, and a non-numeric id throws
        // NumberFormatException.
        return id.toInt()
    }
}
