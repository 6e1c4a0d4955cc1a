/*
 * Carries one recommendation text entry for an item, extending BaseYJBo: ids, status and like
 * counts, the text itself, image and video links, per-entry switches for saving, sharing and
 * downloading, and details of the user the entry was shared from. Images arrive as one
 * semicolon-separated string in imgs, which getImgList splits on each call into a list that the
 * object owns and reuses. toString reports the core fields and the derived image list but leaves
 * out the switches, the V-mark and the origin fields.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class ItemRecommTextBo extends BaseYJBo
{
    /**
     * Ids and counters are ints that default to 0, and nothing here checks ranges, so a negative
     * likeCount is stored as given.
     */
    private int recId;
    private int itemId;
    private String recDesc;
    private int userId;
    private int recStatus;
    private int likeCount;
    private int isTop;
    /**
     * Semicolon-separated image addresses; imgList is derived from this string and is not kept in
     * sync until getImgList runs.
     */
    private String imgs;
    private long createTime;
    private long modifyTime;
    private String userName;//昵称
    /**
     * Created once with the object and reused; getImgList clears and refills this same instance,
     * so a list obtained earlier changes on the next call.
     */
    private List<String> imgList = new ArrayList<>();
    private String videoUrl;//视频地址
    private String videoCoverImg;//视频封面图
    private String vImgUrl;//V标,个人标识
    private int textType;//图文类型
    /**
     * The three switches are plain ints that are interpreted elsewhere, if at all, and read 0 when
     * unset.
     */
    private int saveImg;//保存图片开关
    private int share;//分享图片开关
    private int downloadVideo;//视频下载开关

    /**
     * The accessors keep the field's lowercase v, which fixes the bean property name derived from
     * them; renaming them changes that name.
     */
    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getSaveImg() {
        return saveImg;
    }

    public void setSaveImg(int saveImg) {
        this.saveImg = saveImg;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getDownloadVideo() {
        return downloadVideo;
    }

    public void setDownloadVideo(int downloadVideo) {
        this.downloadVideo = downloadVideo;
    }

    public int getTextType() {
        return textType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getRecDesc() {
        return recDesc;
    }

    public void setRecDesc(String recDesc) {
        this.recDesc = recDesc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRecStatus() {
        return recStatus;
    }

    public void setRecStatus(int recStatus) {
        this.recStatus = recStatus;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public List<String> getImgList() {
        // Clearing first stops repeated calls from appending the images again: two calls with imgs
        // "a;b" give [a, b] each time, not [a, b, a, b].
        imgList.clear();
        // Splitting only runs when StringUtils.isNullOrEmpty(imgs) is false. Otherwise the list is returned
        // empty.
        if(!StringUtils.isNullOrEmpty(imgs)){
            // String.split treats ";" as a regex and drops trailing empty pieces, so "a;;b;"
            // yields [a, , b]: an empty middle entry stays in the list while a trailing separator
            // adds nothing.
            String[] split = imgs.split(";");
            for (String s : split) {
                imgList.add(s);
            }
        }
        // Returns the internal list itself rather than a copy, so a caller's edits last only until
        // the next call clears them.
        return imgList;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Reads imgList directly without re-splitting imgs, so it prints whatever the last
        // getImgList call left, which is [] if getImgList was never called.
        return "ItemRecommTextBo{" +
                "recId=" + recId +
                ", itemId=" + itemId +
                ", recDesc='" + recDesc + '\'' +
                ", userId=" + userId +
                ", recStatus=" + recStatus +
                ", likeCount=" + likeCount +
                ", isTop=" + isTop +
                ", imgs='" + imgs + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", userName='" + userName + '\'' +
                ", imgList=" + imgList +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoCoverImg='" + videoCoverImg + '\'' +
                '}';
    }

    /**
     * These are declared after toString but are ordinary fields of the same object, defaulting to
     * null or 0 until set.
     */
    private String originHeadImg;//用户分享头像
    private String originNickName;//用户分享昵称
    private int originUserId;//用户分享id
    private String originUserName;//用户分享名称
    private String originUserTel;//用户分享手机号码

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

    public int getOriginUserId() {
        return originUserId;
    }

    public void setOriginUserId(int originUserId) {
        this.originUserId = originUserId;
    }

    public String getOriginUserName() {
        return originUserName;
    }

    public void setOriginUserName(String originUserName) {
        this.originUserName = originUserName;
    }

    public String getOriginUserTel() {
        return originUserTel;
    }

    public void setOriginUserTel(String originUserTel) {
        this.originUserTel = originUserTel;
    }
}
