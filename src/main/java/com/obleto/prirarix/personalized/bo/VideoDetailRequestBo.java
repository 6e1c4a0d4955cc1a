/*
 * Carries the parameters of a video detail request in mutable fields, filled either through plain
 * setters or through the nested builder. The builder holds one instance, forwards each chained
 * call to that instance's setter and returns itself, and create() hands back that same instance.
 * Unset identifier fields keep -1, pageIndex keeps 0, queryType keeps 1 and isRefresh keeps true;
 * the rest take Java defaults. No setter checks its argument, so any int or null string is stored
 * as given.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 *  请求bo
 */
public class VideoDetailRequestBo implements Serializable {

    /**
     * -1 stays in place until setQueryChannel runs; nothing in this class reads or interprets the
     * value, so what -1 means is decided by the code that consumes the request.
     */
    private int queryChannel = -1;
    //请求类型，默认1
    private int queryType = 1;
    //视频ID
    private int recId = -1;
    //列表页面索引
    private int pageIndex = 0;


    /**
     * itemId, version and every id from here down to musicId share the -1 default, so a builder
     * that skips their setters still yields -1 for each of them.
     */
    private int itemId = -1;

    private int version = -1;
    //标签id
    private int labelId = -1;
    //视频发布者consumerId
    private int consumerId = -1;
    //视频原始recId
    private int reprintId = -1;

    /**
     * isShowHot is an int, not a boolean, and starts at -1, so it can hold -1 when never set as
     * well as any value a caller passes.
     */
    private int isShowHot = -1;

    private int selectedColumnId = -1;

    private int communityId = -1;

    private int albumId = -1;

    private int musicId = -1;

    public static final int EXTERNAL_VIDEO = 4;


    /**
     * From here on fields have no initializer: ints start at 0 and strings at null, so unlike the
     * fields above, categoryId or curPosition read 0 when never set.
     */
    private String videoCoverImg;
    private int categoryId;
    private int isNew;
    private int curPosition;
    /**
     * Starts true, so a request built without setRefresh reports isRefresh() as true; only
     * setRefresh(false) turns it off.
     */
    private boolean isRefresh = true;
    private String playUrl;
    private int textType;
    private int imgWidth;
    private int imgHeight;
    private int fromPage;


    private boolean mIsFromRecruitPackage;


    /**
     * Passes null so the builder constructor makes a fresh instance; each call therefore starts
     * from the defaults above and shares nothing with earlier builders.
     */
    public static VideoDetailBuilder createBuilder() {
        return new VideoDetailBuilder(null);
    }


    /**
     * Fluent wrapper around one VideoDetailRequestBo; every setter returns the builder so calls
     * chain, e.g. createBuilder().setRecId(5).setPageIndex(2).create() yields recId 5, pageIndex 2
     * and every other field at its default.
     */
    public static class VideoDetailBuilder {
        private VideoDetailRequestBo mBo;

        /**
         * Null creates a new instance; a non-null argument is wrapped as is, not copied, so
         * chained setters write straight into the caller's object, which sees the changes without
         * calling create().
         */
        public VideoDetailBuilder(VideoDetailRequestBo mBo) {
            if (mBo == null) {
                this.mBo = new VideoDetailRequestBo();
            } else {
                this.mBo = mBo;
            }
        }

        /**
         * Returns the wrapped instance itself, not a snapshot; calling create() twice gives the
         * same object, and setters called on the builder afterwards still change it.
         */
        public VideoDetailRequestBo create() {
            return mBo;
        }

        /**
         * Each setter below calls the matching setter on mBo and returns this; call order only
         * matters when one field is set twice, in which case the last value wins.
         */
        public VideoDetailBuilder setVideoCoverImg(String coverImg) {
            mBo.setVideoCoverImg(coverImg);
            return this;
        }

        public VideoDetailBuilder setQueryChannel(int queryChannel) {
            mBo.setQueryChannel(queryChannel);
            return this;
        }


        public VideoDetailBuilder setQueryType(int queryType) {
            mBo.setQueryType(queryType);
            return this;
        }


        public VideoDetailBuilder setRecId(int recId) {
            mBo.setRecId(recId);
            return this;
        }


        public VideoDetailBuilder setPageIndex(int pageIndex) {
            mBo.setPageIndex(pageIndex);
            return this;
        }


        public VideoDetailBuilder setVersion(int version) {
            mBo.setVersion(version);
            return this;
        }


        public VideoDetailBuilder setConsumerId(int consumerId) {
            mBo.setConsumerId(consumerId);
            return this;
        }


        /**
         * The qualified return type names the same nested builder class, so chaining works exactly
         * as for the other setters.
         */
        public VideoDetailRequestBo.VideoDetailBuilder setReprintId(int reprintId) {
            mBo.setReprintId(reprintId);
            return this;
        }


        public VideoDetailBuilder setLabelId(int labelId) {
            mBo.setLabelId(labelId);
            return this;
        }

        public VideoDetailBuilder setCategoryId(int categoryId) {
            mBo.setCategoryId(categoryId);
            return this;
        }

        public VideoDetailBuilder setIsNew(int isNew) {
            mBo.setIsNew(isNew);
            return this;
        }

        public VideoDetailBuilder setCurPosition(int curPosition) {
            mBo.setCurPosition(curPosition);
            return this;
        }

        public VideoDetailBuilder setPlayUrl(String playUrl) {
            mBo.setPlayUrl(playUrl);
            return this;
        }

        public VideoDetailBuilder setItemId(int itemId) {
            mBo.setItemId(itemId);
            return this;
        }

        /**
         * Forwards to setRefresh, overriding the true default; the matching getter is isRefresh().
         */
        public VideoDetailBuilder setRefresh(boolean isRefresh) {
            mBo.setRefresh(isRefresh);
            return this;
        }

        public VideoDetailBuilder setTextType(int textType) {
            mBo.setTextType(textType);
            return this;
        }

        public VideoDetailBuilder setImgWidth(int imgWidth) {
            mBo.setImgWidth(imgWidth);
            return this;
        }

        public VideoDetailBuilder setImgHeight(int imgHeight) {
            mBo.setImgHeight(imgHeight);
            return this;
        }

        public VideoDetailBuilder setFromPage(int fromPage) {
            mBo.setFromPage(fromPage);
            return this;
        }

        public VideoDetailBuilder setSelectedColumnId(int selectedColumnId) {
            mBo.setSelectedColumnId(selectedColumnId);
            return this;
        }

        public VideoDetailBuilder setCommunityId(int communityId) {
            mBo.setCommunityId(communityId);
            return this;
        }

        public VideoDetailBuilder setIsShowHot(int isShowHot) {
            mBo.setIsShowHot(isShowHot);
            return this;
        }

        public VideoDetailBuilder setAlbumId(int albumId) {
            mBo.setAlbumId(albumId);
            return this;
        }

        public VideoDetailBuilder setMusicId(int musicId) {
            mBo.setMusicId(musicId);
            return this;
        }

        /**
         * Sets the flag read by getIsFromRecruitPackage; it stays false when this is never called.
         */
        public VideoDetailBuilder setIsFromRecruitPackage(boolean isFromRecruitPackage) {
            mBo.setIsFromRecruitPackage(isFromRecruitPackage);
            return this;
        }

    }


    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }


    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }


    public int getQueryChannel() {
        return queryChannel;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }


    public int getReprintId() {
        return reprintId;
    }

    public void setReprintId(int reprintId) {
        this.reprintId = reprintId;
    }


    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }


    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }


    public int getFromPage() {
        return fromPage;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public int getSelectedColumnId() {
        return selectedColumnId;
    }

    public void setSelectedColumnId(int selectedColumnId) {
        this.selectedColumnId = selectedColumnId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getIsShowHot() {
        return isShowHot;
    }

    public void setIsShowHot(int isShowHot) {
        this.isShowHot = isShowHot;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    /**
     * This boolean getter uses the get prefix, unlike isRefresh(), so code that looks it up by
     * name must use getIsFromRecruitPackage.
     */
    public boolean getIsFromRecruitPackage() {
        return mIsFromRecruitPackage;
    }

    public void setIsFromRecruitPackage(final boolean mIsFromRecruitPackage) {
        this.mIsFromRecruitPackage = mIsFromRecruitPackage;
    }
}
