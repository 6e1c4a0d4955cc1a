/*
 * Populates the atlas with the routes of group "found": mostly activities, plus two PROVIDER
 * entries backed by service implementation classes and one FRAGMENT entry. The group follows the
 * first path segment, not the Java package, so activities from the com.obleto.live package land
 * here too. Only one route declares an extra. Any later put with an equal key would replace the
 * earlier value, but the keys written here are all distinct.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.found.iservice.FoundModuleServiceImpl;
import com.obleto.found.ui.activity.ACT_AllComment;
import com.obleto.found.ui.activity.ACT_AllLabel;
import com.obleto.found.ui.activity.ACT_AttentionDetai;
import com.obleto.found.ui.activity.ACT_Community;
import com.obleto.found.ui.activity.ACT_CommunityDetail;
import com.obleto.found.ui.activity.ACT_ItemDetailMatter;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_LabelList;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_MainCommentDetail;
import com.obleto.found.ui.activity.ACT_MineFans;
import com.obleto.found.ui.activity.ACT_Recommend;
import com.obleto.found.ui.activity.ACT_ReprintedEdit;
import com.obleto.found.ui.activity.ACT_RobGoods;
import com.obleto.found.ui.activity.ACT_SecondVideoDetail;
import com.obleto.found.ui.activity.ACT_ShareImageChoice;
import com.obleto.found.ui.activity.ACT_TalentRecruitment;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.activity.ACT_WhistleBlowing;
import com.obleto.found.ui.activity.ShowChallengeActivity;
import com.obleto.found.ui.activity.ShowTimeHomeActivity;
import com.obleto.found.ui.foundmessage.ACT_FoundMessage;
import com.obleto.found.ui.foundsearch.ACT_SearchTrunk;
import com.obleto.found.ui.fragment.SelfShopChildEndorsementFragment;
import com.obleto.found.ui.matteredit.ACT_MatterEdit;
import com.obleto.found.ui.video.VideoServiceImpl;
import com.obleto.found.vipmarker.topic.activity.ACT_VipTopicDetail;
import com.obleto.live.activity.ACT_CreateLive;
import com.obleto.live.activity.ACT_WhoCanLookLive;
import com.obleto.live.activity.AnchorTaskCenterActivity;
import com.obleto.live.activity.LiveItemExplainActivity;
import com.obleto.live.activity.StandardVodPlayActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * ARouter calls loadInto with its route map to fill in this group; the class keeps no state of its
 * own.
 */
@SuppressWarnings("all")
public class ARouter$$Group$$found implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each activity entry passes null for extras, priority -1 and extra Integer.MIN_VALUE; only
    // the destination class and the path change from entry to entry.
    atlas.put("/found/all_comment", RouteMeta.build(RouteType.ACTIVITY, ACT_AllComment.class, "/found/all_comment", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/alllabel", RouteMeta.build(RouteType.ACTIVITY, ACT_AllLabel.class, "/found/alllabel", "found", null, -1, Integer.MIN_VALUE));
    // AnchorTaskCenterActivity comes from the live package, yet it is filed under found because
    // its path begins with /found.
    atlas.put("/found/anchor_task_center", RouteMeta.build(RouteType.ACTIVITY, AnchorTaskCenterActivity.class, "/found/anchor_task_center", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/attention_detail", RouteMeta.build(RouteType.ACTIVITY, ACT_AttentionDetai.class, "/found/attention_detail", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/community", RouteMeta.build(RouteType.ACTIVITY, ACT_Community.class, "/found/community", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/community_detail", RouteMeta.build(RouteType.ACTIVITY, ACT_CommunityDetail.class, "/found/community_detail", "found", null, -1, Integer.MIN_VALUE));
    // ACT_CreateLive, and ACT_WhoCanLookLive at /found/who_can_look_live, are also live-package
    // activities placed in this group by their paths.
    atlas.put("/found/create_live", RouteMeta.build(RouteType.ACTIVITY, ACT_CreateLive.class, "/found/create_live", "found", null, -1, Integer.MIN_VALUE));
    // The key foun_search is used as written; callers must pass that exact string to reach
    // ACT_SearchTrunk.
    atlas.put("/found/foun_search", RouteMeta.build(RouteType.ACTIVITY, ACT_SearchTrunk.class, "/found/foun_search", "found", null, -1, Integer.MIN_VALUE));
    // PROVIDER marks FoundModuleServiceImpl as a service object rather than a screen; its key has
    // a capital S, while the stored path is "/found/foundservice".
    atlas.put("/found/foundService", RouteMeta.build(RouteType.PROVIDER, FoundModuleServiceImpl.class, "/found/foundservice", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/found_message", RouteMeta.build(RouteType.ACTIVITY, ACT_FoundMessage.class, "/found/found_message", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/hot_label_list", RouteMeta.build(RouteType.ACTIVITY, ACT_LabelList.class, "/found/hot_label_list", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/item_material", RouteMeta.build(RouteType.ACTIVITY, ACT_ItemDetailMatter.class, "/found/item_material", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/label_detail", RouteMeta.build(RouteType.ACTIVITY, ACT_LabelDetail.class, "/found/label_detail", "found", null, -1, Integer.MIN_VALUE));
    // label_detail_black and label_detail are separate keys that point to different classes,
    // ACT_LabelDetailBlack and ACT_LabelDetail.
    atlas.put("/found/label_detail_black", RouteMeta.build(RouteType.ACTIVITY, ACT_LabelDetailBlack.class, "/found/label_detail_black", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/label_viptopicdetail", RouteMeta.build(RouteType.ACTIVITY, ACT_VipTopicDetail.class, "/found/label_viptopicdetail", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/live_item_explain", RouteMeta.build(RouteType.ACTIVITY, LiveItemExplainActivity.class, "/found/live_item_explain", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/long_text_detail", RouteMeta.build(RouteType.ACTIVITY, ACT_LongTextDetail.class, "/found/long_text_detail", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/main_comment_detail", RouteMeta.build(RouteType.ACTIVITY, ACT_MainCommentDetail.class, "/found/main_comment_detail", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/matter_edit", RouteMeta.build(RouteType.ACTIVITY, ACT_MatterEdit.class, "/found/matter_edit", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/mine_fans", RouteMeta.build(RouteType.ACTIVITY, ACT_MineFans.class, "/found/mine_fans", "found", null, -1, Integer.MIN_VALUE));
    // The only route in this group with declared extras: consumerId with type code 3. The stored
    // path is "/found/publish/personcenter", while the key keeps "PersonCenter".
    atlas.put("/found/publish/PersonCenter", RouteMeta.build(RouteType.ACTIVITY, ACT_UserCenter.class, "/found/publish/personcenter", "found", new HashMap<String, Integer>() {{put("consumerId", 3); }}, -1, Integer.MIN_VALUE));
    // Key "/found/recommend/HomePage" differs in case from the stored "/found/recommend/homepage",
    // so a lookup by the lowercase form would not find it.
    atlas.put("/found/recommend/HomePage", RouteMeta.build(RouteType.ACTIVITY, ACT_Recommend.class, "/found/recommend/homepage", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/reprinted_edit", RouteMeta.build(RouteType.ACTIVITY, ACT_ReprintedEdit.class, "/found/reprinted_edit", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/robgoods", RouteMeta.build(RouteType.ACTIVITY, ACT_RobGoods.class, "/found/robgoods", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/second_video_detail", RouteMeta.build(RouteType.ACTIVITY, ACT_SecondVideoDetail.class, "/found/second_video_detail", "found", null, -1, Integer.MIN_VALUE));
    // FRAGMENT type: the destination is a fragment class, so navigating to this path yields a
    // fragment instance instead of starting an activity.
    atlas.put("/found/selfshop_child_endorsement_fragment", RouteMeta.build(RouteType.FRAGMENT, SelfShopChildEndorsementFragment.class, "/found/selfshop_child_endorsement_fragment", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/share_image_choice", RouteMeta.build(RouteType.ACTIVITY, ACT_ShareImageChoice.class, "/found/share_image_choice", "found", null, -1, Integer.MIN_VALUE));
    // Same case split: key showHome, stored path showhome.
    atlas.put("/found/showHome", RouteMeta.build(RouteType.ACTIVITY, ShowTimeHomeActivity.class, "/found/showhome", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/show_challenge", RouteMeta.build(RouteType.ACTIVITY, ShowChallengeActivity.class, "/found/show_challenge", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/talent_recruitment", RouteMeta.build(RouteType.ACTIVITY, ACT_TalentRecruitment.class, "/found/talent_recruitment", "found", null, -1, Integer.MIN_VALUE));
    // A second PROVIDER whose three-segment path still falls in group found; this key is already
    // lowercase, so key and stored path match.
    atlas.put("/found/video/detail", RouteMeta.build(RouteType.PROVIDER, VideoServiceImpl.class, "/found/video/detail", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/video_play", RouteMeta.build(RouteType.ACTIVITY, StandardVodPlayActivity.class, "/found/video_play", "found", null, -1, Integer.MIN_VALUE));
    atlas.put("/found/whistleblowing", RouteMeta.build(RouteType.ACTIVITY, ACT_WhistleBlowing.class, "/found/whistleblowing", "found", null, -1, Integer.MIN_VALUE));
    // Last of the 34 entries; after loadInto returns, the atlas holds these alongside whatever it
    // held before, with any equal keys replaced.
    atlas.put("/found/who_can_look_live", RouteMeta.build(RouteType.ACTIVITY, ACT_WhoCanLookLive.class, "/found/who_can_look_live", "found", null, -1, Integer.MIN_VALUE));
  }
}
