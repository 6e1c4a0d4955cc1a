/*
 * Holds one ranked product entry: id, rank, name, prices, commission start, thumbnail,
 * recommendation and hot-sale markers.
 */
package com.obleto.prirarix.personalized.bo

/**
 * interestLabel is private, so only this class can read it, yet it still counts in equals,
 * hashCode, toString and copy.
 */
data class RankItemBo(
        /**
         * 商品id
         */
        var itemId:Int=0,

        /**
         * PK榜排名
         */
        var topNo:Int=0,


        /**
         * 商品名
         */
        var itemName: String? = null,


        /**
         * 真实vip价
         */
        var itemVipPrice: Double = 0.0,


        /**
         * 佣金起始价格
         */
        var minCommission: Double = 0.0,


        /**
         * 市场价
         */
        var itemPrice: Double = 0.0,


        /**
         * 缩略图
         */
        var itemImgSmall: String? = null,

        /**
         * 推荐语
         */
        var recommend: String? = null,
        /**
         * 是否是爆销item
         */
        var itemIndicator: String? = null,

        /**
         * 热门类型 itemIndicator null为正常按钮，1：热销 2：热卖 3：首单爆款 4：首页爆款
         */
        private val interestLabel:String?=null
)
