/*
 * Carries a list of VideoABTestBo strategy entries, each with a category, a name and a
 * description. It also defines string constants for known category and name values.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class VideoABTestResponse extends BaseYJBo {
    /**
     * These are plain string constants. Any code that matches them against strategyCategory or
     * strategyName must use exactly the same characters, including case.
     */
    public final static String INITIALTAB_STRATEGY = "ecommendedByExpertsStrategy";//初始tab策略
    public final static String VIDEOPLAY_STRATEGY = "videoPlayStrategy";//视频播放页策略

    public final static String VIDEO_TAB = "newTab";//视频tab
    public final static String LIVE_TAB = "liveTab";//live tab
    public final static String FRIENDS_TAB = "friendsTab";//friendsTab（关注）

    public final static String WATERFALL = "waterfall"; //瀑布流
    public final static String IMMERSED = "immersed"; //沉浸式

    private List<VideoABTestBo> data;

    public List<VideoABTestBo> getData() {
        return data;
    }

    public void setData(List<VideoABTestBo> data) {
        this.data = data;
    }

    /**
     * The fields have no access modifier, so classes in this package can set them without the
     * setters. Nothing checks the fields against the constants above.
     */
    public static class VideoABTestBo {
        String strategyCategory;//策略类别
        String strategyName;//策略名称-tab值
        String description;//描述

        public String getDescription() {
            return description;
        }

        public String getStrategyCategory() {
            return strategyCategory;
        }

        public String getStrategyName() {
            return strategyName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setStrategyCategory(String strategyCategory) {
            this.strategyCategory = strategyCategory;
        }

        public void setStrategyName(String strategyName) {
            this.strategyName = strategyName;
        }
    }
}
