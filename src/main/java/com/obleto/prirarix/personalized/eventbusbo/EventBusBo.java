/*
 * One mutable event object holding many independent refresh flags and ids. A sender sets only the
 * fields for its action, and receivers check the ones they care about. Any field left unset keeps
 * its default: false for the booleans, null for mAvatarUrl, 0 for most ints, and -1 for
 * mDislikeType, mAlbumId and mNoJoinIn. An unset id at 0 looks the same as a real id 0. The -1
 * defaults let receivers tell those three fields apart from a value that was explicitly set to 0.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class EventBusBo {
    /**
     * Stays null until setAvatarUrl is called; the accessors drop the m prefix.
     */
    private String mAvatarUrl;
    private boolean isRefreshYunBi;
    private boolean isRefreshTalent;
    /**
     * The explicit false matches the default a boolean field gets anyway.
     */
    private boolean isRefreshHeadImage = false;
    private boolean isRefreshPraise;
    private boolean isRefreshAttention;//刷新全部关注发现列表
    private boolean isRefreshUserAttention;//刷新用户关注列表状态
    private boolean isRefreshFoundMessageNum;//刷新其他地方发现消息小红点
    private boolean isRefreshCollect;
    private boolean isRefreshRecommendMargin;
    private boolean isRefreshEditMatter;  //编辑发现后是否刷新数据
    private boolean isRefreshDeleteItemMatter;
    private boolean isRefreshDeleteInterest;  //删除兴趣 删除用户等 pushrefresh 方式后是否刷新数据
    private boolean isRefreshDeleteWenAn;  //删除文案后是否刷新数据
    private boolean  isRefreshDeleteVideo; //删除视频后是否刷新数据
    private boolean  isRefreshDeleteReprint;//删除转载后是否刷新数据
    private boolean isHasRank;
    private boolean isHideReprintBubble;//隐藏转载气泡
    /**
     * Held as an int rather than a boolean, so senders and receivers must agree on what each
     * number means; it starts at 0.
     */
    private int isFocused;
    private int clickPosition;//点击第几个redpackage
    private int consumerId;//当前点击用户id
    private int labelId;//标签id
    /**
     * A separate field from labelId despite the same inline note; each has its own getter and
     * setter, and setting one leaves the other unchanged.
     */
    private int tabId;//标签id
    private int collectRecId;//收藏的相关数据模型id
    private int deleteRecId;//删除之后需要修改的数据id
    private int deleteReprintId;//删除之后需要修改的转载数据
    private int praiseRecId;//点赞id
    /**
     * Another int-valued flag that starts at 0 and is read through getIsReprinted.
     */
    private int isReprinted;//是否被转载
    /**
     * Starts at -1 rather than 0, so getDislikeType returns -1 until a sender sets a type.
     */
    private int mDislikeType = -1;//dislike类型
    /**
     * Also starts at -1, and getAlbumId returns that until setAlbumId is called.
     */
    private int mAlbumId = -1;//所属专辑的id
    /**
     * Starts at -1 until set; two getter names and two setter names all reach this one field.
     */
    private int mNoJoinIn = -1;//dislike不参与推荐列表
    private int mPraiseRecId;

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public boolean isRefreshCollect() {
        return isRefreshCollect;
    }

    public void setRefreshCollect(boolean refreshCollect) {
        isRefreshCollect = refreshCollect;
    }

    public int getCollectRecId() {
        return collectRecId;
    }

    public void setCollectRecId(int collectRecId) {
        this.collectRecId = collectRecId;
    }

    public int getPraiseRecId() {
        return praiseRecId;
    }

    public void setPraiseRecId(int praiseRecId) {
        this.praiseRecId = praiseRecId;
    }

    public boolean isRefreshPraise() {
        return isRefreshPraise;
    }

    public void setRefreshPraise(boolean refreshPraise) {
        isRefreshPraise = refreshPraise;
    }

    public boolean isRefreshUserAttention() {
        return isRefreshUserAttention;
    }

    public void setRefreshUserAttention(boolean refreshUserAttention) {
        isRefreshUserAttention = refreshUserAttention;
    }

    public boolean isHasRank() {
        return isHasRank;
    }

    public void setHasRank(boolean hasRank) {
        isHasRank = hasRank;
    }

    /**
     * Returns 0 when the sender never set a position, the same as an explicit 0.
     */
    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Returns the mAvatarUrl field, which is null unless a sender set it.
     */
    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public boolean isRefreshYunBi() {
        return isRefreshYunBi;
    }

    public void setRefreshYunBi(boolean refreshYunBi) {
        isRefreshYunBi = refreshYunBi;
    }

    public boolean isRefreshTalent() {
        return isRefreshTalent;
    }

    public void setRefreshTalent(boolean refreshTalent) {
        isRefreshTalent = refreshTalent;
    }

    public boolean isHideReprintBubble() {
        return isHideReprintBubble;
    }

    public void setHideReprintBubble(boolean hideReprintBubble) {
        isHideReprintBubble = hideReprintBubble;
    }

    /**
     * Returns false unless setRefreshHeadImage(true) was called on this instance.
     */
    public boolean isRefreshHeadImage() {
        return isRefreshHeadImage;
    }

    public void setRefreshHeadImage(boolean refreshHeadImage) {
        isRefreshHeadImage = refreshHeadImage;
    }

    public boolean isRefreshAttention() {
        return isRefreshAttention;
    }

    public void setRefreshAttention(boolean refreshAttention) {
        isRefreshAttention = refreshAttention;
    }

    /**
     * Returns 0 when no consumer id was set; reading an unset field gives no error.
     */
    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public boolean isRefreshRecommendMargin() {
        return isRefreshRecommendMargin;
    }

    public void setRefreshRecommendMargin(boolean refreshRecommendMargin) {
        isRefreshRecommendMargin = refreshRecommendMargin;
    }

    /**
     * Returns 0 until setDeleteRecId is called, so receivers that act on deletes should also check
     * the matching refresh flag.
     */
    public int getDeleteRecId() {
        return deleteRecId;
    }

    public void setDeleteRecId(int deleteRecId) {
        this.deleteRecId = deleteRecId;
    }

    public int getDeleteReprintId() {
        return deleteReprintId;
    }

    public void setDeleteReprintId(int deleteReprintId) {
        this.deleteReprintId = deleteReprintId;
    }

    public boolean isRefreshFoundMessageNum() {
        return isRefreshFoundMessageNum;
    }

    public void setRefreshFoundMessageNum(boolean refreshFoundMessageNum) {
        isRefreshFoundMessageNum = refreshFoundMessageNum;
    }

    public boolean isRefreshEditMatter() {
        return isRefreshEditMatter;
    }

    public void setRefreshEditMatter(boolean refreshEditMatter) {
        isRefreshEditMatter = refreshEditMatter;
    }

    public boolean isRefreshDeleteItemMatter() {
        return isRefreshDeleteItemMatter;
    }

    public void setRefreshDeleteItemMatter(boolean refreshDeleteItemMatter) {
        isRefreshDeleteItemMatter = refreshDeleteItemMatter;
    }

    public boolean isRefreshDeleteInterest() {
        return isRefreshDeleteInterest;
    }

    public void setRefreshDeleteInterest(boolean refreshDeleteInterest) {
        isRefreshDeleteInterest = refreshDeleteInterest;
    }

    public boolean isRefreshDeleteWenAn() {
        return isRefreshDeleteWenAn;
    }

    public void setRefreshDeleteWenAn(boolean refreshDeleteWenAn) {
        isRefreshDeleteWenAn = refreshDeleteWenAn;
    }

    public boolean isRefreshDeleteVideo() {
        return isRefreshDeleteVideo;
    }

    public void setRefreshDeleteVideo(boolean refreshDeleteVideo) {
        isRefreshDeleteVideo = refreshDeleteVideo;
    }

    public boolean isRefreshDeleteReprint() {
        return isRefreshDeleteReprint;
    }

    public void setRefreshDeleteReprint(boolean refreshDeleteReprint) {
        isRefreshDeleteReprint = refreshDeleteReprint;
    }

    public int getIsReprinted() {
        return isReprinted;
    }

    public void setIsReprinted(int isReprinted) {
        this.isReprinted = isReprinted;
    }

    /**
     * Returns the raw int; nothing here turns it into a boolean.
     */
    public int getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    /**
     * Returns -1 when no dislike type was set.
     */
    public int getDislikeType() {
        return mDislikeType;
    }

    public void setDislikeType(int dislikeType) {
        mDislikeType = dislikeType;
    }

    public int getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(int albumId) {
        mAlbumId = albumId;
    }
    /**
     * Returns the same mNoJoinIn value as getNoJoinIn, so callers may use either name.
     */
    public int getmNoJoinIn() {
        return mNoJoinIn;
    }

    public int getNoJoinIn() {
        return mNoJoinIn;
    }
    /**
     * Writes the same field as setNoJoinIn; whichever setter runs last decides the value both
     * getters return.
     */
    public void setmNoJoinIn(int mNoJoinIn) {
        this.mNoJoinIn = mNoJoinIn;
    }

    public void setNoJoinIn(int noJoinIn) {
        mNoJoinIn = noJoinIn;
    }
}
