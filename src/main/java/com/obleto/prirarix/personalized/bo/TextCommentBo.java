/*
 * Holds one comment or reply for a comment list, with its author, reply target, praise and hide
 * state, and a list of replies of the same type, so a first-level comment can carry its replies as
 * children. A list adapter reads getItemType, which comes from commentType, to choose a layout.
 * Data binding observes isHide, isPraise and praiseCount, whose setters notify bound views. The
 * nickname helpers add the author label when two id fields match, and isMyComment checks the
 * comment against the current user id from BoHelp.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.databinding.Bindable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.obleto.prirarix.personalized.BR;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;

import java.io.Serializable;
import java.util.List;

/**
 * 评论的bo，有些参数没用到，但还是保留了下来，方便以后用到的时候查找。
 */
public class TextCommentBo extends ObservableExpandableItem<TextCommentBo> implements MultiItemEntity, Serializable {

    //评论类型，0第一级评论，1回复第一级评论，2回复回复
    public static final int COMMENT_TYPE_FIRST_LEVEL = 0;
    public static final int COMMENT_TYPE_REPLY_FIRST = 1;
    public static final int COMMENT_TYPE_REPLY_REPLY = 2;

    public static final int IS_HIDE_NORMAL = 0;//未隐藏
    public static final int IS_HIDE_HIDE = 1;//普通用户隐藏
    public static final int IS_HIDE_DELETE = 2;//管理员隐藏

    //作者标识文本
    public static final String AUTHOR_TEXT = Cxt.getStr(R.string.comment_author);

    private int commentId;//int	评论ID

    private String headImg;//头像

    private String nickName; //用户昵称
    /**
     * getItemType reads only this field, so it decides the list layout: 0 maps to item type 0,
     * anything else to 1.
     */
    private int commentType;//int	评论类型 0:第一级评论 1:回复第一级评论 2:回复回复

    private String commentContent;//评论内容
    /**
     * Stored as sent and returned by getIsAuthor; the boolean isAuthor() does not read it and
     * compares consumerId with commentConsumerId instead.
     */
    private int isAuthor;//当前用户是否为第一级评论的作者  1:是 0:否

    private int isAuthorReply;//是否是主贴作者对二级评论进行回复

    private int praiseCount;//点赞总数
    /**
     * Compared with consumerId by isAuthor() and with the current user's id by isMyComment().
     */
    private int commentConsumerId;//int	当前评论所属的ConsumerId

    private int parentId;//int	父级ID
    private int recId;//int	推荐ID 用户区分是属于哪一条热门推荐，需要和recommendId模块进行关联

    /**
     * Compared with commentConsumerId in isAuthor() and with repliedConsumerId in isReplyAuthor().
     */
    private int consumerId;//评论所属用户id;
    private int repliedConsumerId;//被回复用户id(commentType为1，只有commentConsumerId)

    private String repliedNickName;//被回复用户昵称(commentType为1，只有commentConsumerId)
    /**
     * May be null when never set; the setter stores the caller's list itself, so later changes to
     * that list show here and in toString.
     */
    private List<TextCommentBo> repliedList;//回复一级评论列表

    private long createTime;//创建时间
    private int repliedCount;//回复总数

    private String vImgUrl;
    private int isHide;//当前评论的隐藏状态，见IS_HIDE_*
    private int isPraise;//当前用户是否点赞 1:是 0:否

    /**
     * Set only through the two-argument constructor and returned by getLevel; it stays 0 when the
     * no-argument constructor is used.
     */
    private int level;//树结构的等级
    /**
     * Set by the two-argument constructor and printed in toString; getItemType computes its result
     * from commentType instead of returning this field.
     */
    private int itemType;

    private int recommendationType;//帖子类型 0文章 1主题 2妙店汇
    private int textType;//文章类型 1原创 2转发 3同步 4PGC
    private int commentSource;//评论来源：0主贴，1素材贴

    private long modifyTime;//修改时间毫秒
    private int count;//热门评论总数

    /**
     * Leaves every int field 0, so commentType reads as COMMENT_TYPE_FIRST_LEVEL and isHide as
     * IS_HIDE_NORMAL until set.
     */
    public TextCommentBo(){
    }

    /**
     * Sets only the tree level and itemType; commentType is still 0 here, so getItemType returns 0
     * until setCommentType changes it.
     */
    public TextCommentBo(int itemType, int level) {
        this.level = level;
        this.itemType = itemType;
    }

    public int getCommentConsumerId() {
        return commentConsumerId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getCommentSource() {
        return commentSource;
    }

    public int getCommentType() {
        return commentType;
    }

    /**
     * 评论作者处理
     *
     * @return
     */
    public String getCommentUserNickName() {
        // Appends AUTHOR_TEXT, read once from resources when the class is loaded, when isAuthor()
        // holds. For example, consumerId 7 and commentConsumerId 7 give the nickname followed by
        // the label, while 7 and 8 give the nickname alone. A null nickName becomes the text null
        // through string concatenation.
        return nickName + (isAuthor() ? AUTHOR_TEXT : "");
    }

    public int getConsumerId() {
        return consumerId;
    }

    public int getCount() {
        return count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getIsAuthorReply() {
        return isAuthorReply;
    }

    @Bindable
    public int getIsHide() {
        return isHide;
    }

    /**
     * Generates BR.isPraise, which setIsPraise uses to refresh views bound to this getter.
     */
    @Bindable
    public int getIsPraise() {
        return isPraise;
    }

    @Override
    public int getItemType() {
        // Example: COMMENT_TYPE_REPLY_FIRST (1) and COMMENT_TYPE_REPLY_REPLY (2) both give 1, so
        // both kinds of reply share one layout; an unexpected value such as 5 also gives 1.
        return commentType == COMMENT_TYPE_FIRST_LEVEL ? 0 : 1;
    }

    @Override
    public int getLevel() {
        // Returns the tree level given to the two-argument constructor, overriding the inherited
        // accessor.
        return level;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getParentId() {
        return parentId;
    }

    @Bindable
    public int getPraiseCount() {
        return praiseCount;
    }

    public int getRecId() {
        return recId;
    }

    public int getRecommendationType() {
        return recommendationType;
    }

    public int getRepliedConsumerId() {
        return repliedConsumerId;
    }

    public int getRepliedCount() {
        return repliedCount;
    }

    /**
     * Returns the stored list itself, possibly null, so callers must check it before iterating.
     */
    public List<TextCommentBo> getRepliedList() {
        return repliedList;
    }

    public String getRepliedNickName() {
        return repliedNickName;
    }

    /**
     * 作者处理
     *
     * @return
     */
    public String getRepliedUserNickName() {
        // Same pattern as getCommentUserNickName but keyed on isReplyAuthor(): the label is added
        // when consumerId equals repliedConsumerId, and a null repliedNickName prints as null.
        return repliedNickName + (isReplyAuthor() ? AUTHOR_TEXT : "");
    }

    public int getTextType() {
        return textType;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }

    public boolean isAuthor() {
        // Both ids default to 0, so an object with neither one set counts as author here.
        return consumerId == commentConsumerId;
    }

    /**
     * 判断是不是自己的评论
     *
     * @return
     */
    public boolean isMyComment() {
        // Reads the current user id from the BoHelp singleton on every call, so the answer follows
        // whatever id it holds at that moment; only commentConsumerId is compared, not consumerId.
        return commentConsumerId == BoHelp.getInstance().getConsumerId();
    }

    public boolean isReplyAuthor() {
        // With repliedConsumerId unset (0), this is true only when consumerId is also 0.
        return consumerId == repliedConsumerId;
    }

    public void setCommentConsumerId(int commentConsumerId) {
        this.commentConsumerId = commentConsumerId;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentSource(int commentSource) {
        this.commentSource = commentSource;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public void setIsAuthorReply(int isAuthorReply) {
        this.isAuthorReply = isAuthorReply;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
        // Comes after the assignment so observers that call getIsHide during the notification see
        // the new value.
        notifyPropertyChanged(BR.isHide);
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
        // Notifies views bound to getIsPraise. praiseCount is not touched, so a praise toggle
        // leaves the shown count unchanged until setPraiseCount is also called.
        notifyPropertyChanged(BR.isPraise);
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
        // Fires BR.praiseCount after the store. Only this setter, setIsHide and setIsPraise
        // notify, so views bound to any other field do not refresh when it changes.
        notifyPropertyChanged(BR.praiseCount);
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public void setRepliedConsumerId(int repliedConsumerId) {
        this.repliedConsumerId = repliedConsumerId;
    }

    public void setRepliedCount(int repliedCount) {
        this.repliedCount = repliedCount;
    }

    public void setRepliedList(List<TextCommentBo> repliedList) {
        this.repliedList = repliedList;
    }

    public void setRepliedNickName(String repliedNickName) {
        this.repliedNickName = repliedNickName;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setVImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    @Override
    public String toString() {
        // Nests each reply's own toString through repliedList; commentSource, isAuthor,
        // isAuthorReply, modifyTime and count are not printed.
        return "TextCommentBo{" +
                "commentId=" + commentId +
                ", recId=" + recId +
                ", consumerId=" + consumerId +
                ", nickName='" + nickName + '\'' +
                ", headImg='" + headImg + '\'' +
                ", commentType=" + commentType +
                ", commentContent='" + commentContent + '\'' +
                ", praiseCount=" + praiseCount +
                ", commentConsumerId=" + commentConsumerId +
                ", parentId=" + parentId +
                ", repliedConsumerId=" + repliedConsumerId +
                ", repliedNickName='" + repliedNickName + '\'' +
                ", repliedList=" + repliedList +
                ", createTime=" + createTime +
                ", repliedCount=" + repliedCount +
                ", vImgUrl='" + vImgUrl + '\'' +
                ", isPraise=" + isPraise +
                ", isHide=" + isHide +
                ", level=" + level +
                ", itemType=" + itemType +
                ", recommendationType=" + recommendationType +
                ", textType=" + textType +
                '}';
    }
}
