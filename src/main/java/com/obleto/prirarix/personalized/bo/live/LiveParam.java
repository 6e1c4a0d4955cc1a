/*
 * Process-wide static item ids shared by all callers; each starts at 0 and keeps the last value
 * written.
 */
package com.obleto.prirarix.personalized.bo.live;

public class LiveParam {

    /**
     * 直播里正在讲解的ItemId
     */
    public static int sExplainingItemId;

    /**
     * 推荐列表点击的itemId
     */
    public static int sRecommendItemId;

}
