/*
 * Keeps process-wide mutable static state for the live square screens, which every part of the
 * process shares. This covers the tab index, visibility and refresh flags, last refresh time,
 * search history and ad banners. It also holds a cache of user group ids tagged with the consumer
 * it belongs to.
 */
package com.obleto.foundlib.constants;

import com.obleto.foundlib.bo.UserGroupLiveBannerResponse;

import java.util.ArrayList;
import java.util.List;

public class LiveSquareConstants {

    // 保存当前tabindex
    public static int liveSquareIndex=0;

    // 保存是否是LiveSquare专场页面
    public static boolean isLiveSquareVisible=false;

    // 是否刷新中
    public static boolean isLiveSquareRefreshing=false;

    // 最后一次下拉刷新的时间
    public static long lastRefreshTime=0L;

    /**
     * Both lists start empty rather than null, so reading them before any load gives an empty
     * list.
     */
    public static List<String> searchHistory = new ArrayList<>();
    public static List<UserGroupLiveBannerResponse.AdBean> adList = new ArrayList<>();

    // 分组数据与直播banner缓存所属的用户，以及是否已取到、banner取到的时间
    public static int consumerId;
    public static boolean hasUserGroupIds;
    public static boolean hasLiveBanner;
    public static long liveBannerTime;
    public static List<String> userGroupIds = new ArrayList<>();

}
