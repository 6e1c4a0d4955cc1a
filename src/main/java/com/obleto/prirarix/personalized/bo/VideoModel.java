/*
 * Holds one multimedia item as delivered to the UI: video and cover URLs, author data, engagement
 * counters, linked goods, ad and label data, and display flags. It extends BaseObservable so
 * data-binding layouts can observe it; only recDesc, isFocused, downloadVideo, share, isPraise,
 * praise and commentCount are marked @Bindable, and only their setters call notifyPropertyChanged,
 * so changing any other field through its setter does not refresh a bound view. getIsFocused
 * consults BoHelp on every read and can overwrite the stored value. A static helper turns a show
 * type code into a one-character label.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obleto.prirarix.personalized.BR;
import com.obleto.prirarix.personalized.BoHelp;

import java.io.Serializable;
import java.util.List;

/**
 * 多媒体视频bo类
 */
public class VideoModel extends BaseObservable implements Serializable {

    public static final int USER_VIDEO_TYPE = 2;
    public static final int BACKGROUND_VIDEO_TYPE = 4;

    private int recId;
    private int consumerId;
    private String videoUrl;
    private String videoCoverImg;
    private String recDesc;
    private String headImg;
    private String vImgUrl;
    private int isFocused;
    private int downloadVideo;
    private int share;
    private int isPraise;//是否点赞
    private int praise;
    private int commentCount;
    private int isRelateItem;
    private int itemId;
    private String itemName;
    private double minCommission;//剩余收益
    private String itemImgSmall;
    private double itemPrice;
    private int limitActivityId;
    private int itemCategory;
    private int itemChannel;
    private double actualPrice;
    private double taxPrice;
    private String subtitle;
    private String itemImgBig;
    private String bigImgUrl;
    private String coverUrl;
    private List<ItemBo> itemBos;//关联商品
    private AdBo ad;
    private int textType;
    private String nickName;
    private List<LabelBo> labelList;
    private boolean isColours;
    private double itemVipPrice;
    private String profitTxt = "";
    private List<ImgDimensionList> imgDimensionList;
    private boolean isShowGoodsDialog;
    private int isWhiteListUser;
    private int showTypeId;
    private String downloadVideoUrl;
    private int packageType; //多媒体类型
    private int showCheerCount;
    private int isShowCheer;
    /**
     * recommendationType is public, so callers can skip
     * getRecommendationType/setRecommendationType and write the field directly; both paths reach
     * the same storage.
     */
    public int recommendationType;
    private int reportPosition;
    private boolean isFromRecruitPackage;
    /**
     * textPicShare is declared further down with the other late fields; Java resolves fields
     * regardless of declaration order, so this accessor pair works unchanged.
     */
    public int getTextPicShare() {
        return textPicShare;
    }

    public void setTextPicShare(int textPicShare) {
        this.textPicShare = textPicShare;
    }



    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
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

    @Bindable
    public String getRecDesc() {
        return recDesc;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
        notifyPropertyChanged(BR.recDesc);
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Two accessor pairs, getvImgUrl/setvImgUrl and getVImgUrl/setVImgUrl, read and write the same
     * vImgUrl field, so a value stored through either pair is visible through both.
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

    public void setVImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    /**
     * Before returning, asks BoHelp.getInstance().isFoundSelf(consumerId); when that is true the
     * field is overwritten with 1 and 1 is returned. Example: consumerId 42 with isFocused 0 reads
     * 1 if isFoundSelf(42) is true, and a later setIsFocused(0) is again read back as 1. The
     * overwrite does not call notifyPropertyChanged.
     */
    @Bindable
    public int getIsFocused() {
        if(BoHelp.getInstance().isFoundSelf(consumerId)){
            isFocused = 1;
        }
        return isFocused;
    }

    /**
     * Stores the value and notifies BR.isFocused; the stored value can still be replaced by 1 on
     * the next getIsFocused read.
     */
    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
        notifyPropertyChanged(BR.isFocused);
    }

    @Bindable
    public int getDownloadVideo() {
        return downloadVideo;
    }

    public void setDownloadVideo(int downloadVideo) {
        this.downloadVideo = downloadVideo;
        notifyPropertyChanged(BR.downloadVideo);
    }

    @Bindable
    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
        notifyPropertyChanged(BR.share);
    }

    @Bindable
    public int getIsPraise() {
        return isPraise;
    }

    /**
     * isPraise and praise are stored separately: setting isPraise does not change the praise
     * count, so a caller changing one must set the other itself to keep them consistent.
     */
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
        notifyPropertyChanged(BR.isPraise);
    }

    @Bindable
    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
        notifyPropertyChanged(BR.praise);
    }

    @Bindable
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyPropertyChanged(BR.commentCount);
    }

    public int getIsRelateItem() {
        return isRelateItem;
    }

    public void setIsRelateItem(int isRelateItem) {
        this.isRelateItem = isRelateItem;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Prices and commission are stored as double and returned exactly as set; this class does no
     * rounding or arithmetic on them.
     */
    public double getMinCommission() {
        return minCommission;
    }

    public void setMinCommission(double minCommission) {
        this.minCommission = minCommission;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public int getItemChannel() {
        return itemChannel;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getItemImgBig() {
        return itemImgBig;
    }

    public void setItemImgBig(String itemImgBig) {
        this.itemImgBig = itemImgBig;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public AdBo getAd() {
        return ad;
    }

    public void setAd(AdBo ad) {
        this.ad = ad;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<LabelBo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBo> labelList) {
        this.labelList = labelList;
    }

    /**
     * Builds a debug string from a subset of fields; commentCount, itemBos, ad, imgDimensionList
     * and the fields declared further down are not printed. It reads isFocused directly, so it
     * shows the stored value without the BoHelp override done by getIsFocused, and labelList is
     * printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "VideoModel{" +
                "recId=" + recId +
                ", consumerId=" + consumerId +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoCoverImg='" + videoCoverImg + '\'' +
                ", recDesc='" + recDesc + '\'' +
                ", headImg='" + headImg + '\'' +
                ", vImgUrl='" + vImgUrl + '\'' +
                ", isFocused=" + isFocused +
                ", downloadVideo=" + downloadVideo +
                ", share=" + share +
                ", isPraise=" + isPraise +
                ", praise=" + praise +
                ", isRelateItem=" + isRelateItem +
                ", itemId=" + itemId +
                ", itemName='" + itemName + '\'' +
                ", minCommission=" + minCommission +
                ", itemImgSmall='" + itemImgSmall + '\'' +
                ", itemPrice=" + itemPrice +
                ", limitActivityId=" + limitActivityId +
                ", itemCategory=" + itemCategory +
                ", actualPrice=" + actualPrice +
                ", subtitle='" + subtitle + '\'' +
                ", itemImgBig='" + itemImgBig + '\'' +
                ", bigImgUrl='" + bigImgUrl + '\'' +
                ", textType=" + textType +
                ", nickName='" + nickName + '\'' +
                ", labelList=" + labelList +
                '}';
    }

    private int isUnApproved;

    /**
     * The boolean properties isColours and isShowGoodsDialog use is-style getters but setters
     * named setColours and setShowGoodsDialog, without the is prefix.
     */
    public boolean isColours() {
        return isColours;
    }

    public void setColours(boolean colours) {
        isColours = colours;
    }


    public int getIsUnApproved() {
        return isUnApproved;
    }

    public void setIsUnApproved(int isUnApproved) {
        this.isUnApproved = isUnApproved;
    }


    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public String getProfitTxt() {
        return profitTxt;
    }

    public List<ImgDimensionList> getImgDimensionList() {
        return imgDimensionList;
    }

    public void setImgDimensionList(List<ImgDimensionList> imgDimensionList) {
        this.imgDimensionList = imgDimensionList;
    }

    public boolean isShowGoodsDialog() {
        return isShowGoodsDialog;
    }

    public void setShowGoodsDialog(boolean showGoodsDialog) {
        isShowGoodsDialog = showGoodsDialog;
    }

    public int getIsWhiteListUser() {
        return isWhiteListUser;
    }

    public void setIsWhiteListUser(int isWhiteListUser) {
        this.isWhiteListUser = isWhiteListUser;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Fields declared here and isAd below are reached by accessors both above and below; they take
     * Java defaults (0, 0L, false or null) except showCommission, which starts at 1.
     */
    private int textPicShare;
    private int isNew;
    private int musicId;
    private int isVerify;
    private int pageType;
    private long startTime;
    private String showAwardImg;
    private int isSupport;
    private SearchVideoPlayResponse searchVideoPlayResponse;
    private int videoCheckStatus;
    private int saveImg;
    private MultiConsumerLiveStatusBo liveStatusBo;


    private int showCommission = 1;

    public int getShowCommission() {
        return showCommission;
    }

    public int getRecommendationType() {
        return recommendationType;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public String getDownloadVideoUrl() {
        return downloadVideoUrl;
    }

    public void setDownloadVideoUrl(String downloadVideoUrl) {
        this.downloadVideoUrl = downloadVideoUrl;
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

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    private int isAd;

    /**
     * Plain width/height pair used as the element type of imgDimensionList; as a static nested
     * class it holds no reference to the enclosing VideoModel.
     */
    public static class ImgDimensionList {

        private int width;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public int getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller adding or removing goods changes
     * this model's list; the same holds for getLabelList and getImgDimensionList.
     */
    public List<ItemBo> getItemBos() {
        return itemBos;
    }

    public void setItemBos(List<ItemBo> itemBos) {
        this.itemBos = itemBos;
    }

    public SearchVideoPlayResponse getSearchVideoPlayResponse() {
        return searchVideoPlayResponse;
    }

    public void setSearchVideoPlayResponse(SearchVideoPlayResponse searchVideoPlayResponse) {
        this.searchVideoPlayResponse = searchVideoPlayResponse;
    }

    public void setVideoCheckStatus(int videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public int getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public int getSaveImg() {
        return saveImg;
    }

    public void setSaveImg(int saveImg) {
        this.saveImg = saveImg;
    }

    public MultiConsumerLiveStatusBo getLiveStatusBo() {
        return liveStatusBo;
    }

    public void setLiveStatusBo(MultiConsumerLiveStatusBo liveStatusBo) {
        this.liveStatusBo = liveStatusBo;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    /**
     * Named getIs… rather than is…; the setter's parameter carries an m prefix but writes the
     * isFromRecruitPackage field.
     */
    public boolean getIsFromRecruitPackage() {
        return isFromRecruitPackage;
    }

    public void setIsFromRecruitPackage(boolean mIsFromRecruitPackage) {
        this.isFromRecruitPackage = mIsFromRecruitPackage;
    }

    /**
     * Static, so it reads no field: the caller passes the type code, for example the value from
     * getShowTypeId(). Codes 1, 2 and 3 map to their own one-character labels and every other
     * value, including 0 and negatives, falls to the default label; e.g. 2 gives "穿" and 7 gives
     * "玩".
     */
    public static String getShowPlayDesc(final int showType){
        String result ;
        switch (showType) {
            case 1:
                result = "吃";
                break;
            case 2:
                result = "穿";
                break;
            case 3:
                result = "美";
                break;
            default:
                result = "玩";
        }
        return result;
    }

    /**
     * Plain accessor pair; nothing in the class sets reportPosition on its own, so it stays 0
     * until setReportPosition runs.
     */
    public int getReportPosition() {
        return reportPosition;
    }

    public void setReportPosition(int reportPosition) {
        this.reportPosition = reportPosition;
    }
}
