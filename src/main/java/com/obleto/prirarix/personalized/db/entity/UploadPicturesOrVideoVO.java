/*
 * Describes one image or video post as an ORMLite row in table YJFILEWENAN: a text field (witer),
 * local and server-returned media paths, ids for album, items, labels, music and orders, video
 * format data, and several integer status and flag columns. Annotated fields are persisted, while
 * sortIndex, localStatus, itemCountLimit and uploadType exist only in memory. setWiter URL-encodes
 * the text and getWiter decodes it, so the column keeps the encoded form. The image flag is stored
 * as an int but read and written as a Boolean, and getServiceimgurl never returns null.
 */
package com.obleto.prirarix.personalized.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.obleto.prirarix.base.db.DBBaseYJVO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

@DatabaseTable(tableName = "YJFILEWENAN")
public class UploadPicturesOrVideoVO extends DBBaseYJVO {

    private static final long serialVersionUID = -1648738718598222169L;

    /**
     * Key generated by the database on insert; setFid lets code assign it, for example before
     * updating an existing row.
     */
    @DatabaseField(columnName = "FID", generatedId = true)
    private int Fid;  //主键

    /**
     * Public and not annotated, so ORMLite does not store it; an object loaded from the table
     * starts with 0 here.
     */
    public int sortIndex;

    /**
     * Holds the URLEncoder output from setWiter rather than the text as given; read it through
     * getWiter to get the decoded form.
     */
    @DatabaseField(columnName = "WITER")
    private String witer;

    @DatabaseField(columnName = "IMGURL")
    private String imgurl;//图片

    @DatabaseField(columnName = "SERVICE_IMGURL")
    private String serviceimgurl;//服务端返回的图片地址

    @DatabaseField(columnName = "VIDEOURL")
    private String videourl;//视频

    @DatabaseField(columnName = "SERVICE_VIDEOURL")
    private String servicevideourl;//服务端返回的视频地址

    @DatabaseField(columnName = "ALBUMID")
    private String albumId;

    @DatabaseField(columnName = "FIRSTPAGETIMEMS")
    private long firstPageTimeMs;

    @DatabaseField(columnName = "LABELIDNEW")
    private String labelIdNew;

    @DatabaseField(columnName = "MORE_ITEMID")
    private String moreItemId;

    @DatabaseField(columnName = "MORE_LABELID")
    private String moreLabelId;

    @DatabaseField(columnName = "MUSICID")
    private int musicId;

    @DatabaseField(columnName = "ORDERID")
    private String orderId;

    @DatabaseField(columnName = "PLAYTIME")
    private double playTime;

    @DatabaseField(columnName = "RECID")
    private int recId;

    @DatabaseField(columnName = "RECOMMENDATION_TYPE")
    private int recommendationType;

    @DatabaseField(columnName = "VISIBLE")
    private int visible;

    /**
     * Stored as 1 or 0 through setIsimgurl(Boolean); getIsimgurl turns it back into a Boolean.
     */
    @DatabaseField(columnName = "ISIMGURL")
    private int isimgurl;

    @DatabaseField(columnName = "SHOPID")
    private int shopid;

    @DatabaseField(columnName = "SHOWTYPEID")
    private int showTypeId;

    @DatabaseField(columnName = "ITEMID")
    private int itemid;

    @DatabaseField(columnName = "UPLOADVALUE")
    private int uploadvalue;

    @DatabaseField(columnName = "VIDEOUPLOADVALSTATUS")
    private int videouploadvalstatus;

    @DatabaseField(columnName = "IMGUPLOADVALSTATUS")
    private int imguploadvalstatus;

    @DatabaseField(columnName = "ISEDIT")
    private int isEdit;

    /**
     * A long, so file sizes above the int limit of 2147483647 bytes (about 2 GB) still fit.
     */
    @DatabaseField(columnName = "FILESIZE")
    private long fileSize;

    @DatabaseField(columnName = "EDITWENANTYPE")
    private int editWenAnType;

    @DatabaseField(columnName = "FRAMERATE")
    private int frameRate;  //帧速

    @DatabaseField(columnName = "BITRATE")
    private int bitrate;   //码率

    @DatabaseField(columnName = "YJSERVER")
    private  int yjserver;

    @DatabaseField(columnName = "VIDEOWIDTH")
    private int videoWidth;

    @DatabaseField(columnName = "VIDEOHEIGHT")
    private int videoHeight;

    @DatabaseField(columnName = "ISSUPPORT")
    private int isSupport;


    @DatabaseField(columnName = "VIDEOID")
    private String videoId;

    @DatabaseField(columnName = "LABELID")
    private int labelid;

    @DatabaseField(columnName = "FROMPAGE")
    private String fromPage;

    @DatabaseField(columnName = "SYNCRECID")
    private int syncRecId;

    @DatabaseField(columnName = "SYNCTIPS")
    private int syncTips;


    @DatabaseField(columnName = "BUSINESS_TYPE")
    private int businessType;

    /**
     * Public, not annotated and therefore not stored; every new or loaded object starts at 0, and
     * it can be changed directly or through setLocalStatus.
     */
    public int localStatus = 0;

    /**
     * Not database columns: the video editor's goods limit and upload type for this post.
     */
    private int itemCountLimit;
    private int uploadType;

    public void setItemCountLimit(int itemCountLimit) {
        this.itemCountLimit = itemCountLimit;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
    public int getSortIndex() {
        return sortIndex;
    }

    public int getLocalStatus() {
        return localStatus;
    }



    public int getUploadvalue() {
        return uploadvalue;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideouploadvalstatus() {
        return videouploadvalstatus;
    }

    public String getVideourl() {
        return videourl;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * Reverses setWiter's URL encoding and returns the decoded text; the field keeps the encoded form. Example:
     * setWiter("a b&c") stores "a+b%26c", and this returns "a b&c". A null field makes URLDecoder
     * throw NullPointerException, which is not caught here.
     */
    public String getWiter() {
        try {
            return URLDecoder.decode(witer,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when decode throws UnsupportedEncodingException; the still-encoded stored
        // value is returned.
        return witer;
    }

    public int getYjserver() {
        return yjserver;
    }



    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setEditWenAnType(int editWenAnType) {
        this.editWenAnType = editWenAnType;
    }

    public void setFid(int Fid) {
        this.Fid = Fid;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFirstPageTimeMs(long firstPageTimeMs) {
        this.firstPageTimeMs = firstPageTimeMs;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setImguploadvalstatus(int imguploadvalstatus) {
        this.imguploadvalstatus = imguploadvalstatus;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    /**
     * Maps true to 1 and false to 0 so the flag fits an int column.
     */
    public void setIsimgurl(Boolean isimgurl) {
        if(isimgurl) {
            this.isimgurl = 1;
        }else{
            this.isimgurl = 0;
        }
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setLabelIdNew(String labelIdNew) {
        this.labelIdNew = labelIdNew;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setMoreItemId(String moreItemId) {
        this.moreItemId = moreItemId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setMoreLabelId(String moreLabelId) {
        this.moreLabelId = moreLabelId;
    }

    public int getEditWenAnType() {
        return editWenAnType;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getFid() {
        return Fid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setPlayTime(double playTime) {
        this.playTime = playTime;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getImguploadvalstatus() {
        return imguploadvalstatus;
    }

    public void setRecommendationType(int recommendationType) {
        this.recommendationType = recommendationType;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setServiceimgurl(String serviceimgurl) {
        this.serviceimgurl = serviceimgurl;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setServicevideourl(String servicevideourl) {
        this.servicevideourl = servicevideourl;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    /**
     * True only when the stored value is exactly 1; any other number, such as 0 or 2, reads false.
     */
    public Boolean getIsimgurl() {
        return isimgurl == 1;
    }

    public void setShowTypeId(int showTypeId) {
        this.showTypeId = showTypeId;
    }

    public int getItemid() {
        return itemid;
    }

    public void setSyncRecId(int syncRecId) {
        this.syncRecId = syncRecId;
    }

    public String getLabelIdNew() {
        return labelIdNew;
    }

    public void setSyncTips(int syncTips) {
        this.syncTips = syncTips;
    }

    public String getMoreItemId() {
        return moreItemId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getMoreLabelId() {
        return moreLabelId;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setUploadvalue(int uploadvalue) {
        this.uploadvalue = uploadvalue;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public double getPlayTime() {
        return playTime;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getRecId() {
        return recId;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getRecommendationType() {
        return recommendationType;
    }

    public void setVideouploadvalstatus(int videouploadvalstatus) {
        this.videouploadvalstatus = videouploadvalstatus;
    }

    /**
     * Prints a subset of the columns; witer appears in its URL-encoded form, exactly as stored.
     */
    @Override
    public String toString() {
        return "UploadPicturesOrVideoVO{" +
                "Fid=" + Fid +
                ", witer='" + witer + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", serviceimgurl='" + serviceimgurl + '\'' +
                ", videourl='" + videourl + '\'' +
                ", servicevideourl='" + servicevideourl + '\'' +
                ", firstPageTimeMs='" + firstPageTimeMs + '\'' +
                ", orderId='" + orderId + '\'' +
                ", isimgurl=" + isimgurl +
                ", shopid=" + shopid +
                ", itemid='" + itemid + '\'' +
                ", uploadvalue=" + uploadvalue +
                ", videouploadvalstatus=" + videouploadvalstatus +
                ", imguploadvalstatus=" + imguploadvalstatus +
                ", yjserver=" + yjserver +
                ", businessType=" + businessType +
                '}';
    }

    /**
     * Replaces a null field with an empty string and writes it back, so after this call toString
     * prints '' instead of null and a later save stores "" in SERVICE_IMGURL.
     */
    public String getServiceimgurl() {
        if(serviceimgurl==null){
            serviceimgurl="";
        }
        return serviceimgurl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    /**
     * Unlike getServiceimgurl, this returns null as is when no server video address is set.
     */
    public String getServicevideourl() {
        return servicevideourl;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getShopid() {
        return shopid;
    }

    /**
     * Stores the UTF-8 URL-encoded form, for example "x=1" becomes "x%3D1", which getWiter decodes
     * back.
     */
    public void setWiter(String witer) {
        try {
            // The parameter is reassigned, so the line after the try block stores whichever value
            // it holds at that point.
            witer = URLEncoder.encode(witer,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // If encoding threw, the parameter was never replaced and the text is stored unencoded.
        this.witer = witer;
    }

    public int getShowTypeId() {
        return showTypeId;
    }

    public void setYjserver(int yjserver) {
        this.yjserver = yjserver;
    }

    public int getSyncRecId() {
        return syncRecId;
    }

    public int getSyncTips() {
        return syncTips;
    }
}
