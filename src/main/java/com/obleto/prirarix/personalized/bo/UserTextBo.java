/*
 * Holds one feed entry, a user post or topic, as a data object: author, media, linked goods,
 * review, recommendation and display-state fields, nearly all read and written through plain
 * getters and setters that check nothing. Only setPraise and setIsPraise call
 * notifyPropertyChanged, with the BR ids of their @Bindable getters, so data-bound views refresh
 * automatically for those two values and no others. Three static helpers fold a list of entries
 * into a comma-joined, duplicate-free id string. getItemType serves the multi-type list adapter,
 * and the interface overrides let shared code read and write common values without knowing this
 * type.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BR;
import com.obleto.prirarix.personalized.i.IGetCommonField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 用户动态或者话题Bo
 */
public class UserTextBo extends BaseYJBo implements Cloneable, MultiItemEntity, IGetCommonField {
    /**
     * The three CONTACT_GUIDE_STATE values are the states stored in contactGuideState; INIT equals
     * the int default 0, so a freshly built entry starts in the not-yet-guided state until
     * setContactGuideState changes it.
     */
    public static final int CONTACT_GUIDE_STATE_INIT = 0; // 未引导联系点赞动态的 人 ;
    public static final int CONTACT_GUIDE_STATE_NO_CONTACT = 1; // 已经引导过但未有动作
    public static final int CONTACT_GUIDE_STATE_NO_PERMISSION = 2; // 不弹通讯录引导

    /**
     * Kept by reference; getFocusPageShowConfigBo hands back this same instance, so a caller that
     * edits it changes what every holder of this entry sees.
     */
    private FocusPageShowConfigResponse.FocusPageShowConfigBo focusPageShowConfigBo;

    /**
     * Returned as stored with no null guard, unlike getItemBos, so readers must handle null.
     */
    private List<FocusTabListResponse.DataBean> focusTabList; //聚集页专用

    /**
     * Public and also wrapped by getAd/setAd, so it can be replaced either way; its type is an
     * inner class, so any value here was created through some UserTextBo instance.
     */
    public itemAdBo ad;      //广告专用bo

    //发布的图片、小视频、试试看、日记或者转发的得shopId
    private int shopId;
    //专购得itemId
    private int itemId;
    //话题的consumerId
    private int consumerId;
    //话题的headImg
    private String headImg;
    private String nickName;
    private String coverPicture;// 种草原始图片地址
    private String videoUrl;// 视频链接
    private int videoCheckStatus; // 视频审核状态
    private String vImg;//v认证的短哥
    private String vImgUrl;
    private String itemVipPrice;// 种草的V价格
    private String selfShopCode;//商品的自营编码
    private String userName;
    /**
     * Protected, not private, so subclasses and classes in this package can read or write it
     * without going through getUserTel/setUserTel.
     */
    protected String userTel;//用户电话，用于登录校验
    public String certificationDesc;   // 认证描述信息
    private long createTime;
    private String itemImgSmall;//商品订单logo图片
    public String itemIds;
    private String itemName;
    private int limitActivityId;
    private int imgHeight;
    private int imageWidth;
    private String gifUrl;
    private String imgs; //发布的图片
    private String qrImg;
    private String videoCoverImg;
    private int qrcode;
    private int pageType;//pageType 1-全部页面 2-关注页面 3-话题页
    private int reprintConsumerId;
    private int reprintId;
    private String commentContent; // 最新一条评论

    private int packageType;//N元购类型packageType 1-正常商品 2-专购 3-惊喜好仓
    private int share;//话题分享次数
    private int isGood;//是否是热门话题
    private String sourceNickName; // 来源个人用户名
    private int itemType;//商品订单类型  0、普通商品 1、羚羊跨境
    private int isDelete;
    private int isVerify;
    private int isSupport;
    private double bizPrice;//购物车佣金
    private double minProfit;//赚得佣金
    /**
     * Initialised to an empty string instead of null.
     */
    private String profitTxt = ""; //赚佣金文字
    private int showType;  //定义分享渠道
    private int headCount;
    private int browseCount;
    private boolean isEventBusBrushAttention;
    private int showCommission = 1;//是否显示佣金，默认是显示
    private int isOpinion;
    private int isRelateItem;//是否关联商品 0、商品数据被删除，1、关联商品，2、未关联商品，显示提示按钮。前端朋友圈商品关联标识
    private int commentCount;//评论数量

    private NewListCommentResponseBo mNewListCommentResponseBo;

    private TextCommentBo mCommentBo; //最新话题评论列表

    private int isNew;
    private int showTypeId;
    private List<ItemBo> itemBos;
    private int labelId;
    private List<LabelBo> labelList;

    private String checkName;//审核人
    private int checkType;// 审核状态0:待审核，1:审核通过，2:敏感词，3:充满银屏严格审核
    private long checkTime;//审核时间
    private int checkSource;//1:人审核，2,机器审核
    private int musicMark;//配乐标识：1:无配乐，2:有配乐
    private long modifyTime;
    /**
     * These three fields have package access, unlike most here, so classes in the same package can
     * read and write them without the accessors.
     */
    int hasRecruitItem;
    long detachedTime;
    long attachedTime;
    /**
     * Starts at -1, unlike the other int fields, so an entry whose music id was never set can be
     * told apart from one set to 0.
     */
    private int musicId = -1;
    /**
     * 1--新版尖货   5--视频转发链接
     */
    public int itemShowType;
    /**
     * Starts as an empty string, not null; setSubPageId stores whatever it is given, null
     * included.
     */
    private String subPageId = ""; //页面Id
    public int itemCount; //是否多图商品

    private int position;
    private int recAlbumId;// 合辑ID
    private int isAlbumRemRec; //合辑推荐标识 1-合辑推荐 2-普通推荐
    private int isAccountManager;//1--品牌挂名帐号  0-正常帐号
    public int shareTotalNumber;

    /**
     * Points to another UserTextBo, so a forwarded entry nests one entry inside another.
     */
    private UserTextBo textReprintDTO;  //转发对象

    //显示使用
    private int Fid;
    private int praise;//点赞数量
    private int isPraise;  //是否点赞 1---点赞 0---未点赞
    /**
     * Both focus fields start at -1, outside the listed values 1 to 3, so an entry that never
     * received a focus state can be told apart from every listed one.
     */
    private int isFocus = -1;  // 发布人是否被关注 1,未关注，2，已关注, 3等于自己
    private int isFocused = -1; // 是否被关注（非关注中心页） 1，回关，2，已关注, 3等于自己'
    private int isHide;
    private int textSource;
    public List<ImgDimensionBo> imgDimensionList;
    private String textCoverImg; //图片话题封面图
    private int recId;// 推荐编号（种草、话题、广告）
    private int syncRecId;
    private int recType = -1;
    private String recDesc;
    private int downloadVideo; // 是否可以保存视频 0-不可保存 1-可以保存
    private String downloadVideoUrl; // 视频分享页面下载视频按钮

    private int communityId;
    private String communityName;
    private int needShowFocus;
    private MultiConsumerLiveStatusBo liveStatusBo;

    private boolean isShowTextHot;// 是否显示话题热度
    private int textHotCount;//爆款热度为真实的销量 + 数字
    private int isDeleted;    //文字永久删除的标记 1 删除
    private int isWhiteListUser;//白名单用户
    private int coverPictureIndex;//封面图index,针对多图使用
    public int recommendationType; //0 话题 1 推荐 2 关注 3 专属搭配
    private int isUnApproved;

    private int  reportPosition;

    private int showCheerCount;
    private int isShowCheer;
    private int sourceDelete;//source 是否被删除 1 -- 表示被删除
    private List<RecommendExpertBo.RecommendedUserListBean> referralList;//穿搭简历 推荐好友
    private int originConsumerId;// 转发原始 用户consumerid
    private String originHeadImg;//转发原始 用户头像
    private String originNickName;//转发原始 用户昵称

    private int superDaiyan; // 是否超级达人

    private int isReprint; //retention 留存，isExpandText 文字转发时是否展开
    private boolean isExpandText; //是否发布展开文字
    private int textSourceType;//来源类型(1:转发常居动态)

    private int isUpload = 0;  //是否是本地上传的 1 是

    private RecFocusFullCoupon recFocusCouponDto;

    private int visible; // appoint.visible 0-默认可见 1-仅自己可见 2-仅TA可见

    /**
     * Read by isTipsImage and isTipsVideo: 1 or 3 count as image and 2 or 4 as video, but only
     * when recommendationType is 1. This is a separate field from itemAdBo.textType.
     */
    private int textType;

    /**
     * An is-prefixed boolean getter paired with setShowTextHot, so to bean tooling the property is
     * showTextHot, not isShowTextHot.
     */
    public boolean isShowTextHot(){
        return isShowTextHot;
    }

    public void setShowTextHot(boolean isShowTextHot) {
        this.isShowTextHot = isShowTextHot;
    }

    private int textPicShare;//发布的时候选择是否展示图片 1---不展示图片, 0---展示图片

    /**
     * Holds one of the CONTACT_GUIDE_STATE constants; setContactGuideState accepts any int without
     * checking the range.
     */
    private int contactGuideState;    // 0：未引导联系点赞动态的 人 ;1、已经引导过但未有动作 ; 2、 不弹通讯录引导

    private ArrayList<String> imgList;

    //是否精选理由 文案为空不显示 都隐藏
    public String getRecDesc() {
        return recDesc;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    /**
     * When CollectionUtils.isEmpty reports the list empty, replaces it with a new list holding one
     * empty-string entry and keeps that list in the field, so later calls return the same object.
     * Callers can therefore read index 0 without a size check, but must expect that entry to be
     * blank; a non-empty list is returned as is, and changes the caller makes to it change this
     * entry.
     */
    public ArrayList<String> getImgList() {
        if (CollectionUtils.isEmpty(imgList)) {
            imgList = new ArrayList<>();
            imgList.add("");
        }
        return imgList;
    }

    public void setImgList(ArrayList<String> imgList) {
        this.imgList = imgList;
    }

    public int getShowCheerCount() {
        return showCheerCount;
    }

    public void setShowCheerCount(int showCheerCount) {
        this.showCheerCount = showCheerCount;
    }

    public int getIsShowCheer() {
        return isShowCheer;
    }

    public void setIsShowCheer(int isShowCheer) {
        this.isShowCheer = isShowCheer;
    }


    public int getSourceDelete() {
        return sourceDelete;
    }

    public void setSourceDelete(int sourceDelete) {
        this.sourceDelete = sourceDelete;
    }

    public int getTextSource() {
        return textSource;
    }

    public void setTextSource(int textSource) {
        this.textSource = textSource;
    }

    public int getTextPicShare() {
        return textPicShare;
    }

    @Override
    public void setTextPicShare(int textPicShare) {
        this.textPicShare = textPicShare;
    }

    public int getContactGuideState() {
        return contactGuideState;
    }

    public void setContactGuideState(int contactGuideState) {
        this.contactGuideState = contactGuideState;
    }

    public String getTextCoverImg() {
        return textCoverImg;
    }

    public void setTextCoverImg(String textCoverImg) {
        this.textCoverImg = textCoverImg;
    }

    public int getTextSourceType() {
        return textSourceType;
    }

    public void setTextSourceType(int textSourceType) {
        this.textSourceType = textSourceType;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getSelfShopCode() {
        return selfShopCode;
    }

    public void setSelfShopCode(String selfShopCode) {
        this.selfShopCode = selfShopCode;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public List<RecommendExpertBo.RecommendedUserListBean> getReferralList() {
        return referralList;
    }

    public void setReferralList(List<RecommendExpertBo.RecommendedUserListBean> referralList) {
        this.referralList = referralList;
    }

    public String getQrImg() {
        return qrImg;
    }

    public void setQrImg(String qrImg) {
        this.qrImg = qrImg;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public long getDetachedTime() {
        return detachedTime;
    }

    public void setDetachedTime(long detachedTime) {
        this.detachedTime = detachedTime;
    }

    public long getAttachedTime() {
        return attachedTime;
    }

    public void setAttachedTime(long attachedTime) {
        this.attachedTime = attachedTime;
    }

    public int getHasRecruitItem() {
        return hasRecruitItem;
    }

    public void setHasRecruitItem(int hasRecruitItem) {
        this.hasRecruitItem = hasRecruitItem;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public String getSourceNickName() {
        return sourceNickName;
    }

    public void setSourceNickName(String sourceNickName) {
        this.sourceNickName = sourceNickName;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * recId is both an overridden getter and the value the static helpers listToString and
     * listToString2 collect, so any change to what it holds reaches both.
     */
    @Override
    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getSyncRecId() {
        return syncRecId;
    }

    public void setSyncRecId(int syncRecId) {
        this.syncRecId = syncRecId;
    }

    /**
     * Always 0, whatever setDiscoverId was given, and isDiscover always answers false, so through
     * the shared getters this type never presents itself as a discover entry.
     */
    @Override
    public int getDiscoverId() {
        return 0;
    }

    public void setDiscoverId(int discoverId) {
    }

    @Override
    public boolean isDiscover(){
        return false;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(int videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public int getSaveImg() {
        return saveImg;
    }

    @Override
    public void setSaveImg(int saveImg) {
        this.saveImg = saveImg;
    }

    private int saveImg;

    public int getItemShowType() {
        return itemShowType;
    }

    public void setItemShowType(int itemShowType) {
        this.itemShowType = itemShowType;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }

    /**
     * Returns the object last passed to setCommentBo, or null if none was set.
     */
    public TextCommentBo getCommentBo() {
        return mCommentBo;
    }

    @Override
    public void setCommentBo(TextCommentBo textCommentBo) {
        this.mCommentBo = textCommentBo;
    }

    /**
     * Builds a comma-joined list of recId values from only those entries whose recommendationType
     * is 1. The LinkedHashSet drops repeats while keeping first-seen order: recIds 5 (type 1), 7
     * (type 0), 5 (type 1), 9 (type 1) give the set {5, 9} and the text 5,9. A null or empty list
     * skips the loop and joins an empty set; list elements must not be null, since each one is
     * dereferenced.
     */
    public static String listToString(List<UserTextBo> list) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (UserTextBo aBo : list) {
                // The same test isTips uses; entries of any other recommendationType add nothing.
                if (aBo.getRecommendationType() == 1) {
                    ids.add(aBo.getRecId());
                }
            }
        }
        // StringUtils.join receives the set, so its iteration order, which is insertion order,
        // decides the order of ids in the output.
        return StringUtils.join(ids, ",");
    }

    /**
     * Works like listToString but takes the recId of every entry whatever its recommendationType;
     * with the example there it gives 5,7,9.
     */
    public static String listToString2(List<UserTextBo> list) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (UserTextBo aBo : list) {
                ids.add(aBo.getRecId());
            }
        }
        return StringUtils.join(ids, ",");
    }

    /**
     * Collects each entry's consumerId with the same dedupe and ordering: consumer ids 3, 8, 3
     * yield 3,8, so one consumer with several entries appears once.
     */
    public static String getConsumerIds(List<UserTextBo> list) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (UserTextBo aBo : list) {
                ids.add(aBo.getConsumerId());
            }
        }
        return StringUtils.join(ids, ",");
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getQrcode() {
        return qrcode;
    }

    @Override
    public void setQrcode(int qrcode) {
        this.qrcode = qrcode;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    @Bindable
    public int getPraise() {
        return praise;
    }

    @Override
    public void setPraise(int praise) {
        this.praise = praise;
        // Runs after the assignment so observers that read getPraise on notification see the new
        // value; without it bound views keep showing the old count.
        notifyPropertyChanged(BR.praise);
    }

    public int getShare() {
        return share;
    }

    @Override
    public void setShare(int share) {
        this.share = share;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public String getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(String itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public int getReprintConsumerId() {
        return reprintConsumerId;
    }

    public void setReprintConsumerId(int reprintConsumerId) {
        this.reprintConsumerId = reprintConsumerId;
    }

    public int getReprintId() {
        return reprintId;
    }

    public void setReprintId(int reprintId) {
        this.reprintId = reprintId;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public List<LabelBo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBo> labelList) {
        this.labelList = labelList;
    }

    /**
     * The backing field mTempIntrestSign is declared just below; it starts at 0, and this pair of
     * accessors is the only code in the class that touches it.
     */
    public int getTempIntrestSign() {
        return mTempIntrestSign;
    }

    public void setTempIntrestSign(int tempIntrestSign) {
        this.mTempIntrestSign = tempIntrestSign;
    }

    private int mTempIntrestSign = 0;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public double getBizPrice() {
        return bizPrice;
    }

    public void setBizPrice(double bizPrice) {
        this.bizPrice = bizPrice;
    }

    public double getMinProfit() {
        return minProfit;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    /**
     * Returns an empty string, not null, until the field is filled, since it is initialised empty
     * and this class has no setter for it.
     */
    public String getProfitTxt() {
        return profitTxt;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getHeadCount() {
        return headCount;
    }

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public boolean isEventBusBrushAttention() {
        return isEventBusBrushAttention;
    }

    public void setEventBusBrushAttention(boolean eventBusBrushAttention) {
        isEventBusBrushAttention = eventBusBrushAttention;
    }

    /**
     * getConsumerIds collects this value from each entry in a list.
     */
    @Override
    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getIsOpinion() {
        return isOpinion;
    }

    public void setIsOpinion(int isOpinion) {
        this.isOpinion = isOpinion;
    }

    /**
     * showCommission starts at 1 and this class has no setter for it, so the getter returns 1
     * until the field is filled.
     */
    public int getShowCommission() {
        return showCommission;
    }

    public NewListCommentResponseBo getNewListCommentResponseBo() {
        return mNewListCommentResponseBo;
    }

    public void setNewListCommentResponseBo(NewListCommentResponseBo mNewListCommentResponseBo) {
        this.mNewListCommentResponseBo = mNewListCommentResponseBo;
    }

    public int getIsRelateItem() {
        return isRelateItem;
    }

    public void setIsRelateItem(int IsRelateItem) {
        this.isRelateItem = IsRelateItem;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Lazily creates an empty list and stores it, so this getter never returns null and callers
     * may add to the result directly; those additions change this entry's own list. After
     * setItemBos(null) the next call creates a fresh empty list.
     */
    public List<ItemBo> getItemBos() {
        if (itemBos == null) {
            itemBos = new ArrayList<>();
        }
        return itemBos;
    }


    public void setItemBos(List<ItemBo> itemBos) {
        this.itemBos = itemBos;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public int getCheckSource() {
        return checkSource;
    }

    public void setCheckSource(int checkSource) {
        this.checkSource = checkSource;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public int getMusicMark() {
        return musicMark;
    }

    public void setMusicMark(int musicMark) {
        this.musicMark = musicMark;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getNeedShowFocus() {
        return needShowFocus;
    }

    public void setNeedShowFocus(int needShowFocus) {
        this.needShowFocus = needShowFocus;
    }

    public MultiConsumerLiveStatusBo getLiveStatusBo() {
        return liveStatusBo;
    }

    public void setLiveStatusBo(MultiConsumerLiveStatusBo liveStatusBo) {
        this.liveStatusBo = liveStatusBo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getvImg() {
        return vImg;
    }

    public void setvImg(String vImg) {
        this.vImg = vImg;
    }

    public List<FocusTabListResponse.DataBean> getFocusTabList() {
        return focusTabList;
    }

    public void setFocusTabList(List<FocusTabListResponse.DataBean> focusTabList) {
        this.focusTabList = focusTabList;
    }

    /**
     * getvImgUrl and getVImgUrl both return the same vImgUrl field and differ only in the case of
     * the V, so either name reads the same value.
     */
    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }

    // 无参数，字段赋值给自身
    public void setVImgUrl() {
        vImgUrl = vImgUrl;
    }

    public String getSubPageId() {
        return subPageId;
    }

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getReportPosition() {
        return reportPosition;
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }

    public int getRecAlbumId() {
        return recAlbumId;
    }

    public void setRecAlbumId(int recAlbumId) {
        this.recAlbumId = recAlbumId;
    }

    public int getIsAlbumRemRec() {
        return isAlbumRemRec;
    }

    public void setIsAlbumRemRec(int isAlbumRemRec) {
        this.isAlbumRemRec = isAlbumRemRec;
    }

    /**
     * isFocus and isFocused are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    /**
     * Returns the nested forwarded entry, or null when none was set; the result is itself a
     * UserTextBo, so its own getTextReprintDTO can be followed in turn until null.
     */
    public UserTextBo getTextReprintDTO() {
        return textReprintDTO;
    }

    public void setTextReprintDTO(UserTextBo textReprintDTO) {
        this.textReprintDTO = textReprintDTO;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getIsAccountManager() {
        return isAccountManager;
    }

    public void setIsAccountManager(int isAccountManager) {
        this.isAccountManager = isAccountManager;
    }

    public int getShareTotalNumber() {
        return shareTotalNumber;
    }

    public void setShareTotalNumber(int shareTotalNumber) {
        this.shareTotalNumber = shareTotalNumber;
    }

    public List<ImgDimensionBo> getImgDimensionList() {
        return imgDimensionList;
    }

    public void setImgDimensionList(List<ImgDimensionBo> imgDimensionList) {
        this.imgDimensionList = imgDimensionList;
    }

    public int getIsFocused() {
        return isFocused;
    }

    @Override
    public void setIsFocused(int recFocused) {
        isFocused = recFocused;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getDownloadVideo() {
        return downloadVideo;
    }

    @Override
    public void setDownloadVideo(int downloadVideo) {
        this.downloadVideo = downloadVideo;
    }

    public String getDownloadVideoUrl() {
        return downloadVideoUrl;
    }

    public void setDownloadVideoUrl(String downloadVideoUrl) {
        this.downloadVideoUrl = downloadVideoUrl;
    }

    public int getTextHotCount() {
        return textHotCount;
    }

    public void setTextHotCount(int textHotCount) {
        this.textHotCount = textHotCount;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsWhiteListUser() {
        return isWhiteListUser;
    }

    public void setIsWhiteListUser(int isWhiteListUser) {
        this.isWhiteListUser = isWhiteListUser;
    }

    public itemAdBo getAd() {
        return ad;
    }

    public void setAd(itemAdBo ad) {
        this.ad = ad;
    }

    /**
     * True only when recommendationType is 1; isTipsImage and isTipsVideo add a textType test on
     * top of this same check.
     */
    public boolean isTips() {
        return recommendationType == 1;
    }

    public int getCoverPictureIndex() {
        return coverPictureIndex;
    }

    public void setCoverPictureIndex(int coverPictureIndex) {
        this.coverPictureIndex = coverPictureIndex;
    }

    /**
     * recommendationType is a public field and is also read by listToString, isTips, isTipsImage
     * and isTipsVideo, so code that assigns it directly, bypassing the setter, changes all four
     * results.
     */
    public int getRecommendationType() {
        return recommendationType;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public int getIsUnApproved() {
        return isUnApproved;
    }

    public void setIsUnApproved(int isUnApproved) {
        this.isUnApproved = isUnApproved;
    }

    public String getCoverPicture() {
        return coverPicture;
    }

    public void setCoverPicture(String coverPicture) {
        this.coverPicture = coverPicture;
    }

    public int getOriginConsumerId() {
        return originConsumerId;
    }

    public void setOriginConsumerId(int originConsumerId) {
        this.originConsumerId = originConsumerId;
    }

    public String getOriginHeadImg() {
        return originHeadImg;
    }

    public void setOriginHeadImg(String originHeadImg) {
        this.originHeadImg = originHeadImg;
    }

    public String getOriginNickName() {
        return originNickName;
    }

    public void setOriginNickName(String originNickName) {
        this.originNickName = originNickName;
    }

    public int getSuperDaiyan() {
        return superDaiyan;
    }

    public void setSuperDaiyan(int superDaiyan) {
        this.superDaiyan = superDaiyan;
    }

    public int getIsReprint() {
        return isReprint;
    }

    public void setIsReprint(int isReprint) {
        this.isReprint = isReprint;
    }

    /**
     * Uses a get prefix on a boolean, so bean tools see the property as isExpandText;
     * setIsExpandText writes the same field.
     */
    public boolean getIsExpandText() {
        return isExpandText;
    }

    public void setIsExpandText(boolean expandText) {
        isExpandText = expandText;
    }

    /**
     * Mirrors setPraise: assign, then notify BR.isPraise so views bound to getIsPraise redraw the
     * like flag. praise and isPraise are notified separately, so a change that touches both values
     * must call both setters.
     */
    @Override
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
        notifyPropertyChanged(BR.isPraise);
    }

    @Bindable
    public int getIsPraise() {
        return isPraise;
    }

    public int getFid() {
        return Fid;
    }

    public void setFid(int fid) {
        Fid = fid;
    }

    /**
     * An inner, not static, class: every itemAdBo holds a hidden reference to the UserTextBo that
     * created it and must be built through an instance, as entry.new itemAdBo(). Its fields are
     * public and also have getters and setters, so both ways of access reach the same values.
     */
    public class itemAdBo implements Serializable {

        public int adTypeId; //广告类型id 1web广告，discover
        public String externalDesc;//广告文案
        public String labelName;//广告标签
        public int labelType;// 1-表示广告，2-热
        /**
         * Distinct from the outer class's textType; isTipsImage and isTipsVideo read only the
         * outer field, never this one.
         */
        public int textType;
        public String adTypeValue;

        public void setAdTypeId(int adTypeId) {
            this.adTypeId = adTypeId;
        }

        public int getAdTypeId() {
            return adTypeId;
        }

        public void setAdTypeValue(String v) {
            this.adTypeValue = v;
        }

        public String getAdTypeValue() {
            return adTypeValue;
        }

        public void setExternalDesc(String externalDesc) {
            this.externalDesc = externalDesc;
        }

        public String getExternalDesc() {
            return externalDesc;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setTextType(int textType) {
            this.textType = textType;
        }

        public int getTextType() {
            return textType;
        }
    }

    /**
     * Also an inner class, so each coupon object is created through, and bound to, an enclosing
     * UserTextBo; its fields are private and reached only through the accessors below.
     */
    public class RecFocusFullCoupon implements Serializable{
        private boolean hasDraw;
        private String fullCouponKey;
        private String name;
        private int value;
        private int    useValue;

        public boolean isHasDraw() {
            return hasDraw;
        }

        public void setHasDraw(boolean hasDraw) {
            this.hasDraw = hasDraw;
        }

        public String getFullCouponKey() {
            return fullCouponKey;
        }

        public void setFullCouponKey(String fullCouponKey) {
            this.fullCouponKey = fullCouponKey;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getUseValue() {
            return useValue;
        }

        public void setUseValue(int useValue) {
            this.useValue = useValue;
        }
    }

    public RecFocusFullCoupon getRecFocusCouponDto() {
        return recFocusCouponDto;
    }

    public void setRecFocusCouponDto(RecFocusFullCoupon recFocusCouponDto) {
        this.recFocusCouponDto = recFocusCouponDto;
    }

    /**
     * Copies this entry with super.clone(), which the Cloneable marker on this class permits, and
     * casts the result back so callers need no cast. This method adds no copying of its own, so
     * lists, nested beans and textReprintDTO are duplicated only if the superclass chain does so.
     */
    @Override
    public UserTextBo clone() {
        UserTextBo shopRecommendBo = null;
        try {
            shopRecommendBo = (UserTextBo) super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException the stack trace is printed and the method returns the
            // initial null, so callers should be ready for a null copy.
            e.printStackTrace();
        }
        return shopRecommendBo;
    }



    public FocusPageShowConfigResponse.FocusPageShowConfigBo getFocusPageShowConfigBo() {
        return focusPageShowConfigBo;
    }

    public void setFocusPageShowConfigBo(FocusPageShowConfigResponse.FocusPageShowConfigBo focusPageShowConfigBo) {
        this.focusPageShowConfigBo = focusPageShowConfigBo;
    }

    /**
     * Also the MultiItemEntity item type, which a BaseRecyclerViewAdapterHelper multi-item adapter
     * uses as the row's view type when it picks a layout, so this one field decides both the order
     * kind and which layout the row gets.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Fixed at 0; unlike getRecId, this overridden getter reads no field, so nothing set on the
     * entry changes it.
     */
    @Override
    public int getAttachRec() {
        return 0;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    /**
     * True for textType 1 or 3 when recommendationType is 1: textType 3 with recommendationType 1
     * gives true, and textType 3 with recommendationType 2 gives false. No textType satisfies both
     * this and isTipsVideo, and a textType outside 1 to 4, such as 0, makes both false.
     */
    public boolean isTipsImage() {
        return (textType == 1 || textType == 3) && recommendationType == 1;
    }

    /**
     * Same shape as isTipsImage, but for textType 2 or 4: textType 4 with recommendationType 1
     * gives true, while the same entry with recommendationType 0 gives false because isTips would
     * be false.
     */
    public boolean isTipsVideo() {
        return (textType == 2 || textType == 4) && recommendationType == 1;
    }

    /**
     * Returns -1 until setRecType is called, since the field starts at -1 rather than the int
     * default 0.
     */
    public int getRecType() {
        return recType;
    }

    public void setRecType(int recType) {
        this.recType = recType;
    }
}
