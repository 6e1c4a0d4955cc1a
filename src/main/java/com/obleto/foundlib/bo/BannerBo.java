/*
 * Models one carousel banner: an image, a title and a link. It also holds an adType code from the
 * AdType constants that picks the kind of target the banner opens, an optional live-stream payload
 * and user text, two labels kept for statistics, and a mute flag.
 */
package com.obleto.foundlib.bo;

import androidx.annotation.IntDef;

import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BannerBo {
    /**
     * Source-retained IntDef that lets lint flag values outside the seven constants below. It has
     * no effect at run time.
     */
    @IntDef({MATERIAL, TOPIC, SPECIAL_SUBJECT, OUTLINK, LIVE_CONSUMERID, APP_INNER_CHAIN, LIVE__LIVEID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
    }

    public static final int MATERIAL = 1;// 素材 单品页面
    public static final int TOPIC = 2;// 话题详情页
    public static final int SPECIAL_SUBJECT = 3;// 专题页
    public static final int OUTLINK = 4;// 页面加载外部
    public static final int LIVE_CONSUMERID = 5;// 直播ID
    public static final int APP_INNER_CHAIN = 6;// APP 内部页面
    /**
     * Per the comment, code 5 carries a consumer ID while code 7 carries the live ID of a stream
     * already on air. Read the target ID by type, because the two kinds of ID differ.
     */
    public static final int LIVE__LIVEID = 7;// 已开播的直播ID 5：consumerId、7:liveId

    private UserTextBo userTextBo;
    private int adId; // 轮播图 ID 主键
    private int adTypeId;// 区分主页 只区分活动  2:全部活动 4:路演
    /**
     * The trailing comment names only codes 1 to 4, but the constants above also define 5 to 7.
     * The plain int setter stores any value.
     */
    private int adType;  // 1：素材 2： 话题 3：专题详情页 4： 页面加载外部
    private String adImg;// 图片连接
    private String externalUrl;// 链接地址
    private String adTitle;//图片标题
    private int labelType;// 用于统计
    private String labelName;// 用于统计
    private LiveTabBo liveDto;

    /**
     * A plain boolean that defaults to false, so a new banner starts unmuted until setMute changes
     * it.
     */
    private boolean isMute;//是否静音

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public void setAdTypeId(int adTypeId) {
        this.adTypeId = adTypeId;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public LiveTabBo getLiveDto() {
        return liveDto;
    }

    public void setLiveDto(LiveTabBo liveDto) {
        this.liveDto = liveDto;
    }

    public UserTextBo getUserTextBo() {
        return userTextBo;
    }

    public void setUserTextBo(UserTextBo userTextBo) {
        this.userTextBo = userTextBo;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }
}
