/*
 * Bean for one recommendation text attached to an item. It holds ids, a description, the author's
 * name, a review status, a like count, a top flag, timestamps, and either images or a video with a
 * cover. Images are stored as one semicolon-separated string in imgs. getImgList derives the list
 * from that string on each call and reuses the same list object. Every other member is a plain
 * accessor.
 */
package com.prirarix.obleto.bo;

import com.prirarix.obleto.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemRecommTextBo extends BaseObject{
    private int textType;//图文类别：2：微信公众号图文，3：视频

    private int recId;//	int	是	图文id
    private int itemId;//  int	是	商品id
    private String recDesc;//	string	是	描述
    private int userId;//	int	是	推广员id
    private int recStatus;//	int	是	状态 0-审核中 1-通过
    private int likeCount;//	int	是	点赞数
    private int isTop;//		int	是	是否置顶
    private String imgs;//		string	是	图片列表
    private long createTime;//	bigint	是	创建时间
    private long modifyTime;//	bigint	是	修改时间
    private String userName;//名称
    /**
     * Reused by getImgList and rebuilt from imgs on every call, so entries added to the returned
     * list directly are lost on the next read.
     */
    private List<String> imgList=new ArrayList<String>();
    private String videoUrl;
    private String videoCoverImg;

    public void setTextType(int textType) {
        this.textType = textType;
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
        // Cleared first so repeated calls do not append duplicates; any list a caller got earlier
        // is this same object and changes with it.
        imgList.clear();
        // When StringUtils.isEmpty reports imgs empty, the cleared list is returned with no
        // entries.
        if(!StringUtils.isEmpty(imgs)){
            // The separator has no special regex meaning, and trailing empty pieces are dropped.
            // For example "a.jpg;b.jpg;" gives [a.jpg, b.jpg], while "a.jpg;;b.jpg" keeps an empty
            // string in the middle.
            String[] list=imgs.split(";");
            for(String src:list){
                imgList.add(src);
            }
        }
        return imgList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // imgList is printed as last filled by getImgList, not recomputed from imgs, and textType
        // is left out.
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
}
