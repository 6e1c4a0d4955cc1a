/*
 * Holds the skin configuration for a page header as a response wrapper, inherited from BaseYJBo,
 * that carries one HeadDataBean. HeadDataBean groups string settings for the background, search
 * box, message icon and navigation text. It also holds two nested beans for the hot and new
 * modules below the banner, and an int code for the search box background. Every member has a
 * getter and setter except globalBackgroundColor, which has only a getter. The toString methods
 * chain from the wrapper down to the nested beans, so logging the wrapper prints the whole tree.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ActivitySkinHeadBo extends BaseYJBo {

    /**
     * Null until setData is called or the response is filled; getData returns it unchanged, with
     * no empty default.
     */
    private HeadDataBean data;

    public HeadDataBean getData() {
        return data;
    }

    public void setData(HeadDataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Adds the inherited error code and message, so a logged response shows both the data and
        // its error state; a null data prints as the text null.
        return "ActivitySkinHeadBo{" +
                "data=" + data +
                ", errorCode=" + getErrorCode() +
                ", errorMessage='" + getErrorMessage() + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer ActivitySkinHeadBo instance.
     */
    public static class HeadDataBean {
        /**
         * 背景类型 0=纯色 1=图片 2=动图 backgroundType
         */
        private String backgroundType;
        /**
         * Colour kept as a raw string; nothing here parses or checks its format.
         */
        private String backgroundColor;
        private String searchImg;
        /**
         * Alternative search image kept alongside searchImg; this class does not choose between
         * them.
         */
        private String searchImgPhoneX;
        private String navigateBackgroundImg;
        /**
         * signalText  点点点消失时的信号文本，如果已经结束还传了此字段的话，那么直接显示为此文本
         */
        private String signalText;
        private String backgroundSearch;
        private String searchIcon;
        private String searchText;
        /**
         * Icon and colour for the message entry are stored apart, and either may be null on its
         * own.
         */
        private String messageIcon;
        private String messageColor;
        private String navigateTextSelected;
        private String navigateTextNotSelected;
        /**
         * The field name is all lower case, unlike its neighbours, and its getter and setter
         * follow that spelling as getDownarrow and setDownarrow.
         */
        private String downarrow;
        private String navigateShade;
        /**
         * This class declares only a getter for this field, and toString does not print it.
         */
        private String globalBackgroundColor;

        //搜索场景化背景相关
        // 状态 1 静态图片 2 动图 3 magicId
        private int searchBoxBackgroundType;
        /**
         * Paired with searchBoxBackgroundType above; which of the listed states applies is decided
         * by the caller, not by this class.
         */
        private String searchBoxBackgroundImg;

        // 下拉场景化背景
        private String pullDownBackgroundImg;

        /**
         * Also left out of toString, as are the search box and pull-down fields, so logs do not
         * show these values.
         */
        private String bannerBackgroundImg;

        /**
         * 首页Banner下方最热模块开始
         */
        private ActivitySkinDayHotBean activitySkinDayHot;

        /**
         * 首页Banner下方最新模块开始
         */
        private ActivitySkinDailyNewBean activitySkinDailyNew;

        /**
         * Returns the code as a string, so a caller testing the types listed above must compare
         * with strings such as "1", not ints.
         */
        public String getBackgroundType() {
            return backgroundType;
        }

        public String getBannerBackgroundImg() {
            return bannerBackgroundImg;
        }

        public void setBannerBackgroundImg(String bannerBackgroundImg) {
            this.bannerBackgroundImg = bannerBackgroundImg;
        }

        public void setBackgroundType(String backgroundType) {
            this.backgroundType = backgroundType;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getPullDownBackgroundImg() {
            return pullDownBackgroundImg;
        }

        /**
         * Stores the value as given; passing null clears it.
         */
        public void setPullDownBackgroundImg(String pullDownBackgroundImg) {
            this.pullDownBackgroundImg = pullDownBackgroundImg;
        }

        public String getSearchImg() {
            return searchImg;
        }

        public void setSearchImg(String searchImg) {
            this.searchImg = searchImg;
        }

        public String getSearchImgPhoneX() {
            return searchImgPhoneX;
        }

        public void setSearchImgPhoneX(String searchImgPhoneX) {
            this.searchImgPhoneX = searchImgPhoneX;
        }

        public String getGlobalBackgroundColor() {
            return globalBackgroundColor;
        }


        public String getNavigateBackgroundImg() {
            return navigateBackgroundImg;
        }

        public void setNavigateBackgroundImg(String navigateBackgroundImg) {
            this.navigateBackgroundImg = navigateBackgroundImg;
        }

        /**
         * Returned as stored; the rule above about showing it after the end is left to the caller.
         */
        public String getSignalText() {
            return signalText;
        }

        public void setSignalText(String signalText) {
            this.signalText = signalText;
        }

        public String getBackgroundSearch() {
            return backgroundSearch;
        }

        public void setBackgroundSearch(String backgroundSearch) {
            this.backgroundSearch = backgroundSearch;
        }

        /**
         * Returns 0 when the field was never set, which is none of the states 1, 2 or 3 listed at
         * its declaration.
         */
        public int getSearchBoxBackgroundType() {
            return searchBoxBackgroundType;
        }

        public void setSearchBoxBackgroundType(int searchBoxBackgroundType) {
            this.searchBoxBackgroundType = searchBoxBackgroundType;
        }

        /**
         * Returns the image used with the search box background type; it may be null even when the
         * type is set.
         */
        public String getSearchBoxBackgroundImg() {
            return searchBoxBackgroundImg;
        }

        public void setSearchBoxBackgroundImg(String searchBoxBackgroundImg) {
            this.searchBoxBackgroundImg = searchBoxBackgroundImg;
        }

        public String getSearchIcon() {
            return searchIcon;
        }

        public void setSearchIcon(String searchIcon) {
            this.searchIcon = searchIcon;
        }

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        public String getMessageIcon() {
            return messageIcon;
        }

        public void setMessageIcon(String messageIcon) {
            this.messageIcon = messageIcon;
        }

        public String getMessageColor() {
            return messageColor;
        }

        public void setMessageColor(String messageColor) {
            this.messageColor = messageColor;
        }

        /**
         * Selected and unselected navigation text settings are separate strings; this bean does
         * not fall back from one to the other.
         */
        public String getNavigateTextSelected() {
            return navigateTextSelected;
        }

        public void setNavigateTextSelected(String navigateTextSelected) {
            this.navigateTextSelected = navigateTextSelected;
        }

        public String getNavigateTextNotSelected() {
            return navigateTextNotSelected;
        }

        public void setNavigateTextNotSelected(String navigateTextNotSelected) {
            this.navigateTextNotSelected = navigateTextNotSelected;
        }

        public String getDownarrow() {
            return downarrow;
        }

        public void setDownarrow(String downarrow) {
            this.downarrow = downarrow;
        }

        public String getNavigateShade() {
            return navigateShade;
        }

        public void setNavigateShade(String navigateShade) {
            this.navigateShade = navigateShade;
        }

        /**
         * May return null when the response has no hot module block; callers should check before
         * reading its images or times.
         */
        public ActivitySkinDayHotBean getActivitySkinDayHot() {
            return activitySkinDayHot;
        }

        public void setActivitySkinDayHot(ActivitySkinDayHotBean activitySkinDayHot) {
            this.activitySkinDayHot = activitySkinDayHot;
        }

        /**
         * Same null case as the hot module getter: an absent new module block yields null.
         */
        public ActivitySkinDailyNewBean getActivitySkinDailyNew() {
            return activitySkinDailyNew;
        }

        public void setActivitySkinDailyNew(ActivitySkinDailyNewBean activitySkinDailyNew) {
            this.activitySkinDailyNew = activitySkinDailyNew;
        }

        @Override
        public String toString() {
            // Nested beans are appended through their own toString, or as null when absent.
            return "HeadDataBean{" +
                    "backgroundType='" + backgroundType + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    ", searchImg='" + searchImg + '\'' +
                    ", searchImgPhoneX='" + searchImgPhoneX + '\'' +
                    ", navigateBackgroundImg='" + navigateBackgroundImg + '\'' +
                    ", signalText='" + signalText + '\'' +
                    ", backgroundSearch='" + backgroundSearch + '\'' +
                    ", searchIcon='" + searchIcon + '\'' +
                    ", searchText='" + searchText + '\'' +
                    ", messageIcon='" + messageIcon + '\'' +
                    ", messageColor='" + messageColor + '\'' +
                    ", navigateTextSelected='" + navigateTextSelected + '\'' +
                    ", navigateTextNotSelected='" + navigateTextNotSelected + '\'' +
                    ", downarrow='" + downarrow + '\'' +
                    ", navigateShade='" + navigateShade + '\'' +
                    ", activitySkinDayHot=" + activitySkinDayHot +
                    ", activitySkinDailyNew=" + activitySkinDailyNew +
                    '}';
        }

        /**
         * 首页Banner下方最新模块
         */
        public static class ActivitySkinDailyNewBean {
            /**
             * 未选中图片  dailyNewNotSelected
             */
            private String dailyNewNotSelected;
            /**
             * 选中图片  dailyNewSelected
             */
            private String dailyNewSelected;
            /**
             * 开始时间  dailyNewStartTime
             */
            private String dailyNewStartTime;
            /**
             * 结束时间  dailyNewEndTime
             */
            private String dailyNewEndTime;

            /**
             * Image values are stored and returned as strings with no check on format.
             */
            public String getDailyNewNotSelected() {
                return dailyNewNotSelected;
            }

            public void setDailyNewNotSelected(String dailyNewNotSelected) {
                this.dailyNewNotSelected = dailyNewNotSelected;
            }

            public String getDailyNewSelected() {
                return dailyNewSelected;
            }

            public void setDailyNewSelected(String dailyNewSelected) {
                this.dailyNewSelected = dailyNewSelected;
            }

            /**
             * Start and end times are held as strings; nothing in this bean parses or compares
             * them, so checking whether the module is active falls to the caller.
             */
            public String getDailyNewStartTime() {
                return dailyNewStartTime;
            }

            public void setDailyNewStartTime(String dailyNewStartTime) {
                this.dailyNewStartTime = dailyNewStartTime;
            }

            public String getDailyNewEndTime() {
                return dailyNewEndTime;
            }

            public void setDailyNewEndTime(String dailyNewEndTime) {
                this.dailyNewEndTime = dailyNewEndTime;
            }

            @Override
            public String toString() {
                // Prints all four fields of the new module, quoting each string value.
                return "ActivitySkinDailyNewBean{" +
                        "dailyNewNotSelected='" + dailyNewNotSelected + '\'' +
                        ", dailyNewSelected='" + dailyNewSelected + '\'' +
                        ", dailyNewStartTime='" + dailyNewStartTime + '\'' +
                        ", dailyNewEndTime='" + dailyNewEndTime + '\'' +
                        '}';
            }
        }

        /**
         * 首页Banner下方最热模块
         */
        public static class ActivitySkinDayHotBean {
            /**
             * 未选中图片  dayHotNotSelected
             */
            private String dayHotNotSelected;
            /**
             * 选中图片  dayHotSelected
             */
            private String dayHotSelected;
            /**
             * 开始时间  dayHotStartTime
             */
            private String dayHotStartTime;
            /**
             * 结束时间  dayHotEndTime
             */
            private String dayHotEndTime;

            /**
             * Mirrors ActivitySkinDailyNewBean field for field, with dayHot in place of dailyNew
             * in each name.
             */
            public String getDayHotNotSelected() {
                return dayHotNotSelected;
            }

            public void setDayHotNotSelected(String dayHotNotSelected) {
                this.dayHotNotSelected = dayHotNotSelected;
            }

            public String getDayHotSelected() {
                return dayHotSelected;
            }

            public void setDayHotSelected(String dayHotSelected) {
                this.dayHotSelected = dayHotSelected;
            }

            public String getDayHotStartTime() {
                return dayHotStartTime;
            }

            /**
             * Setting the start time alone does not check it against the end time; the two are
             * independent strings.
             */
            public void setDayHotStartTime(String dayHotStartTime) {
                this.dayHotStartTime = dayHotStartTime;
            }

            public String getDayHotEndTime() {
                return dayHotEndTime;
            }

            public void setDayHotEndTime(String dayHotEndTime) {
                this.dayHotEndTime = dayHotEndTime;
            }

            @Override
            public String toString() {
                // Same format as the new module bean, so both appear alike in a logged
                // HeadDataBean.
                return "ActivitySkinDayHotBean{" +
                        "dayHotNotSelected='" + dayHotNotSelected + '\'' +
                        ", dayHotSelected='" + dayHotSelected + '\'' +
                        ", dayHotStartTime='" + dayHotStartTime + '\'' +
                        ", dayHotEndTime='" + dayHotEndTime + '\'' +
                        '}';
            }
        }
    }


}
