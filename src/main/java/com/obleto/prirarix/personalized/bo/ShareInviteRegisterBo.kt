/*
 * Models the invite-registration share response with Gson field names. The top level extends
 * BaseYJBo and holds an optional Data under "data", and Data in turn nests an optional Item. Every
 * property is mutable and nullable except Item.itemCategory.
 */
package com.obleto.prirarix.personalized.bo

import com.google.gson.annotations.SerializedName
import com.obleto.prirarix.bsnet.BaseYJBo

data class ShareInviteRegisterBo(
        @SerializedName("data")
        var data : Data?=null) : BaseYJBo() {

    /**
     * qrCodeShareTitle has no default, so Kotlin callers must pass it and the class has no
     * no-argument constructor; every other property falls back to null when omitted.
     */
    data class Data(
            @SerializedName("headUrl")
            var headUrl:String ?= null,

            @SerializedName("item")
            var item:Item ?= null,

            @SerializedName("miniPic")
            var miniPic:String ?= null,

            @SerializedName("qrCodeShareTitle")
            var qrCodeShareTitle:String ?,

            @SerializedName("shareContant")
            var shareContant:String ?= null,

            @SerializedName("title")
            var title:String ?= null,

            @SerializedName("url")
            var url:String ?= null,

            @SerializedName("userNickName")
            var userNickName:String ?= null,

            @SerializedName("recruitBySalesH5SharePageUrl")
            var recruitBySalesH5SharePageUrl:String ?= null
    ){
        /**
         * Every parameter has a default, so a no-argument constructor exists. itemCategory is a
         * non-null Double starting at 0.0, while the prices stay as strings.
         */
        data class Item(
                @SerializedName("itemCategory")
                var itemCategory: Double = 0.0,

                @SerializedName("itemCoinDeductPrice")
                var itemCoinDeductPrice: String?=null,

                @SerializedName("itemImg")
                var itemImg: String?=null,

                @SerializedName("itemName")
                var itemName: String?=null,

                @SerializedName("itemPrice")
                var itemPrice: String?=null,

                @SerializedName("subtitle")
                var subtitle: String?=null
        )
    }
}
