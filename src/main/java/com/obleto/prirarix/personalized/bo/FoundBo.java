/*
 * Holds one entry of a discover feed: text, media and share URLs, prices and stock, tracking ids,
 * and nested blocks for ads, headlines, label referrals and daily talent data. It serves as an
 * item of a multi-type list adapter, and getItemType answers with viewType, so the item type the
 * adapter sees is whatever setViewType stored. Through IGetCommonField it exposes shared getters
 * and setters for praise, focus, share and download state, and isDiscover answers true. A few
 * members derive a value instead of returning a field: getBizId parses the string id, getThumbnail
 * builds a sized image URL, and isShowBubble asks the BoHelp singleton.
 */
package com.obleto.prirarix.personalized.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.i.IGetCommonField;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Serializable covers every non-transient field, so writing an instance also writes labelList,
 * imgDimensionList, dailyTalentData, discoverAdListBo, headLineAndChoiceBo, referralBo and
 * subjectSharingAppletInfo. Whatever those hold, when non-null, must be serializable too, or
 * writing the object throws NotSerializableException.
 */
public class FoundBo implements Serializable, MultiItemEntity, IGetCommonField {

    /**
     * Leaves every field at its Java default except the three with initializers: isFocused (1),
     * reportPostion (-1) and canShare (true). Those initializers also run in the two
     * multi-argument constructors.
     */
    public FoundBo() {
    }

    @Override
    public int getAttachRec() {
        return attachRec;
    }

    public void setAttachRec(int attachRec) {
        this.attachRec = attachRec;
    }

    private int attachRec;
    private long createTime;
    private String discoverLabel;
    private int isPraise;
    private double actualPrice;
    private String contentUrl;
    private String subtitle;
    private String sendObject;
    private String videoUrl;
    private String qrTitle;
    private int textType;
    private int share;
    private String tagName;
    private int itemCategory;
    private int searchType;
    private int consumerId;
    private int bizStock;
    private String qrImg;
    private int itemType;
    /**
     * Holds the reference given to setLabelList. It stays null when that setter is never called.
     */
    private List<LabelBo> labelList;
    private String bizId;
    private DailyTalentDataListBo dailyTalentData;
    private String subjectId;
    private List<ImgDimensionBo> imgDimensionList;
    private String discoverDesc;
    private int albumId;
    private String onlyWxShare;
    /**
     * Starts at 1 in every constructor, so an entry whose focus state is never written reads 1
     * from getIsFocused rather than 0.
     */
    private int isFocused = 1;
    private String videoCoverImg;

    /**
     * Writes only isPraise. The separate praise field, read by getPraise, is written only through
     * setPraise, so the two values change independently.
     */
    @Override
    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise() {
        return praise;
    }

    @Override
    public void setPraise(int praise) {
        this.praise = praise;
    }

    private int praise;
    private String wxLink;
    private int showType;


    private int textPicShare;
    private int viewType;
    private String vImgUrl;

    @Override
    public int getDiscoverId() {
        return discoverId;
    }

    public void setDiscoverId(int discoverId) {
        this.discoverId = discoverId;
    }

    public String getItemImgSmall() {
        return itemImgSmall;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    private int packageType;

    public void setItemImgSmall(String itemImgSmall) {
        this.itemImgSmall = itemImgSmall;
    }

    private String itemImgSmall;


    public int getHeadCount() {
        return headCount;
    }

    public void setHeadCount(int headCount) {
        this.headCount = headCount;
    }

    private int headCount;

    public int getReportPostion() {
        return reportPostion;
    }

    public void setReportPostion(int reportPostion) {
        this.reportPostion = reportPostion;
    }

    /**
     * Starts at -1, so an entry whose report position was never set reads differently from one set
     * to position 0.
     */
    private int reportPostion = -1;

    public String getOnlyWxShare() {
        return onlyWxShare;
    }

    public void setOnlyWxShare(String onlyWxShare) {
        this.onlyWxShare = onlyWxShare;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    private String pageId;
    private String pointId;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String shareUrl;

    private DiscoverAdListBo discoverAdListBo;

    private HeadLineAndChoiceBo headLineAndChoiceBo;

    /**
     * Held as a FoundLableListBo, the same type this package uses for a label list with counts.
     */
    private FoundLableListBo referralBo;

    /**
     * A value above zero is one of the two conditions isShowBubble checks.
     */
    private int wenanId;

    private int discoverType;
    private double bizPrice;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    private String discoverImg;

    public long getCurrentTime() {
        return currentTime;
    }

    private long currentTime;

    private long modifyTime;
    private String discoverLogo;

    public int getItemChannel() {
        return itemChannel;
    }

    public void setItemChannel(int itemChannel) {
        this.itemChannel = itemChannel;
    }

    public double getItemVipPrice() {
        return itemVipPrice;
    }

    public void setItemVipPrice(double itemVipPrice) {
        this.itemVipPrice = itemVipPrice;
    }

    public double getTaxPrice() {
        return taxPrice;
    }

    public void setTaxPrice(double taxPrice) {
        this.taxPrice = taxPrice;
    }

    private double taxPrice;
    private int itemChannel;

    public DailyTalentDataListBo getDailyTalentData() {
        return dailyTalentData;
    }

    public void setDailyTalentData(DailyTalentDataListBo dailyTalentData) {
        this.dailyTalentData = dailyTalentData;
    }

    /**
     * Answers true for every instance, whatever its fields hold.
     */
    @Override
    public boolean isDiscover() {
        return true;
    }


    @Override
    public void setDownloadVideo(int downloadVideo) {
        this.downloadVideo = downloadVideo;
    }

    @Override
    public void setQrcode(int qrcode) {

    }


    @Override
    public void setCommentBo(@NotNull TextCommentBo bo) {

    }


    @Override
    public void setTextPicShare(int textPicShare) {
        this.textPicShare = textPicShare;
    }


    @Override
    public void setSaveImg(int saveImg) {
        this.saveImg = saveImg;
    }

    private int saveImg;

    public DiscoverAdListBo getDiscoverAdListBo() {
        return discoverAdListBo;
    }

    public void setDiscoverAdListBo(DiscoverAdListBo discoverAdListBo) {
        this.discoverAdListBo = discoverAdListBo;
    }

    public HeadLineAndChoiceBo getHeadLineAndChoiceBo() {
        return headLineAndChoiceBo;
    }

    public void setHeadLineAndChoiceBo(HeadLineAndChoiceBo headLineAndChoiceBo) {
        this.headLineAndChoiceBo = headLineAndChoiceBo;
    }

    public FoundLableListBo getReferralBo() {
        return referralBo;
    }

    public void setReferralBo(FoundLableListBo referralBo) {
        this.referralBo = referralBo;
    }

    @Override
    public void setShare(int share) {
        this.share = share;
    }

    @Override
    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public int getIsFocused() {
        return isFocused;
    }

    private int downloadVideo;

    private String discoverTitle;
    private long sendTime;


    private boolean isExpandText;

    private String shareImg;
    private long startTime;
    private int status;
    private SubjectSharingAppletInfo subjectSharingAppletInfo;

    private double itemVipPrice;//vip价格

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }


    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Part of IGetCommonField; recId is also filled by both multi-argument constructors.
     */
    @Override
    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public List<ImgDimensionBo> getImgDimensionList() {
        return imgDimensionList;
    }

    public void setImgDimensionList(List<ImgDimensionBo> imgDimensionList) {
        this.imgDimensionList = imgDimensionList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public double getBizPrice() {
        return bizPrice;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setQrTitle(String qrTitle) {
        this.qrTitle = qrTitle;
    }

    public int getDownloadVideo() {
        return downloadVideo;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getDiscoverLogo() {
        return discoverLogo;
    }

    public void setDiscoverLogo(String discoverLogo) {
        this.discoverLogo = discoverLogo;
    }

    public String getDiscoverDesc() {
        return discoverDesc;
    }

    public void setDiscoverDesc(String discoverDesc) {
        this.discoverDesc = discoverDesc;
    }

    /**
     * Picks the image URL from discoverType and from the URL itself. When discoverType is 1,
     * discoverImg comes back unchanged, even if it is null.
     */
    public String getThumbnail(int width) {
        if (discoverType == 1) {
            return discoverImg;
        } else {
            // On this path discoverImg must be non-null, because contains is called on it and a
            // null throws NullPointerException.
            if (discoverImg.contains("?imageView2")) {
                // A URL that already carries the "?imageView2" marker is returned as is, so
                // calling again with a different width does not stack a second suffix.
                return discoverImg;
            } else {
                // For example, "a.jpg" with width 300 becomes "a.jpg?imageView2/2/w/300".
                return discoverImg + "?imageView2/2/w/" + width;
            }
        }
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public int getWenanId() {
        return wenanId;
    }

    public void setWenanId(int wenanId) {
        this.wenanId = wenanId;
    }

    public int getShare() {
        return share;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getGroupAttendCount() {
        return groupAttendCount;
    }

    public void setGroupAttendCount(int groupAttendCount) {
        this.groupAttendCount = groupAttendCount;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getBizStock() {
        return bizStock;
    }

    public void setBizStock(int bizStock) {
        this.bizStock = bizStock;
    }

    private String bizName;
    private int discoverId;
    private int recId;

    public String getBizName() {
        return bizName;
    }

    public int getDiscoverType() {
        return discoverType;
    }

    public void setDiscoverType(int discoverType) {
        this.discoverType = discoverType;
    }

    public boolean getIsExpandText() {
        return isExpandText;
    }

    public void setIsExpandText(boolean isExpandText) {
        this.isExpandText = isExpandText;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public double getMinProfit() {
        return minProfit;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    private double minProfit;


    public String getSendObject() {
        return sendObject;
    }

    public void setSendObject(String sendObject) {
        this.sendObject = sendObject;
    }

    /**
     * Converts the stored string id to an int. A null or empty id gives 0 without parsing, and
     * "123" gives 123. Text that Integer.parseInt rejects, such as "12a", " 12" or a number beyond
     * the int range, prints the stack trace and also gives 0, so callers cannot tell an unparsable
     * id from a missing one.
     */
    public int getBizId() {
        try {
            // Checking for null and empty first keeps the absent case off the exception path,
            // since parseInt would throw for both.
            if (this.bizId != null && !"".equals(this.bizId)) {
                return Integer.parseInt(this.bizId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Stores the decimal text of the int, so getBizId gives the same value back; for example,
     * setBizId(-7) followed by getBizId() gives -7.
     */
    public void setBizId(int bizId) {
        this.bizId = String.valueOf(bizId);
    }

    /**
     * Stores the text without checking it. Whether it is numeric is found out only when getBizId
     * parses it.
     */
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    /**
     * consumerId is also the argument isShowBubble passes to BoHelp.
     */
    @Override
    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }


    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getQrImg() {
        return qrImg;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getQrTitle() {
        return qrTitle;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getDiscoverImg() {
        return discoverImg;
    }

    public void setDiscoverImg(String discoverImg) {
        this.discoverImg = discoverImg;
    }

    public String getDiscoverLabel() {
        return discoverLabel;
    }

    public void setDiscoverLabel(String discoverLabel) {
        this.discoverLabel = discoverLabel;
    }

    public String getDiscoverTitle() {
        return discoverTitle;
    }

    public void setDiscoverTitle(String discoverTitle) {
        this.discoverTitle = discoverTitle;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    /**
     * Sets seven fields, with bizId kept as text exactly as given. Every other field keeps its
     * default or initializer value, so getItemType, for one, returns 0 until setViewType is
     * called.
     */
    public FoundBo(String bizId, String discoverDesc, int discoverType, int textType, String discoverTitle, int packageType, int recId) {
        this.textType = textType;
        this.bizId = bizId;
        this.discoverDesc = discoverDesc;
        this.discoverType = discoverType;
        this.discoverTitle = discoverTitle;
        this.packageType = packageType;
        this.recId = recId;
    }

    /**
     * Makes the same assignments as the seven-argument constructor, plus pageType. It repeats them
     * instead of delegating, so the two lists of fields are kept in step by hand.
     */
    public FoundBo(String bizId, String discoverDesc, int discoverType, int textType, String discoverTitle, int packageType, int recId, int pageType) {
        this.textType = textType;
        this.bizId = bizId;
        this.discoverDesc = discoverDesc;
        this.discoverType = discoverType;
        this.discoverTitle = discoverTitle;
        this.packageType = packageType;
        this.recId = recId;
        this.pageType = pageType;
    }

    public List<LabelBo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBo> labelList) {
        this.labelList = labelList;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    private int labelId;


    public boolean isEventBusBrushAttention() {
        return isEventBusBrushAttention;
    }

    /**
     * Has package access rather than private, so other classes in this package can read and write
     * it directly without the accessor pair.
     */
    boolean isEventBusBrushAttention;
    public void setEventBusBrushAttention(boolean eventBusBrushAttention) {
        isEventBusBrushAttention = eventBusBrushAttention;
    }

    public SubjectSharingAppletInfo getSubjectSharingAppletInfo() {
        return subjectSharingAppletInfo;
    }

    public void setSubjectSharingAppletInfo(SubjectSharingAppletInfo subjectSharingAppletInfo) {
        this.subjectSharingAppletInfo = subjectSharingAppletInfo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    /**
     * Computed on each call from consumerId and wenanId. It is true only when wenanId is above
     * zero and BoHelp.getInstance().isFoundSelf(consumerId) answers false. The BoHelp call is
     * evaluated first, so it runs even when wenanId is 0, and then the result is false whatever it
     * answered.
     */
    public boolean isShowBubble() {
        return !BoHelp.getInstance().isFoundSelf(consumerId) && wenanId > 0;
    }

    private boolean isShowBubble;

    public void setShowBubble(boolean showBubble) {
        isShowBubble = showBubble;
    }

    private String activityName;
    private int limitActivityId;

    private long releaseTime;

    private int groupAttendCount;

    private long endTime;

    private String downloadVideoUrl;
    private int pageType;
    private int position;
    /**
     * Starts true in every constructor, so isCanShare answers true until setCanShare(false) is
     * called.
     */
    private boolean canShare = true;

    public String getDownloadVideoUrl() {
        return downloadVideoUrl;
    }

    public void setDownloadVideoUrl(String downloadVideoUrl) {
        this.downloadVideoUrl = downloadVideoUrl;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getSaveImg() {
        return saveImg;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getTextPicShare() {
        return textPicShare;
    }

    public String getWxLink() {
        return wxLink;
    }

    public void setWxLink(String wxLink) {
        this.wxLink = wxLink;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    /**
     * Builds a one-line debug text from most scalar fields and the nested objects. String fields
     * appear in single quotes and nulls print as the word null. Nested objects and lists use their
     * own toString, so the output grows with labelList.
     */
    @Override
    public String toString() {
        return "FoundBo{attachRec=" + attachRec + ", recId=" + recId + ", discoverLabel='" + discoverLabel
                + "', sendObject='" + sendObject + "', textType=" + textType + ", videoCoverImg='" + videoCoverImg
                + "', discoverId=" + discoverId + ", tagName='" + tagName + "', discoverType=" + discoverType
                + ", discoverLogo='" + discoverLogo + "', bizId='" + bizId + "', wenanId=" + wenanId
                + ", discoverTitle='" + discoverTitle + "', itemType=" + itemType + ", wxLink='" + wxLink
                + "', searchType=" + searchType + ", consumerId=" + consumerId + ", viewType=" + viewType
                + ", discoverAdListBo=" + discoverAdListBo + ", headLineAndChoiceBo=" + headLineAndChoiceBo
                + ", referralBo=" + referralBo + ", sendTime=" + sendTime + ", discoverImg='" + discoverImg
                + "', discoverDesc='" + discoverDesc + "', createTime=" + createTime + ", modifyTime=" + modifyTime
                + ", bizStock=" + bizStock + ", vImgUrl='" + vImgUrl + "', labelList=" + labelList + ", itemCategory="
                + itemCategory + ", actualPrice=" + actualPrice + ", subtitle='" + subtitle + "', qrTitle='" + qrTitle
                + "', saveImg=" + saveImg + ", share=" + share + ", downloadVideo=" + downloadVideo + ", shareUrl='"
                + shareUrl + "', bizName='" + bizName + "', qrImg='" + qrImg + "', bizPrice='" + bizPrice
                + "', subjectId='" + subjectId + "', contentUrl='" + contentUrl + "', shareImg='" + shareImg
                + "', itemImgSmall='" + itemImgSmall + "', startTime=" + startTime + ", status=" + status
                + ", limitActivityId=" + limitActivityId + ", activityName='" + activityName + "', releaseTime="
                + releaseTime + ", endTime=" + endTime + ", currentTime=" + currentTime + ", videoUrl='" + videoUrl
                + "', minProfit=" + minProfit + ", canShare=" + canShare + ", itemChannel=" + itemChannel
                + ", itemVipPrice=" + itemVipPrice + ", taxPrice=" + taxPrice + ", groupAttendCount=" + groupAttendCount
                + ", packageType=" + packageType + "}";
    }
}
