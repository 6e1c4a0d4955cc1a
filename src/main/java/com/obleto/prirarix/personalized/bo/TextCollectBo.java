/*
 * Holds a response whose single DataBean groups user text entries: two lists of UserTextBo,
 * collectList and userTextList, plus a total count and a minimum profit. CollectListBean, nested
 * in DataBean, is a flat record for one entry with item, author, media and sharing fields, while
 * the DataBean lists are typed as UserTextBo. All state is set through setters and read back
 * through getters with no checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class TextCollectBo extends BaseYJBo{
    /**
     * Null until setData runs, so calling getData().getCollectList() on an instance that was never
     * filled throws NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * collectList and userTextList are independent lists of the same element type. Nothing
         * here keeps them in step or checks for duplicates between them.
         */
        private List<UserTextBo> collectList;
        /**
         * Separate from CollectListBean.minProfit; setting one does not change the other.
         */
        private double minProfit;
        /**
         * Stored apart from the lists, so it can differ from collectList.size() or
         * userTextList.size(); no method reconciles them.
         */
        private int totalCount;
        private List<UserTextBo> userTextList;

        public List<UserTextBo> getCollectList() {
            return collectList;
        }

        public double getMinProfit() {
            return minProfit;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<UserTextBo> getUserTextList() {
            return userTextList;
        }

        /**
         * Stores the caller's list reference, so later changes to that list are seen through
         * getCollectList.
         */
        public void setCollectList(List<UserTextBo> collectList) {
            this.collectList = collectList;
        }

        public void setMinProfit(double minProfit) {
            this.minProfit = minProfit;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setUserTextList(List<UserTextBo> userTextList) {
            this.userTextList = userTextList;
        }

        /**
         * Every field starts at its Java default (null, 0 or 0L) and changes only through its own
         * setter; no method combines fields.
         */
        public static class CollectListBean {

            /**
             * Kept as text while minProfit is a double, so the two values need different handling
             * before they can be compared.
             */
            private String bizPrice;
            /**
             * createTime and modifyTime are longs with no unit or ordering check here, so
             * modifyTime may be set earlier than createTime.
             */
            private long createTime;
            /**
             * downloadVideo, saveImg and share are ints rather than booleans, so any int, not just
             * 0 or 1, can be stored.
             */
            private int downloadVideo;
            private String headImg;
            private int id;
            /**
             * imgList and labelList are null until set, so callers iterating them need a null
             * check.
             */
            private List<String> imgList;
            private int itemId;
            private String itemImgSmall;
            private String itemName;
            private int itemType;
            private List<LabelBo> labelList;
            private int limitActivityId;
            private double minProfit;
            private long modifyTime;
            private String nickName;
            private String qrImg;
            private String recDesc;
            private int recId;
            private int recUserId;
            private int saveImg;
            private int share;
            private String textCoverImg;
            private int textType;
            private int userId;
            private String vImgUrl;
            private String videoCoverImg;
            private String videoUrl;

            public String getBizPrice() {
                return bizPrice;
            }

            public void setBizPrice(String bizPrice) {
                this.bizPrice = bizPrice;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getDownloadVideo() {
                return downloadVideo;
            }

            public void setDownloadVideo(int downloadVideo) {
                this.downloadVideo = downloadVideo;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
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

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getLimitActivityId() {
                return limitActivityId;
            }

            public void setLimitActivityId(int limitActivityId) {
                this.limitActivityId = limitActivityId;
            }

            public double getMinProfit() {
                return minProfit;
            }

            public void setMinProfit(double minProfit) {
                this.minProfit = minProfit;
            }

            public long getModifyTime() {
                return modifyTime;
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

            public String getQrImg() {
                return qrImg;
            }

            public void setQrImg(String qrImg) {
                this.qrImg = qrImg;
            }

            public String getRecDesc() {
                return recDesc;
            }

            public void setRecDesc(String recDesc) {
                this.recDesc = recDesc;
            }

            public int getRecId() {
                return recId;
            }

            public void setRecId(int recId) {
                this.recId = recId;
            }

            public int getRecUserId() {
                return recUserId;
            }

            public void setRecUserId(int recUserId) {
                this.recUserId = recUserId;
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

            public String getTextCoverImg() {
                return textCoverImg;
            }

            public void setTextCoverImg(String textCoverImg) {
                this.textCoverImg = textCoverImg;
            }

            public int getTextType() {
                return textType;
            }

            public void setTextType(int textType) {
                this.textType = textType;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Keeps the lowercase v. Under JavaBeans naming, getvImgUrl maps to the property
             * vImgUrl, while getVImgUrl would map to VImgUrl, because a name whose first two
             * letters are capitals is not decapitalized.
             */
            public String getvImgUrl() {
                return vImgUrl;
            }

            public void setvImgUrl(String vImgUrl) {
                this.vImgUrl = vImgUrl;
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

            public  List<LabelBo> getLabelList() {
                return labelList;
            }

            public void setLabelList(List<LabelBo> labelList) {
                this.labelList = labelList;
            }
        }
    }
}
