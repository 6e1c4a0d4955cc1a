package com.obleto.prirarix.personalized.bo

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Fields without defaults (commission, itemImg, itemLabels, itemName, itemPrice, itemVipPrice,
 * imgInfoList) must always be passed. Equality and hashCode cover every constructor field, and all
 * are var, so changing an instance held in a hash-based set or map breaks lookups.
 */
data class ShopMaterialInfo(
    var itemViewType: Int = 0,
    //用户ID
    var consumerId: Int = 0,
    //内容id/直播id
    var contentId: Int = 0,
    //佣金
    var commission: Double,
    //被关注人id
    var superShopId: String? = "",
    //被关注人头像
    var headUrl: String? = null,
    //被关注人昵称
    var nickName: String? = null,
    //图片高度
    var height: Int = 0,
    //图片宽度*高度
    var imgDimension: String? = null,
    //素材内容id
    var contentMaterialId: String? = null,
    //热门推荐（带链接）：关注的带货数；
    var followSellCount: Int = 0,
    //商品id
    var itemId: Int = 0,
    //商品图片
    var itemImg: String,
    //商品标签
    var itemLabels: List<String>,
    //商品名称
    var itemName: String,
    //商品的秒杀活动id
    var limitActivityId: Int = -1,
    //默认显示的商品类型
    var itemCategory: Int = -1,
    //商品的秒杀活动Id - 发放优惠券用到
    var spikeActivityId: String = "0",
    //商品原价
    var itemPrice: Double,
    //是否展示素材入口
    var showMaterialEntrance: Boolean = false,
    //商品vip价格
    var itemVipPrice: Double,
    //点赞数
    var likeCount: Int = 0,
    //分享量
    var shareCnt: Int = 0,
    //点赞状态
    var likeStatus: Int = 0,
    //标题
    var mainTitle: String? = null,
    //预售开始日期
    var previewSaleTime: Long = 0,
    //开始时间
    var startTime: Long = 0,
    //预售结束日期
    var releaseTime: Long = 0,
    //正常下线时间
    var endTime: Long = 0,
    //卖点描述
    var sellPoint: String? = null,

    //1-自营 0-非自营
    var isSelfSupport: Int = 0,

    var shelvesId: Int = 0,
    //文字类型（0图文(原版) 1直播 2短视频3文章 4图集）
    var textType: Int = 0,
    //封面展示类型（1图片 2动图 3视频）
    var frontTextType: Int = 1,
    //真实的上下架状态（原版）
    var shelvesStatus: Int = 0,
    //商家id,带货渠道才有
    var shopId: Int = 0,

    //摘要
    var subtitle: String? = null,
    //卖点
    var actionPoint: String? = null,
    //内容跟踪数据
    var textTrackData: String? = null,
    //直播封面图
    var textCoverImg: String? = null,
    //直播二维码海报
    var qrCodePosterImg: String? = null,
    //直播预览图
    var videoCoverImg: String? = null,
    //短视频地址
    var videoUrl: String? = null,
    //视频描述
    var videoDesc: String? = null,
    var doubleCommissionLabel: String? = null,
    var tempAnchorId: String? = "",
    var size: Int = 0,
    var anchorIndex: Int = -1,
    var width: Int = 0,
    //库存
    var stock: Int = 0,
    var pageType: Int = 0,
    var videoType: Int = 0,

    var sphVideoId: String = "", //视频号id
    var authorNickName: String = "",//发布视频号作者
    var anchorId: Int = -1, //视频类型下的播客id
    var playTime: String = "", //视频号播放时长的str
    var playPosition: Long = 0L,//视频号观看进度

    //图文轮播
    var imgInfoList: List<ImgInfo>?,
    //是否必买，默认不是，true：是
    var whetherMustBuy: Boolean = false,
    //评论数
    var commentCount: Int = 0
) : MultiItemEntity {

    // Has no storage of its own and mirrors itemViewType. The multi-item adapter reads this to
    // pick the row layout, and it defaults to 0.
    override fun getItemType(): Int = this.itemViewType

    // itemId defaults to 0, so an entry with no product reports false. Any zero or negative id
    // counts as no product.
    fun isExistItemInfo(): Boolean {
        return itemId > 0
    }
}
