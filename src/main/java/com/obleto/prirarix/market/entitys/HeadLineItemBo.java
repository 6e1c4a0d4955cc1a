package com.obleto.prirarix.market.entitys;

import java.util.List;

public class HeadLineItemBo {
    public static final int LOAD_MATERIAL = 2;
    public static final int LOAD_MODE = 1;
    /**
     * The STATUS_ values are compared against itemStatus and run from 3 to 6; no constant covers
     * any other value.
     */
    public static final int STATUS_FINISHED = 6;//已售罄
    public static final int STATUS_HOT_SELLING = 5;//正在导购
    public static final int STATUS_HOT_PUSHING = 4;//正在推热文
    public static final int STATUS_PRE_HEATING = 3;//正在预热
    public static final int MAIN_BODY_PRODUCT = 0;//导购文本内容是否包含专题: 0:只包含商品
    public static final int MAIN_BODY_SUBJECT = 1;//导购文本内容是否包含专题: 1:包含专题
    public static final int MAIN_BODY_EMPTY = 2;//空专题

    public long headlineTime;//开售时间
    public String excludeRecId;//过滤列表：(推热文禁推列表)
    public String itemImgSmall;//图片地址
    public String fontColor;//hx颜色值	String
    /**
     * Width and height arrive as strings, so parse them before doing any arithmetic.
     */
    public String height;//尺寸
    public String activityInfo;//活动信息
    public int isShowMore;
    public String headlineTitle;//标题
    public long officialReleaseTime;//官方发售时间
    public int recHeadLineId;//推热文ID
    public double minCommission;//最低佣金
    public int recCount;//累计推文次数
    public String bgColor;//背景颜色
    public int itemId;//商品id
    public String headlineTag;//文案
    public int itemStatus;//商品状态: 3:正在预热;4:正在推热文;5:正在导购;6:已售罄;首页正在预热商品, 只能推热文,标记灰色,已售罄的商品,除了推荐文案,其他都只能显示标题就行了,
    public String shareText;//分享文案
    public String officialTimeStr;//官方发售时间字符串
    public String shareCount;//累计分享次数
    public String itemName;//商品名称
    public String width;//尺寸
    public int promotionType;//导购内容标识: 0:只包含商品, 1:包含专题
    public int showHeadLine;//导购内容标识: 判断若为true,则显示
    public double itemPrice;
    public String rewardText;
    public int packageType;

    public String itemStatusStr;//商品状态显示: 首页正在预热商品, 只能推热文
    public int headlineStatus;//导购状态
    public String fineImg;//图片地址
    public int headlineId;//资讯头条ID
    public int recPageSize;//推文列表分页大小
    public List<HeadLineRecBo> recList;//推文列表

    /**
     * At most one of these three checks is true; a promotionType outside 0 to 2 makes all three
     * return false.
     */
    public boolean isContentProduct() {
        return promotionType == MAIN_BODY_PRODUCT;
    }

    public boolean isContentSubject() {
        return promotionType == MAIN_BODY_SUBJECT;
    }

    public boolean isContentEmpty(){
        return promotionType == MAIN_BODY_EMPTY;
    }
}
