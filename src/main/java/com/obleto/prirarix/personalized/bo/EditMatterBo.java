/*
 * Wraps a single DataBean, a flat serializable record of image, video, linked item, label,
 * community and review fields, under the BaseYJBo base. Values reach the record either one by one
 * through its setters or through DataBeanBuilder, which fills only the item id, type, small item
 * image, item name and text type. EditMatterBoBuilder then places a finished DataBean into a new
 * EditMatterBo. No method checks or converts a value, so numeric flags keep the meanings given in
 * the field comments. Every field left unset stays at 0, 0.0 or null.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * 编辑动态
 */
public class EditMatterBo extends BaseYJBo {
    /**
     * Stays null until setData or EditMatterBoBuilder.build assigns it, so callers must handle a
     * missing payload.
     */
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    /**
     * Stores the given reference as it is. The same DataBean can therefore be shared with whoever
     * built it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implementing Serializable lets the bean go wherever a Serializable is required. Java
     * serialization of a filled instance also needs the element types held in its lists to be
     * serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * A null list and an empty list are distinct here, since no setter turns one into the
         * other.
         */
        private List<String>     albumNameList; // 相册名list
        /**
         * Because any value above 0 means linked, test with greater than 0 rather than equality
         * with 1. For example, 3 still counts as linked.
         */
        private int     attachItem;  // 是否关联商品 0不关联 大于0关联
        /**
         * Follows the same rule as attachItem: 0 means no label is attached and any positive value
         * means one is.
         */
        private int     attachLabel; // 是否关联标签 0不关联 大于0关联
        /**
         * The price is kept as text, unlike minProfit, which is a double. Arithmetic on it needs a
         * parse first, and the price is null when unset.
         */
        private String  bizPrice;
        private int     browseCount;
        private String  checkName;
        // 0-WMS，1-后台，2-用户举报，3-SolrApi插入，4-自动审核，5-未审核
        private int     checkSource;
        // 0-excel导入、1-OSS上传审核、2-重复审核、3-图片审核、4-文本审核、5-视频审核、6-援助联盟、7-大转盘
        private int     checkStatus;
        /**
         * Held as a long like createTime and modifyTime. This class does not fix its unit.
         */
        private long    checkTime;
        private int     checkType;
        /**
         * Each entry pairs a communityId with an albumId, and MinimalistBo.toString renders that
         * pair.
         */
        private List<MinimalistBo> communityIdList;      // 关联的社区列表
        private long    createTime;
        private int     creatorId;
        private int     discoverRead;
        private String  headImg;
        /**
         * Sits beside the single string imgs below. The two are set independently, and nothing
         * here keeps them in step.
         */
        private List<String> imgList;//图片list
        private String  imgs;
        /**
         * Kept as a String; any parsing into numbers is up to the caller.
         */
        private String  imgsDimension;   // 比例
        /**
         * A separate flag from isDeleted below. The two are set and read independently.
         */
        private int     isDelete;
        /**
         * 标签：0- 正常    1-隐藏的模板标签
         */
        private int     isDeleted;
        private int     isHide;
        /**
         * A separate field from praise further down, which carries the same comment. Each has its
         * own getter and setter.
         */
        private int     isPraise;    // 是否点赞
        /**
         * isRelateItem = 0 时，表示动图是普通的动图
         * isRelateItem = 1 时，表示动图是关联相册的，需要横向滚动
         */
        private int     isRelateItem;
        /**
         * Only 0 and 1 are described, and an unset value reads 0.
         */
        private int     isTop;       // 0是否置顶 1是置顶
        /**
         * Not derived from itemList.size(), so the count and the list length can differ.
         */
        private int     itemCount;
        /**
         * 商品id
         */
        private int     itemId;
        private String  itemImgSmall;
        /**
         * Holds the linked item entries. attachItem and itemCount are set separately from this
         * list.
         */
        private List<ShopItemBo> itemList;   // 相关商品id
        private String  itemName;
        private int     itemType;
        /**
         * A single id kept apart from labelList, with nothing tying it to any entry of that list.
         */
        private int     labelId;
        private List<LabelBo> labelList; // 关注标签id和名称
        /**
         * 是否是来自拼团全名助力的图说,1的时候是拼团全民嗨抢
         */
        private int    limitActivityId;
        /**
         * Stored as a double, so decimal values are approximate; bizPrice, by contrast, stays a
         * string.
         */
        private double  minProfit;
        private int     modifyId;
        private long    modifyTime;
        private int     musicId;
        private String  nickName;
        /**
         * A String even though most ids in this bean are ints.
         */
        private String  orderId;
        /**
         * 0 普通数据 即发圈原流程
         *
         */
        private int     packageType;
        /**
         * A separate value from isPraise above; reading one tells nothing about the other.
         */
        private int     praise;      // 是否点赞
        /** 0-音视频上传，1-活动统一发布，2-优质图说 */
        private int     produceSource;
        /**
         * 链接二维码地址
         */
        private String     qrImg;
        /** 关联社区审核原因 */
        private String  recDesc;
        /**
         * Relates to communityIdList through its comment only; the code does not link the two
         * fields.
         */
        private int     recId;       // 关联社区的推荐id recId
        private int     recUserId;
        /**
         * A separate field from recommendationType on the next line; each is stored as given.
         */
        private int     recommendDiscover;
        private int     recommendationType;  //内容推荐状态 0 未推荐 1已推荐
        /** 评论审核状态  0-通过，1-用户举报，2-审核中，3-SolrApi插入，4-百度修改，5-软删除作品，6-百度审核 */
        private int     reviewState;
        private int     share;
        private int     shopId;
        /** 发布类型  1-纯文字  2-关联单商品 3-关联多商品 4-动图 5-内容模板标签 6-内容模板商品  7-内容模板 图片  默认null*/
        private int     textType;
        /**
         * Also one of the five fields DataBeanBuilder copies into a new bean.
         */
        private int     type;
        private int     userId;
        private String  userName;
        /**
         * Kept as a plain String with no formatting or checking.
         */
        private String  userTel;
        /**
         * 视频封面图
         */
        private String  videoCoverImg;
        /**
         * 关联视频
         */
        private String  videoUrl;
        /**
         * An unset value reads 0, like every other int flag here.
         */
        private int     visible;      // 是否可见

        /**
         * Getters hand back the stored field itself. For lists this means the caller gets the same
         * List object, and changes made through it show up in this bean.
         */
        public List<String> getAlbumNameList() {
            return albumNameList;
        }

        public int getAttachItem() {
            return attachItem;
        }

        public int getAttachLabel() {
            return attachLabel;
        }

        public String getBizPrice() {
            return bizPrice;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public String getCheckName() {
            return checkName;
        }

        public int getCheckSource() {
            return checkSource;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public long getCheckTime() {
            return checkTime;
        }

        public int getCheckType() {
            return checkType;
        }

        /**
         * Returns the same MinimalistBo type as the field; the DataBean qualifier only spells out
         * the nesting.
         */
        public List<DataBean.MinimalistBo> getCommunityIdList() {
            return communityIdList;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public int getDiscoverRead() {
            return discoverRead;
        }

        public String getHeadImg() {
            return headImg;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public String getImgs() {
            return imgs;
        }

        public String getImgsDimension() {
            return imgsDimension;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getIsDeleted() {
            return isDeleted;
        }

        public int getIsHide() {
            return isHide;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public int getIsRelateItem() {
            return isRelateItem;
        }

        public int getIsTop() {
            return isTop;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemImgSmall() {
            return itemImgSmall;
        }

        public List<ShopItemBo> getItemList() {
            return itemList;
        }

        public String getItemName() {
            return itemName;
        }

        public int getItemType() {
            return itemType;
        }

        public int getLabelId() {
            return labelId;
        }

        public List<LabelBo> getLabelList() {
            return labelList;
        }

        public int getLimitActivityId() {
            return limitActivityId;
        }

        public double getMinProfit() {
            return minProfit;
        }

        public int getModifyId() {
            return modifyId;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public int getMusicId() {
            return musicId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getPackageType() {
            return packageType;
        }

        public int getPraise() {
            return praise;
        }

        public int getProduceSource() {
            return produceSource;
        }

        public String getQrImg() {
            return qrImg;
        }

        public String getRecDesc() {
            return recDesc;
        }

        public int getRecId() {
            return recId;
        }

        public int getRecUserId() {
            return recUserId;
        }

        public int getRecommendDiscover() {
            return recommendDiscover;
        }

        public int getRecommendationType() {
            return recommendationType;
        }

        public int getReviewState() {
            return reviewState;
        }

        public int getShare() {
            return share;
        }

        public int getShopId() {
            return shopId;
        }

        public int getTextType() {
            return textType;
        }

        public int getType() {
            return type;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserTel() {
            return userTel;
        }

        public String getVideoCoverImg() {
            return videoCoverImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVisible() {
            return visible;
        }

        /**
         * Setters assign the argument without range or null checks. For example, setAttachItem(-2)
         * is kept as -2, which is neither 0 nor positive under the attachItem rule.
         */
        public void setAlbumNameList(List<String> albumNameList) {
            this.albumNameList = albumNameList;
        }

        public void setAttachItem(int attachItem) {
            this.attachItem = attachItem;
        }

        public void setAttachLabel(int attachLabel) {
            this.attachLabel = attachLabel;
        }

        public void setBizPrice(String bizPrice) {
            this.bizPrice = bizPrice;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public void setCheckSource(int checkSource) {
            this.checkSource = checkSource;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        /**
         * Stores the list reference; a later change to the caller's list is visible through
         * getCommunityIdList.
         */
        public void setCommunityIdList(List<DataBean.MinimalistBo> communityIdList) {
            this.communityIdList = communityIdList;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public void setDiscoverRead(int discoverRead) {
            this.discoverRead = discoverRead;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public void setImgsDimension(String imgsDimension) {
            this.imgsDimension = imgsDimension;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public void setIsRelateItem(int isRelateItem) {
            this.isRelateItem = isRelateItem;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setItemImgSmall(String itemImgSmall) {
            this.itemImgSmall = itemImgSmall;
        }

        public void setItemList(List<ShopItemBo> itemList) {
            this.itemList = itemList;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public void setLabelList(List<LabelBo> labelList) {
            this.labelList = labelList;
        }

        public void setLimitActivityId(int limitActivityId) {
            this.limitActivityId = limitActivityId;
        }

        public void setMinProfit(double minProfit) {
            this.minProfit = minProfit;
        }

        public void setModifyId(int modifyId) {
            this.modifyId = modifyId;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public void setProduceSource(int produceSource) {
            this.produceSource = produceSource;
        }

        public void setQrImg(String qrImg) {
            this.qrImg = qrImg;
        }

        public void setRecDesc(String recDesc) {
            this.recDesc = recDesc;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public void setRecUserId(int recUserId) {
            this.recUserId = recUserId;
        }

        public void setRecommendDiscover(int recommendDiscover) {
            this.recommendDiscover = recommendDiscover;
        }

        public void setRecommendationType(int recommendationType) {
            this.recommendationType = recommendationType;
        }

        public void setReviewState(int reviewState) {
            this.reviewState = reviewState;
        }

        public void setShare(int share) {
            this.share = share;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        /**
         * Accepts any int, including values outside the codes listed on the textType field.
         */
        public void setTextType(int textType) {
            this.textType = textType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserTel(String userTel) {
            this.userTel = userTel;
        }

        public void setVideoCoverImg(String videoCoverImg) {
            this.videoCoverImg = videoCoverImg;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        /** 关联社区列表 **/
        public class MinimalistBo implements Serializable {
            private String  albumId;     // 相册名 activity_pool时为空
            /**
             * The int that toString writes out first, quoted like a string.
             */
            private int    communityId; // 动图的id

            public String getAlbumId() {
                return albumId;
            }

            public int getCommunityId() {
                return communityId;
            }

            public void setAlbumId(String albumId) {
                this.albumId = albumId;
            }

            public void setCommunityId(int communityId) {
                this.communityId = communityId;
            }

            /**
             * Formats the pair as a JSON-like text with both values in quotes. For example,
             * communityId 12 with albumId null gives {communityId:"12",albumId:"null"}, because
             * string concatenation prints null as the word null.
             */
            @Override
            public String toString() {
                return "{" +
                        "communityId:\"" + communityId + "\"," +
                        "albumId:\"" + albumId + "\"" +
                        "}";
            }
        }

        /**
         * Builds a DataBean from five values. Every other field of the result stays at its
         * default, 0, 0.0 or null.
         */
        public static final class DataBeanBuilder {
            /**
             * All five builder values start at 0 or null, so build() before any setter gives a
             * bean that is empty in every field.
             */
            private int itemId;
            private int type;

            private String itemImgSmall;
            private String itemName;

            private int textType;

            /**
             * Private, so instances come only from anDataBean().
             */
            private DataBeanBuilder() {
            }

            /**
             * Returns a fresh builder each time, so separate builders never share values.
             */
            public static DataBeanBuilder anDataBean() {
                return new DataBeanBuilder();
            }

            /**
             * Creates a new DataBean on each call and copies the five stored values through its
             * setters. For example, anDataBean().setItemId(7).setTextType(2).build() yields itemId
             * 7 and textType 2, which the field comment lists as linked to a single item, while
             * type stays 0 and itemName stays null. Calling build twice gives two distinct beans
             * with equal values.
             */
            public DataBean build() {
                DataBean dataBean = new DataBean();
                dataBean.setItemId(itemId);
                dataBean.setType(type);
                dataBean.setItemImgSmall(itemImgSmall);
                dataBean.setItemName(itemName);
                dataBean.setTextType(textType);
                return dataBean;
            }

            /**
             * Each builder setter stores its value and returns this, so calls can be chained in
             * any order before build().
             */
            public DataBeanBuilder setItemId(int itemId) {
                this.itemId = itemId;
                return this;
            }

            public DataBeanBuilder setItemImgSmall(String itemImgSmall) {
                this.itemImgSmall = itemImgSmall;
                return this;
            }

            public DataBeanBuilder setItemName(String itemName) {
                this.itemName = itemName;
                return this;
            }

            public DataBeanBuilder setTextType(int textType) {
                this.textType = textType;
                return this;
            }

            public DataBeanBuilder setType(int type) {
                this.type = type;
                return this;
            }
        }
    }

    /**
     * Puts a ready DataBean into a new EditMatterBo; it adds nothing beyond that single field.
     */
    public static final class EditMatterBoBuilder {
        private DataBean data;

        private EditMatterBoBuilder() {
        }

        public static EditMatterBoBuilder anEditMatterBo() {
            return new EditMatterBoBuilder();
        }

        /**
         * Creates a new EditMatterBo per call. If setData was never called, the result's data is
         * null.
         */
        public EditMatterBo build() {
            EditMatterBo editMatterBo = new EditMatterBo();
            editMatterBo.setData(data);
            return editMatterBo;
        }

        /**
         * Keeps the reference only. Every EditMatterBo built afterwards shares this same DataBean.
         */
        public EditMatterBoBuilder setData(DataBean data) {
            this.data = data;
            return this;
        }
    }
}
