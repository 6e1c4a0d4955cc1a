/*
 * Fills the atlas with eight activity routes that all belong to group "community", even though
 * their paths carry a second segment such as achievementManager, market or noviceClass; the group
 * argument follows the first segment alone. Keys keep mixed case while the stored path is
 * lowercased. Two routes also record the names and type codes of the extras they accept.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckySchool;
import com.obleto.prirarix.community.activity.classroom.LuckySchoolActiveListActivity;
import com.obleto.prirarix.community.activity.classroom.LuckySchoolDetailActivity;
import com.obleto.prirarix.community.activity.performance.ACT_Dealers;
import com.obleto.prirarix.community.activity.performance.ACT_InviteDetails;
import com.obleto.prirarix.community.activity.performance.ACT_Performance;
import com.obleto.prirarix.community.activity.performance.ACT_ShopkeeperService;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class ARouter$$Group$$community implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // String keys are matched case-sensitively, so a lookup must use the key's own spelling,
    // "/community/achievementManager/HomePage"; the lowercase form exists only inside the
    // RouteMeta.
    atlas.put("/community/achievementManager/HomePage", RouteMeta.build(RouteType.ACTIVITY, ACT_Performance.class, "/community/achievementmanager/homepage", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/achievementManager/InviteDetailPage", RouteMeta.build(RouteType.ACTIVITY, ACT_InviteDetails.class, "/community/achievementmanager/invitedetailpage", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/achievementManager/InviterIncomePage", RouteMeta.build(RouteType.ACTIVITY, ACT_Dealers.class, "/community/achievementmanager/inviterincomepage", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/achievementManager/ShopkeeperServicePage", RouteMeta.build(RouteType.ACTIVITY, ACT_ShopkeeperService.class, "/community/achievementmanager/shopkeeperservicepage", "community", null, -1, Integer.MIN_VALUE));
    atlas.put("/community/market/luksch_lesson", RouteMeta.build(RouteType.ACTIVITY, ACT_LuckSchLessonDetail.class, "/community/market/luksch_lesson", "community", null, -1, Integer.MIN_VALUE));
    // Each call builds a fresh anonymous HashMap through an instance-initializer block; its keys
    // name the accepted extras and both share the type code 3.
    atlas.put("/community/noviceClass/ActivityList", RouteMeta.build(RouteType.ACTIVITY, LuckySchoolActiveListActivity.class, "/community/noviceclass/activitylist", "community", new HashMap<String, Integer>() {{put("activityId", 3); put("pushSource", 3); }}, -1, Integer.MIN_VALUE));
    // Three extras, all with the same code 3 as the ActivityList route; pushSource appears in both
    // maps.
    atlas.put("/community/noviceClass/CourseList", RouteMeta.build(RouteType.ACTIVITY, LuckySchoolDetailActivity.class, "/community/noviceclass/courselist", "community", new HashMap<String, Integer>() {{put("pushSource", 3); put("roleClassify", 3); put("courseId", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/community/noviceClass/HomePage", RouteMeta.build(RouteType.ACTIVITY, ACT_LuckySchool.class, "/community/noviceclass/homepage", "community", null, -1, Integer.MIN_VALUE));
  }
}
