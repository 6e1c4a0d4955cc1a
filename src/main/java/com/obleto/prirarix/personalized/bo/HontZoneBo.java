/*
 * Carries one module of a venue page: a module id, a DataBean with a background image and its
 * size, entrance hotspots, animated decorations, an optional countdown and a UniqueBo of flags.
 * DataBean derives display choices from those parts. isCountDown and isGif read UniqueBo flags
 * that must equal 1, and getThumbnail prefers a static loading image over the main image. GifBo
 * adds toEquals, which compares the fields that change how a decoration is drawn. bottomLineType
 * and isRefresh are extra state that only their setters change after construction.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class HontZoneBo extends BaseYJBo {
    private int moduleId;      // IMG:0 LIST:1
    private DataBean data;
    /**
     * The constructor sets neither bottomLineType nor isRefresh, so they read 0 and false until
     * their setters run.
     */
    private int bottomLineType;
    private boolean isRefresh;


    /**
     * Only moduleId and data are taken here, and data is stored as given, including null, so
     * callers of getData must check it.
     */
    public HontZoneBo(int moduleId, DataBean data) {
        this.moduleId = moduleId;
        this.data = data;
    }


    public int getBottomLineType() {
        return bottomLineType;
    }

    public DataBean getData() {
        return data;
    }

    public int getModuleId() {
        return moduleId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * Some getters here replace missing values with defaults. getMeetingplaceEntranceConfigures,
     * getCountdownAppResponse and getUniqueBo still return null when the value is absent.
     */
    public static class DataBean {
        private String conferenceImg;
        private int conferenceId;
        private int arrposidType;
        /**
         * imgHigh and imgWidth are unchecked ints, so a missing size reads 0, and any ratio built
         * from them must guard against zero.
         */
        private int imgHigh;
        private int imgWidth;
        private CountDownBo countdownAppResponse;
        private UniqueBo uniqueBo;
        private List<HontZoneBean> meetingplaceEntranceConfigures;

        private List<GifBo> meetingPlaceDecorations;
        /**
         * 用户端的动态条（gif 或 webp）图加载时的静态图
         */
        private String loadingDecorationStaticImage;

        /**
         * Null and empty both come back as "", so the result is never null; for example,
         * conferenceImg null gives "".
         */
        public String getConferenceImg() {
            if (!TextUtils.isEmpty(conferenceImg)) {
                return conferenceImg;
            }
            return "";
        }

        public CountDownBo getCountdownAppResponse() {
            return countdownAppResponse;
        }

        public int getImgHigh() {
            return imgHigh;
        }

        public int getImgWidth() {
            return imgWidth;
        }


        /**
         * On null this returns a fresh empty list that is not stored, so items added to it are
         * lost and the field stays null. A non-null field is returned itself, not a copy.
         */
        public List<GifBo> getMeetingPlaceDecorations() {
            return meetingPlaceDecorations == null ? new ArrayList<GifBo>() : meetingPlaceDecorations;
        }

        /**
         * Unlike getMeetingPlaceDecorations, this returns null when the list is absent.
         */
        public List<HontZoneBean> getMeetingplaceEntranceConfigures() {
            return meetingplaceEntranceConfigures;
        }

        /**
         * Uses loadingDecorationStaticImage unless it is null or empty, and then falls back to
         * getConferenceImg. That getter never returns null, so neither does this one: a static
         * image of null and a conferenceImg of null give "".
         */
        public String getThumbnail() {
            return TextUtils.isEmpty(loadingDecorationStaticImage) ? getConferenceImg() : loadingDecorationStaticImage;
        }

        /**
         * True only when uniqueBo exists and countdownType is exactly 1. A missing uniqueBo, or a
         * value such as 2, gives false.
         */
        public boolean isCountDown() {
            return getUniqueBo() != null && getUniqueBo().getCountdownType() == 1;
        }

        /**
         * Applies the same rule as isCountDown, but to gifType.
         */
        public boolean isGif() {
            return getUniqueBo() != null && getUniqueBo().getGifType() == 1;
        }

        public UniqueBo getUniqueBo() {
            return uniqueBo;
        }

        public void setUniqueBo(UniqueBo uniqueBo) {
            this.uniqueBo = uniqueBo;
        }
    }

    /**
     * One entrance hotspot placed over the venue image by integer x and y coordinates with a
     * height and a width.
     */
    public static class HontZoneBean {
        private String conferenceValue;
        private int conferenceXaxis;
        private int conferenceYaxis;
        private int conferenceHigh;
        private int conferenceWidth;
        private int conferenceType;
        private String conferenceName;
        /**
         * index is the only field here with a setter, so it is the one value callers can change
         * after the object exists.
         */
        private int index;
        private ItemBo extraData;//缓存新客专属数据


        public int getConferenceHigh() {
            return conferenceHigh;
        }

        public String getConferenceName() {
            return conferenceName;
        }

        public int getConferenceType() {
            return conferenceType;
        }

        public String getConferenceValue() {
            return conferenceValue;
        }

        public int getConferenceWidth() {
            return conferenceWidth;
        }

        public int getConferenceXaxis() {
            return conferenceXaxis;
        }

        public int getConferenceYaxis() {
            return conferenceYaxis;
        }

        public ItemBo getExtraData() {
            return extraData;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * 会场动态条
     */
    public static class GifBo {
        /**
         * 会场id
         */
        private int conferenceId;
        /**
         * 会场装饰图
         */
        private String decorationImage;
        /**
         * 动画图片x轴坐标
         */
        private double conferenceXaxis;
        /**
         * 动画图片y轴坐标
         */
        private double conferenceYaxis;
        /**
         * 图片高度
         */
        private int conferenceHigh;
        /**
         * 图片宽度
         */
        private int conferenceWidth;
        /**
         * 顺序索引
         */
        private int sequenceIndex;
        /**
         * 用户端的动态条（gif 或 webp）载入前的静态图
         */
        private String loadingDecorationStaticImage;

        public int getConferenceHigh() {
            return conferenceHigh;
        }

        public int getConferenceId() {
            return conferenceId;
        }

        public int getConferenceWidth() {
            return conferenceWidth;
        }

        public double getConferenceXaxis() {
            return conferenceXaxis;
        }

        public double getConferenceYaxis() {
            return conferenceYaxis;
        }

        public String getDecorationImage() {
            return decorationImage;
        }

        public int getSequenceIndex() {
            return sequenceIndex;
        }

        /**
         * Falls back to decorationImage when loadingDecorationStaticImage is null or empty. Unlike
         * DataBean.getThumbnail there is no further fallback, so this can return null.
         */
        public String getThumbnail() {
            return TextUtils.isEmpty(loadingDecorationStaticImage) ? decorationImage : loadingDecorationStaticImage;
        }

        /**
         * 比较两个对象的指定属性值是否一致
         */
        public boolean toEquals(Object o) {
            // This is a separate method, not an override of equals, so hashCode, HashSet and
            // List.contains never use it.
            if (null == o) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // instanceof also accepts subclasses of GifBo.
            if (o instanceof GifBo) {
                GifBo gifBo = (GifBo) o;
                // Coordinates go through Double.compare, so two NaNs match while 0.0 and -0.0 do
                // not. Strings go through TextUtils.equals, where two nulls match. Thumbnails are
                // compared in derived form, so two objects with the same decorationImage whose
                // static images are null and empty count as equal.
                return this.getConferenceHigh() == gifBo.getConferenceHigh() &&
                        this.getConferenceId() == gifBo.getConferenceId() &&
                        this.getConferenceWidth() == gifBo.getConferenceWidth() &&
                        Double.compare(gifBo.getConferenceXaxis(), this.getConferenceXaxis()) == 0 &&
                        Double.compare(gifBo.getConferenceYaxis(), this.getConferenceYaxis()) == 0 &&
                        this.getSequenceIndex() == gifBo.getSequenceIndex() &&
                        TextUtils.equals(this.getDecorationImage(), gifBo.getDecorationImage()) &&
                        TextUtils.equals(this.getThumbnail(), gifBo.getThumbnail());
            }
            return false;
        }
    }

    /**
     * 会场倒计时
     */
    public static class CountDownBo {
        /**
         * countdownTime has only a getter, while setDataTime can replace dataTime. This class
         * neither relates the two values nor fixes their units.
         */
        private long countdownTime;
        private long dataTime;
        private int countdownX;
        private int countdownY;
        /**
         * The three colours are raw strings, and nothing here parses or validates them.
         */
        private String countdownColour;
        private String countdownNumberColour;
        private String countdownTextColour;
        private int countdownStyle;
        /**
         * 本地使用
         */
        private boolean isShow = true;

        public String getCountdownColour() {
            return countdownColour;
        }

        public String getCountdownNumberColour() {
            return countdownNumberColour;
        }

        public int getCountdownStyle() {
            return countdownStyle;
        }

        public String getCountdownTextColour() {
            return countdownTextColour;
        }

        public long getCountdownTime() {
            return countdownTime;
        }

        public int getCountdownX() {
            return countdownX;
        }

        public int getCountdownY() {
            return countdownY;
        }

        public long getDataTime() {
            return dataTime;
        }

        /**
         * isShow starts true, so a countdown counts as shown until setShow(false) is called.
         */
        public boolean isShow() {
            return isShow;
        }

        public void setDataTime(long dataTime) {
            this.dataTime = dataTime;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }

    /**
     * Holds the int flags that DataBean.isCountDown and isGif test against 1.
     */
    public static class UniqueBo {
        /**
         * 会场名称
         */
        private String moduleName;
         /**
         * 热点类型 1/0
         */
        private int hotspotType;
        /**
         * 是否有动图（GIF或webp） 1/0  有/没有
         */
        private int gifType;
        /**
         * 是否有倒计时 1/0  有/没有
         */
        private int countdownType;

        public int getCountdownType() {
            return countdownType;
        }

        public int getGifType() {
            return gifType;
        }

        /**
         * Delegates to getModuleName, so it also never returns null.
         */
        public String getHotName() {
            return getModuleName();
        }

        public int getHotspotType() {
            return hotspotType;
        }

        /**
         * Returns "" for null, and an empty name is returned as it is.
         */
        public String getModuleName() {
            return moduleName == null ? "" : moduleName;
        }

        public void setCountdownType(int countdownType) {
            this.countdownType = countdownType;
        }

        public void setGifType(int gifType) {
            this.gifType = gifType;
        }

        public void setHotspotType(int hotspotType) {
            this.hotspotType = hotspotType;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }
    }
}
