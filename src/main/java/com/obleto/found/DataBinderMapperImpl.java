/*
 * Maps this module's layout resources to their data binding classes, so that a binding object can
 * be built for an inflated view. A layout resource id is first turned into a local code from 1 to
 * 100 through layoutIdCodes. getDataBinder then checks the root view's tag and hands the code to
 * one of two switch methods: codes 1 to 50 go to the first and 51 to 100 to the second. Each case
 * compares the tag with one expected string and constructs the matching binding class. The static
 * tables are filled once when the class loads and are only read after that.
 */
package com.obleto.found;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.databinding.AlbumItemBindingImpl;
import com.obleto.found.databinding.ColumnDetailBindingImpl;
import com.obleto.found.databinding.ColumnDetailImgBindingImpl;
import com.obleto.found.databinding.ColumnDetailVideoBindingImpl;
import com.obleto.found.databinding.ColumnHeadBindingImpl;
import com.obleto.found.databinding.ColumnImgItemBindingImpl;
import com.obleto.found.databinding.CommentItemBindingImpl;
import com.obleto.found.databinding.CommunityItemBindingImpl;
import com.obleto.found.databinding.CommunityManageBindingImpl;
import com.obleto.found.databinding.CullingColumnBindingImpl;
import com.obleto.found.databinding.CullingColumnItemBindingImpl;
import com.obleto.found.databinding.FirstCommentBindingImpl;
import com.obleto.found.databinding.FoundActivityItemBindingImpl;
import com.obleto.found.databinding.FoundFriendViewBindingImpl;
import com.obleto.found.databinding.FoundReplyItemBindingImpl;
import com.obleto.found.databinding.ItemHotDatePopupBindingImpl;
import com.obleto.found.databinding.LabelActivityBindingImpl;
import com.obleto.found.databinding.MainFoundFriendViewBindingImpl;
import com.obleto.found.databinding.NewFoundBindingImpl;
import com.obleto.found.databinding.OriginalMusicActBindingImpl;
import com.obleto.found.databinding.RecommendationBindingImpl;
import com.obleto.found.databinding.YjMarketFoundFragmentVipBindingImpl;
import com.obleto.found.databinding.ReplyFirstCommentBindingImpl;
import com.obleto.found.databinding.SearchUserItemBindingImpl;
import com.obleto.found.databinding.SecondCommentBindingImpl;
import com.obleto.found.databinding.SetManagerHeaderBindingImpl;
import com.obleto.found.databinding.SetManagerItemBindingImpl;
import com.obleto.found.databinding.SingleIvBindingImpl;
import com.obleto.found.databinding.ToolbarBindingImpl;
import com.obleto.found.databinding.VideoDetailFragmentBindingImpl;
import com.obleto.found.databinding.VideoGoodsBindingImpl;
import com.obleto.found.databinding.VoteCreateBindingImpl;
import com.obleto.found.databinding.VoteFloatBindingImpl;
import com.obleto.found.databinding.VoteHeaderBindingImpl;
import com.obleto.found.databinding.VoteItemBindingImpl;
import com.obleto.found.databinding.VoteTimeFooterBindingImpl;
import com.obleto.found.databinding.VoteTimeItemBindingImpl;
import com.obleto.found.databinding.VoteTimeSelectionBindingImpl;
import com.obleto.found.databinding.VotingBindingImpl;
import com.obleto.found.databinding.VotingHeaderBindingImpl;
import com.obleto.found.databinding.VotingItemBindingImpl;
import com.obleto.found.databinding.WebViewBindingImpl;
import com.obleto.found.databinding.YjFoundAttentionHeadConfigBindingImpl;
import com.obleto.found.databinding.YjFoundAttentionRequestContactBindingImpl;
import com.obleto.found.databinding.YjFoundCommentListDialogLayoutBindingImpl;
import com.obleto.found.databinding.YjFoundGridLiveItemBindingImpl;
import com.obleto.found.databinding.YjFoundLayoutShowChallengeBindingImpl;
import com.obleto.found.databinding.YjFoundLiveFansTaskItemBindingImpl;
import com.obleto.found.databinding.YjFoundLiveImageItemTypeLayoutBindingImpl;
import com.obleto.found.databinding.YjFoundLiveInviteAwardAudienceDetailItemBindingImpl;
import com.obleto.found.databinding.YjFoundLiveItemBindingImpl;
import com.obleto.found.databinding.YjFoundLiveRedPackageDetailItemBindingImpl;
import com.obleto.found.databinding.YjFoundLiveRedPackageSendReocrdItemBindingImpl;
import com.obleto.found.databinding.YjFoundOriginMusicHeadLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketActEditMaterialSearchBindingImpl;
import com.obleto.found.databinding.YjMarketAddItemBlackLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketAddItemLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketAddLabelLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketAttentionCheckAllCommentBindingImpl;
import com.obleto.found.databinding.YjMarketAttentionCommentListItemBindingImpl;
import com.obleto.found.databinding.YjMarketBannerVideoItemViewBindingImpl;
import com.obleto.found.databinding.YjMarketCommentDialogLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketCommentListDialogLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketFloatViewBindingImpl;
import com.obleto.found.databinding.YjMarketFoundAttentionMainFragmentBindingImpl;
import com.obleto.found.databinding.YjMarketFoundExplosionMaterialFragmentBindingImpl;
import com.obleto.found.databinding.YjMarketFoundFriendBindingImpl;
import com.obleto.found.databinding.YjMarketFoundFriendItemBindingImpl;
import com.obleto.found.databinding.YjMarketFoundSeachBgmLyBindingImpl;
import com.obleto.found.databinding.YjMarketFoundSeachTrunkLyBindingImpl;
import com.obleto.found.databinding.YjMarketFoundUserCircleFragmentBindingImpl;
import com.obleto.found.databinding.YjMarketInputDialogBindingImpl;
import com.obleto.found.databinding.YjMarketInterestedInUserItemLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketInterestedInUserItemLayoutMainBindingImpl;
import com.obleto.found.databinding.YjMarketLayoutOfficialMaterialBindingImpl;
import com.obleto.found.databinding.YjMarketListVideoItemNormalBindingImpl;
import com.obleto.found.databinding.YjMarketLiveItemViewType1BindingImpl;
import com.obleto.found.databinding.YjMarketLiveItemViewType2BindingImpl;
import com.obleto.found.databinding.YjMarketLiveItemViewType3BindingImpl;
import com.obleto.found.databinding.YjMarketLiveItemViewType4BindingImpl;
import com.obleto.found.databinding.YjMarketLiveItemViewType5BindingImpl;
import com.obleto.found.databinding.YjMarketLiveRankListBindingImpl;
import com.obleto.found.databinding.YjMarketLongPictureTextItemLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketMatterPublishItemHotBlackLabelBindingImpl;
import com.obleto.found.databinding.YjMarketMatterPublishItemHotLabelBindingImpl;
import com.obleto.found.databinding.YjMarketMatterPublishItemRelatedBlackItemBindingImpl;
import com.obleto.found.databinding.YjMarketMatterPublishItemRelatedItemBindingImpl;
import com.obleto.found.databinding.YjMarketNewFoundCircleWrapViewBindingImpl;
import com.obleto.found.databinding.YjMarketNewFoundCirlcleReprintItemViewBindingImpl;
import com.obleto.found.databinding.YjMarketNewFoundItemViewBindingImpl;
import com.obleto.found.databinding.YjMarketNewFoundItemViewMainBindingImpl;
import com.obleto.found.databinding.YjMarketNewFoundReprintItemViewMainBindingImpl;
import com.obleto.found.databinding.YjMarketNewListVideoItemNormalBindingImpl;
import com.obleto.found.databinding.YjMarketSearchLiveItemViewBindingImpl;
import com.obleto.found.databinding.YjMarketSelfshopEndorseItemViewBindingImpl;
import com.obleto.found.databinding.YjMarketSubToolbarLayoutBindingImpl;
import com.obleto.found.databinding.YjMarketUserCenterItemBindingImpl;
import com.obleto.found.databinding.YjMarketVideoDetailDialogBindingImpl;
import com.obleto.found.databinding.YjMarketVideoRelatedGoodsItemBindingImpl;
import com.obleto.found.ui.video.ActivityRecyclerViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the mapper for this module, as a DataBinderMapper subclass. Four tables must stay in
 * step when a layout is added or removed. These are the code in layoutIdCodes, the case with that
 * code in one of the inflate switches, the tag string tested in that case, and the tag-to-resource
 * entry in InnerLayoutIdLookup. If the tables disagree, lookups either return null or throw
 * IllegalArgumentException for a view whose tag is correct.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps an R.layout resource id to a local code from 1 to 100. The code decides both the switch
   * group and the case. Because SparseIntArray.get returns 0 for a missing key, 0 is reserved to
   * mean "not a layout of this module", and no layout may be given code 0. The constructor
   * argument is only an initial size; the array grows as the static block adds its 100 entries.
   */
  public static final SparseIntArray layoutIdCodes = new SparseIntArray(98);

  static {
    // Codes run in one unbroken sequence from 1 to 100, each used once. The arithmetic in
    // getDataBinder depends on this: (code - 1) / 50 puts codes 1 to 50 in the first group and 51
    // to 100 in the second. A code above 100 would give group 2 or more, which no case handles, so
    // getDataBinder would return null for that layout.
    layoutIdCodes.put(R.layout.act_webview_layout, 1);
    layoutIdCodes.put(R.layout.item_hot_date_popup, 2);
    // Codes 3 and 7 are layouts whose binding classes carry different names: VoteHeaderBindingImpl
    // and VoteTimeFooterBindingImpl. The link between a layout and its class comes only from the
    // switch cases, not from matching names.
    layoutIdCodes.put(R.layout.vote_create_header_layout, 3);
    layoutIdCodes.put(R.layout.vote_create_layout, 4);
    // Code 5 is the only layout that the View[] overload of getDataBinder also handles. When it is
    // reached through the single-view path, its one view is wrapped in an array.
    layoutIdCodes.put(R.layout.vote_float_layout, 5);
    layoutIdCodes.put(R.layout.vote_item_layout, 6);
    layoutIdCodes.put(R.layout.vote_time_select_layout, 7);
    layoutIdCodes.put(R.layout.vote_time_selection_item_layout, 8);
    layoutIdCodes.put(R.layout.vote_time_selection_layout, 9);
    layoutIdCodes.put(R.layout.voting_header_layout, 10);
    layoutIdCodes.put(R.layout.voting_layout, 11);
    layoutIdCodes.put(R.layout.voting_selection_item_layout, 12);
    layoutIdCodes.put(R.layout.yj_found_attention_head_config, 13);
    layoutIdCodes.put(R.layout.yj_found_attention_request_contact, 14);
    layoutIdCodes.put(R.layout.yj_found_comment_list_dialog_layout, 15);
    layoutIdCodes.put(R.layout.yj_found_grid_live_item, 16);
    layoutIdCodes.put(R.layout.yj_found_layout_show_challenge, 17);
    layoutIdCodes.put(R.layout.yj_found_live_fans_task_item, 18);
    layoutIdCodes.put(R.layout.yj_found_live_image_item_type_layout, 19);
    layoutIdCodes.put(R.layout.yj_found_live_invite_award_audience_detail_item, 20);
    layoutIdCodes.put(R.layout.yj_found_live_item, 21);
    layoutIdCodes.put(R.layout.yj_found_live_red_package_detail_item, 22);
    layoutIdCodes.put(R.layout.yj_found_live_red_package_send_reocrd_item, 23);
    layoutIdCodes.put(R.layout.yj_found_origin_music_head_layout, 24);
    layoutIdCodes.put(R.layout.yj_found_original_music_layout, 25);
    layoutIdCodes.put(R.layout.yj_market_act_edit_material_search, 26);
    // Code 27 binds to ActivityRecyclerViewBindingImpl. That class is imported from the ui.video
    // package rather than the databinding package like most of the others. It still has to be
    // handled by case 27 of the first group.
    layoutIdCodes.put(R.layout.yj_market_act_video_detail_layout, 27);
    layoutIdCodes.put(R.layout.yj_market_add_item_black_layout, 28);
    layoutIdCodes.put(R.layout.yj_market_add_item_layout, 29);
    layoutIdCodes.put(R.layout.yj_market_add_label_layout, 30);
    layoutIdCodes.put(R.layout.yj_market_album_item_layout, 31);
    layoutIdCodes.put(R.layout.yj_market_attention_check_all_comment, 32);
    layoutIdCodes.put(R.layout.yj_market_attention_comment_list_item, 33);
    layoutIdCodes.put(R.layout.yj_market_banner_video_item_view, 34);
    layoutIdCodes.put(R.layout.yj_market_base_tool_bar_layout, 35);
    layoutIdCodes.put(R.layout.yj_market_column_detail, 36);
    layoutIdCodes.put(R.layout.yj_market_column_detail_item_layout, 37);
    layoutIdCodes.put(R.layout.yj_market_column_detail_video_item_layout, 38);
    layoutIdCodes.put(R.layout.yj_market_column_head_layout, 39);
    layoutIdCodes.put(R.layout.yj_market_column_img_item_layout, 40);
    layoutIdCodes.put(R.layout.yj_market_comment_dialog_layout, 41);
    layoutIdCodes.put(R.layout.yj_market_comment_item_layout, 42);
    layoutIdCodes.put(R.layout.yj_market_comment_list_dialog_layout, 43);
    layoutIdCodes.put(R.layout.yj_market_community_item_layout, 44);
    layoutIdCodes.put(R.layout.yj_market_community_manage_layout, 45);
    layoutIdCodes.put(R.layout.yj_market_culling_column_item_layout, 46);
    layoutIdCodes.put(R.layout.yj_market_culling_column_layout, 47);
    layoutIdCodes.put(R.layout.yj_market_first_level_comment_item_layout, 48);
    layoutIdCodes.put(R.layout.yj_market_float_view, 49);
    // Code 50 is the last code of the first group: (50 - 1) / 50 = 0. Moving this layout to 51
    // would send it to inflateSecondGroupBinding, which has no case for it.
    layoutIdCodes.put(R.layout.yj_market_found_activity_fragment, 50);
    // Code 51 is the first code of the second group: (51 - 1) / 50 = 1. From here to 100, each
    // code must have its case in inflateSecondGroupBinding.
    layoutIdCodes.put(R.layout.yj_market_found_activity_list_item_layout, 51);
    layoutIdCodes.put(R.layout.yj_market_found_attention_main_fragment, 52);
    layoutIdCodes.put(R.layout.yj_market_found_explosion_material_fragment, 53);
    layoutIdCodes.put(R.layout.yj_market_found_friend, 54);
    layoutIdCodes.put(R.layout.yj_market_found_friend_item, 55);
    layoutIdCodes.put(R.layout.yj_market_found_friend_layout, 56);
    layoutIdCodes.put(R.layout.yj_market_found_friend_layout_main, 57);
    layoutIdCodes.put(R.layout.yj_market_found_seach_bgm_ly, 58);
    layoutIdCodes.put(R.layout.yj_market_found_seach_trunk_ly, 59);
    layoutIdCodes.put(R.layout.yj_market_found_user_circle_fragment, 60);
    layoutIdCodes.put(R.layout.yj_market_input_dialog, 61);
    layoutIdCodes.put(R.layout.yj_market_interested_in_user_item_layout, 62);
    layoutIdCodes.put(R.layout.yj_market_interested_in_user_item_layout_main, 63);
    layoutIdCodes.put(R.layout.yj_market_layout_official_material, 64);
    layoutIdCodes.put(R.layout.yj_market_list_video_item_normal, 65);
    layoutIdCodes.put(R.layout.yj_market_live_item_view_type1, 66);
    layoutIdCodes.put(R.layout.yj_market_live_item_view_type2, 67);
    layoutIdCodes.put(R.layout.yj_market_live_item_view_type3, 68);
    layoutIdCodes.put(R.layout.yj_market_live_item_view_type4, 69);
    layoutIdCodes.put(R.layout.yj_market_live_item_view_type5, 70);
    layoutIdCodes.put(R.layout.yj_market_live_rank_list, 71);
    layoutIdCodes.put(R.layout.yj_market_long_picture_text_item_layout, 72);
    layoutIdCodes.put(R.layout.yj_market_matter_publish_item_hot_black_label, 73);
    layoutIdCodes.put(R.layout.yj_market_matter_publish_item_hot_label, 74);
    layoutIdCodes.put(R.layout.yj_market_matter_publish_item_related_black_item, 75);
    layoutIdCodes.put(R.layout.yj_market_matter_publish_item_related_item, 76);
    layoutIdCodes.put(R.layout.yj_market_new_found_circle_wrap_view, 77);
    layoutIdCodes.put(R.layout.yj_market_new_found_cirlcle_reprint_item_view, 78);
    layoutIdCodes.put(R.layout.yj_market_new_found_item_view, 79);
    layoutIdCodes.put(R.layout.yj_market_new_found_item_view_main, 80);
    layoutIdCodes.put(R.layout.yj_market_new_found_layout, 81);
    layoutIdCodes.put(R.layout.yj_market_new_found_reprint_item_view_main, 82);
    layoutIdCodes.put(R.layout.yj_market_new_list_video_item_normal, 83);
    layoutIdCodes.put(R.layout.yj_market_new_video_detail_layout, 84);
    layoutIdCodes.put(R.layout.yj_market_reply_first_level_comment_item_layout, 85);
    layoutIdCodes.put(R.layout.yj_market_reply_item_layout, 86);
    layoutIdCodes.put(R.layout.yj_market_search_live_item_view, 87);
    layoutIdCodes.put(R.layout.yj_market_search_user_item_layout, 88);
    layoutIdCodes.put(R.layout.yj_market_second_level_comment_item_layout, 89);
    layoutIdCodes.put(R.layout.yj_market_selfshop_endorse_item_view, 90);
    layoutIdCodes.put(R.layout.yj_market_set_manager_header_layout, 91);
    layoutIdCodes.put(R.layout.yj_market_set_manager_item_layout, 92);
    layoutIdCodes.put(R.layout.yj_market_single_imageview_layout, 93);
    layoutIdCodes.put(R.layout.yj_market_sub_toolbar_layout, 94);
    layoutIdCodes.put(R.layout.yj_market_user_center_item, 95);
    layoutIdCodes.put(R.layout.yj_market_video_detail_dialog, 96);
    layoutIdCodes.put(R.layout.yj_market_video_goods_layout, 97);
    layoutIdCodes.put(R.layout.yj_market_video_related_goods_item, 98);
    // Codes 99 and 100 follow the alphabetical list instead of sitting in it. Their position in
    // the static block does not matter, because the number alone picks the group and case: (99 -
    // 1) / 50 = 1 and (100 - 1) / 50 = 1, so both are handled by the second group.
    layoutIdCodes.put(R.layout.yj_found_recommendation_layout, 99);
    layoutIdCodes.put(R.layout.yj_market_found_fragment_vip, 100);
  }

  /**
   * Builds the binding for local codes 1 to 50. For a known code it either returns a new binding
   * or throws; it never falls through to another case. The tag must equal the exact string
   * "layout/<layout name>_0" for that code, or IllegalArgumentException is thrown with the
   * received tag in its message. A code outside 1 to 50, including one meant for the second group,
   * matches no case and returns null.
   */
  public final ViewDataBinding inflateFirstGroupBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Switches on the local code from layoutIdCodes, not on the R.layout id. The resource id has
    // already been turned into a code by the caller.
    switch(internalId) {
      // Every case has the same shape. It returns a new binding when the tag matches, otherwise it
      // throws. The String.equals(tag) form also returns false for a null tag, although
      // getDataBinder has already rejected null. For example, a root view tagged
      // "layout/act_webview_layout_0" with code 1 yields a WebViewBindingImpl. The same view
      // tagged with any other string throws.
      case 1: {
        if ("layout/act_webview_layout_0".equals(tag)) {
          return new WebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for act_webview_layout is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/item_hot_date_popup_0".equals(tag)) {
          return new ItemHotDatePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hot_date_popup is invalid. Received: " + tag);
      }
      // Code 3 builds VoteHeaderBindingImpl for vote_create_header_layout. The class name does not
      // follow the layout name, so the mapping only holds through this case.
      case 3: {
        if ("layout/vote_create_header_layout_0".equals(tag)) {
          return new VoteHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vote_create_header_layout is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/vote_create_layout_0".equals(tag)) {
          return new VoteCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vote_create_layout is invalid. Received: " + tag);
      }
      // vote_float_layout is the only layout whose binding constructor is given an array of views.
      // A single view reaching this path is wrapped as a one-element array. The View[] overload of
      // getDataBinder passes the caller's array through unchanged.
      case 5: {
        if ("layout/vote_float_layout_0".equals(tag)) {
          return new VoteFloatBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for vote_float_layout is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/vote_item_layout_0".equals(tag)) {
          return new VoteItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vote_item_layout is invalid. Received: " + tag);
      }
      // Code 7 builds VoteTimeFooterBindingImpl for vote_time_select_layout, which is another
      // pairing that names alone would not suggest.
      case 7: {
        if ("layout/vote_time_select_layout_0".equals(tag)) {
          return new VoteTimeFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vote_time_select_layout is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/vote_time_selection_item_layout_0".equals(tag)) {
          return new VoteTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vote_time_selection_item_layout is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/vote_time_selection_layout_0".equals(tag)) {
          return new VoteTimeSelectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for vote_time_selection_layout is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/voting_header_layout_0".equals(tag)) {
          return new VotingHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voting_header_layout is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/voting_layout_0".equals(tag)) {
          return new VotingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voting_layout is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/voting_selection_item_layout_0".equals(tag)) {
          return new VotingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for voting_selection_item_layout is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/yj_found_attention_head_config_0".equals(tag)) {
          return new YjFoundAttentionHeadConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_attention_head_config is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/yj_found_attention_request_contact_0".equals(tag)) {
          return new YjFoundAttentionRequestContactBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_attention_request_contact is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/yj_found_comment_list_dialog_layout_0".equals(tag)) {
          return new YjFoundCommentListDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_comment_list_dialog_layout is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/yj_found_grid_live_item_0".equals(tag)) {
          return new YjFoundGridLiveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_grid_live_item is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/yj_found_layout_show_challenge_0".equals(tag)) {
          return new YjFoundLayoutShowChallengeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_layout_show_challenge is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/yj_found_live_fans_task_item_0".equals(tag)) {
          return new YjFoundLiveFansTaskItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_live_fans_task_item is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/yj_found_live_image_item_type_layout_0".equals(tag)) {
          return new YjFoundLiveImageItemTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_live_image_item_type_layout is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/yj_found_live_invite_award_audience_detail_item_0".equals(tag)) {
          return new YjFoundLiveInviteAwardAudienceDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_live_invite_award_audience_detail_item is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/yj_found_live_item_0".equals(tag)) {
          return new YjFoundLiveItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_live_item is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/yj_found_live_red_package_detail_item_0".equals(tag)) {
          return new YjFoundLiveRedPackageDetailItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_live_red_package_detail_item is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/yj_found_live_red_package_send_reocrd_item_0".equals(tag)) {
          return new YjFoundLiveRedPackageSendReocrdItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_live_red_package_send_reocrd_item is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/yj_found_origin_music_head_layout_0".equals(tag)) {
          return new YjFoundOriginMusicHeadLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_origin_music_head_layout is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/yj_found_original_music_layout_0".equals(tag)) {
          return new OriginalMusicActBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_original_music_layout is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/yj_market_act_edit_material_search_0".equals(tag)) {
          return new YjMarketActEditMaterialSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_act_edit_material_search is invalid. Received: " + tag);
      }
      // Code 27 constructs ActivityRecyclerViewBindingImpl for yj_market_act_video_detail_layout,
      // a class from the ui.video package.
      case 27: {
        if ("layout/yj_market_act_video_detail_layout_0".equals(tag)) {
          return new ActivityRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_act_video_detail_layout is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/yj_market_add_item_black_layout_0".equals(tag)) {
          return new YjMarketAddItemBlackLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_add_item_black_layout is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/yj_market_add_item_layout_0".equals(tag)) {
          return new YjMarketAddItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_add_item_layout is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/yj_market_add_label_layout_0".equals(tag)) {
          return new YjMarketAddLabelLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_add_label_layout is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/yj_market_album_item_layout_0".equals(tag)) {
          return new AlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_album_item_layout is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/yj_market_attention_check_all_comment_0".equals(tag)) {
          return new YjMarketAttentionCheckAllCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_attention_check_all_comment is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/yj_market_attention_comment_list_item_0".equals(tag)) {
          return new YjMarketAttentionCommentListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_attention_comment_list_item is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/yj_market_banner_video_item_view_0".equals(tag)) {
          return new YjMarketBannerVideoItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_banner_video_item_view is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/yj_market_base_tool_bar_layout_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_base_tool_bar_layout is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/yj_market_column_detail_0".equals(tag)) {
          return new ColumnDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_column_detail is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/yj_market_column_detail_item_layout_0".equals(tag)) {
          return new ColumnDetailImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_column_detail_item_layout is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/yj_market_column_detail_video_item_layout_0".equals(tag)) {
          return new ColumnDetailVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_column_detail_video_item_layout is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/yj_market_column_head_layout_0".equals(tag)) {
          return new ColumnHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_column_head_layout is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/yj_market_column_img_item_layout_0".equals(tag)) {
          return new ColumnImgItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_column_img_item_layout is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/yj_market_comment_dialog_layout_0".equals(tag)) {
          return new YjMarketCommentDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_comment_dialog_layout is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/yj_market_comment_item_layout_0".equals(tag)) {
          return new CommentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_comment_item_layout is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/yj_market_comment_list_dialog_layout_0".equals(tag)) {
          return new YjMarketCommentListDialogLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_comment_list_dialog_layout is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/yj_market_community_item_layout_0".equals(tag)) {
          return new CommunityItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_community_item_layout is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/yj_market_community_manage_layout_0".equals(tag)) {
          return new CommunityManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_community_manage_layout is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/yj_market_culling_column_item_layout_0".equals(tag)) {
          return new CullingColumnItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_culling_column_item_layout is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/yj_market_culling_column_layout_0".equals(tag)) {
          return new CullingColumnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_culling_column_layout is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/yj_market_first_level_comment_item_layout_0".equals(tag)) {
          return new FirstCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_first_level_comment_item_layout is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/yj_market_float_view_0".equals(tag)) {
          return new YjMarketFloatViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_float_view is invalid. Received: " + tag);
      }
      // Code 50 is the last case of this group. Codes from 51 up are handled by
      // inflateSecondGroupBinding.
      case 50: {
        if ("layout/yj_market_found_activity_fragment_0".equals(tag)) {
          return new LabelActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_activity_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case, for example 0, a negative value or 51 and
    // above. The null result reaches getDataBinder's caller unchanged.
    return null;
  }

  /**
   * Builds the binding for local codes 51 to 100, in the same way as the first group. A matching
   * tag gives a new binding object, a wrong tag throws IllegalArgumentException, and a code with
   * no case here returns null. getDataBinder sends a code here only when (code - 1) / 50 equals 1.
   */
  public final ViewDataBinding inflateSecondGroupBinding(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Code 51 is the first case of this group, and (51 - 1) / 50 = 1 sends it here. As in every
      // case, the tag string must match exactly, including the "layout/" prefix and the "_0"
      // suffix.
      case 51: {
        if ("layout/yj_market_found_activity_list_item_layout_0".equals(tag)) {
          return new FoundActivityItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_activity_list_item_layout is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/yj_market_found_attention_main_fragment_0".equals(tag)) {
          return new YjMarketFoundAttentionMainFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_attention_main_fragment is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/yj_market_found_explosion_material_fragment_0".equals(tag)) {
          return new YjMarketFoundExplosionMaterialFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_explosion_material_fragment is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/yj_market_found_friend_0".equals(tag)) {
          return new YjMarketFoundFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_friend is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/yj_market_found_friend_item_0".equals(tag)) {
          return new YjMarketFoundFriendItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_friend_item is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/yj_market_found_friend_layout_0".equals(tag)) {
          return new FoundFriendViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_friend_layout is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/yj_market_found_friend_layout_main_0".equals(tag)) {
          return new MainFoundFriendViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_friend_layout_main is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/yj_market_found_seach_bgm_ly_0".equals(tag)) {
          return new YjMarketFoundSeachBgmLyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_seach_bgm_ly is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/yj_market_found_seach_trunk_ly_0".equals(tag)) {
          return new YjMarketFoundSeachTrunkLyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_seach_trunk_ly is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/yj_market_found_user_circle_fragment_0".equals(tag)) {
          return new YjMarketFoundUserCircleFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_user_circle_fragment is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/yj_market_input_dialog_0".equals(tag)) {
          return new YjMarketInputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_input_dialog is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/yj_market_interested_in_user_item_layout_0".equals(tag)) {
          return new YjMarketInterestedInUserItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_interested_in_user_item_layout is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/yj_market_interested_in_user_item_layout_main_0".equals(tag)) {
          return new YjMarketInterestedInUserItemLayoutMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_interested_in_user_item_layout_main is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/yj_market_layout_official_material_0".equals(tag)) {
          return new YjMarketLayoutOfficialMaterialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_layout_official_material is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/yj_market_list_video_item_normal_0".equals(tag)) {
          return new YjMarketListVideoItemNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_list_video_item_normal is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/yj_market_live_item_view_type1_0".equals(tag)) {
          return new YjMarketLiveItemViewType1BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_live_item_view_type1 is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/yj_market_live_item_view_type2_0".equals(tag)) {
          return new YjMarketLiveItemViewType2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_live_item_view_type2 is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/yj_market_live_item_view_type3_0".equals(tag)) {
          return new YjMarketLiveItemViewType3BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_live_item_view_type3 is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/yj_market_live_item_view_type4_0".equals(tag)) {
          return new YjMarketLiveItemViewType4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_live_item_view_type4 is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/yj_market_live_item_view_type5_0".equals(tag)) {
          return new YjMarketLiveItemViewType5BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_live_item_view_type5 is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/yj_market_live_rank_list_0".equals(tag)) {
          return new YjMarketLiveRankListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_live_rank_list is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/yj_market_long_picture_text_item_layout_0".equals(tag)) {
          return new YjMarketLongPictureTextItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_long_picture_text_item_layout is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/yj_market_matter_publish_item_hot_black_label_0".equals(tag)) {
          return new YjMarketMatterPublishItemHotBlackLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_matter_publish_item_hot_black_label is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/yj_market_matter_publish_item_hot_label_0".equals(tag)) {
          return new YjMarketMatterPublishItemHotLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_matter_publish_item_hot_label is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/yj_market_matter_publish_item_related_black_item_0".equals(tag)) {
          return new YjMarketMatterPublishItemRelatedBlackItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_matter_publish_item_related_black_item is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/yj_market_matter_publish_item_related_item_0".equals(tag)) {
          return new YjMarketMatterPublishItemRelatedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_matter_publish_item_related_item is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/yj_market_new_found_circle_wrap_view_0".equals(tag)) {
          return new YjMarketNewFoundCircleWrapViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_found_circle_wrap_view is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/yj_market_new_found_cirlcle_reprint_item_view_0".equals(tag)) {
          return new YjMarketNewFoundCirlcleReprintItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_found_cirlcle_reprint_item_view is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/yj_market_new_found_item_view_0".equals(tag)) {
          return new YjMarketNewFoundItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_found_item_view is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/yj_market_new_found_item_view_main_0".equals(tag)) {
          return new YjMarketNewFoundItemViewMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_found_item_view_main is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/yj_market_new_found_layout_0".equals(tag)) {
          return new NewFoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_found_layout is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/yj_market_new_found_reprint_item_view_main_0".equals(tag)) {
          return new YjMarketNewFoundReprintItemViewMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_found_reprint_item_view_main is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/yj_market_new_list_video_item_normal_0".equals(tag)) {
          return new YjMarketNewListVideoItemNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_list_video_item_normal is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/yj_market_new_video_detail_layout_0".equals(tag)) {
          return new VideoDetailFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_new_video_detail_layout is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/yj_market_reply_first_level_comment_item_layout_0".equals(tag)) {
          return new ReplyFirstCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_reply_first_level_comment_item_layout is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/yj_market_reply_item_layout_0".equals(tag)) {
          return new FoundReplyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_reply_item_layout is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/yj_market_search_live_item_view_0".equals(tag)) {
          return new YjMarketSearchLiveItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_search_live_item_view is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/yj_market_search_user_item_layout_0".equals(tag)) {
          return new SearchUserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_search_user_item_layout is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/yj_market_second_level_comment_item_layout_0".equals(tag)) {
          return new SecondCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_second_level_comment_item_layout is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/yj_market_selfshop_endorse_item_view_0".equals(tag)) {
          return new YjMarketSelfshopEndorseItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_selfshop_endorse_item_view is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/yj_market_set_manager_header_layout_0".equals(tag)) {
          return new SetManagerHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_set_manager_header_layout is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/yj_market_set_manager_item_layout_0".equals(tag)) {
          return new SetManagerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_set_manager_item_layout is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/yj_market_single_imageview_layout_0".equals(tag)) {
          return new SingleIvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_single_imageview_layout is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/yj_market_sub_toolbar_layout_0".equals(tag)) {
          return new YjMarketSubToolbarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_sub_toolbar_layout is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/yj_market_user_center_item_0".equals(tag)) {
          return new YjMarketUserCenterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_user_center_item is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/yj_market_video_detail_dialog_0".equals(tag)) {
          return new YjMarketVideoDetailDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_video_detail_dialog is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/yj_market_video_goods_layout_0".equals(tag)) {
          return new VideoGoodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_video_goods_layout is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/yj_market_video_related_goods_item_0".equals(tag)) {
          return new YjMarketVideoRelatedGoodsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_video_related_goods_item is invalid. Received: " + tag);
      }
      // Code 99 was listed last in layoutIdCodes but still lands in this group: (99 - 1) / 50 = 1.
      case 99: {
        if ("layout/yj_found_recommendation_layout_0".equals(tag)) {
          return new RecommendationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_found_recommendation_layout is invalid. Received: " + tag);
      }
      // Code 100 is the highest code and the last one this switch accepts: (100 - 1) / 50 = 1. A
      // code of 101 would reach group 2, which getDataBinder does not handle.
      case 100: {
        if ("layout/yj_market_found_fragment_vip_0".equals(tag)) {
          return new YjMarketFoundFragmentVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for yj_market_found_fragment_vip is invalid. Received: " + tag);
      }
    }
    // Reached for codes this group does not handle, for example 50 or below, or above 100. The
    // caller receives null.
    return null;
  }

  /**
   * Returns the binding mappers of the twelve other modules and libraries this module depends on,
   * so that layouts declared in those modules can also be mapped. A new list of new mapper objects
   * is built on each call, and nothing is cached here. The list's order is the order of the add
   * calls below.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 12 equals the number of add calls, so the list never has to grow
    // while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.prirarix.utils.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjibase.DataBinderMapperImpl());
    result.add(new com.prirarix.yunjicore.DataBinderMapperImpl());
    result.add(new com.video.mrecord.DataBinderMapperImpl());
    result.add(new com.obleto.foundlib.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.album.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.personalized.DataBinderMapperImpl());
    result.add(new com.obleto.prirarix.yjpush.DataBinderMapperImpl());
    result.add(new com.obleto.report.DataBinderMapperImpl());
    result.add(new me.imid.swipebacklayout.lib.DataBinderMapperImpl());
    result.add(new pub.devrel.easypermissions.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the binding for a single root view, or null when layoutId is not one of this module's
   * layouts. It throws RuntimeException if the view has no tag, and IllegalArgumentException if
   * the tag does not match the one expected for that layout. For example, with voting_layout: code
   * 11, then (11 - 1) / 50 = 0, so the first group's case 11 builds a VotingBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout not listed in layoutIdCodes, SparseIntArray.get returns 0. The check below then
    // skips everything and the method returns null instead of throwing.
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module, so views of other
      // modules' layouts are not inspected here.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is treated as an error rather than a miss.
      // The inflate switches are never reached with a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits the 100 codes into blocks of 50. Codes 1 to 50 give 0, 51 to 100
      // give 1, and anything above 100 falls through to return null. Subtracting 1 first keeps 50
      // in block 0, since 50 / 50 would otherwise be 1.
      switch ((localizedLayoutId - 1) / 50) {
        case 0:  {
          return inflateFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        case 1:  {
          return inflateSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned when the layout is unknown, when the group index has no case, or when the chosen
    // switch has no case for the code.
    return null;
  }

  /**
   * Turns a tag string such as "layout/voting_layout_0" back into its R.layout resource id. It
   * returns 0 for a null tag or for a tag this module does not know. The lookup is an exact,
   * case-sensitive HashMap match on the full string.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked first so a null tag gives 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a key that is not present. The result is kept as an Integer so
    // that this can be tested before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.layoutTagToId.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing tag is turned into 0
    // here. This is the same "not found" value that layoutIdCodes uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 77 give a name; any
   * other id gives null, because SparseArray.get returns null for a missing key. Nothing is
   * thrown. For example, 40 gives "item" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Returns the binding for a layout whose root is an array of views. It returns null for a null
   * or empty array, for a layout not in layoutIdCodes, and for any known layout except code 5.
   * Only the first view's tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Search for, or generate a MergeDataBinder
    if(views == null || views.length == 0) {
      // Returning here, before any indexing, keeps views[0] below from throwing
      // ArrayIndexOutOfBoundsException on an empty array.
      return null;
    }
    // As in the single-view overload, a layout this module does not list gives 0. The block is
    // then skipped and the method returns null.
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and it decides the result for the whole array. Tags on
      // the other views are not checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only local code 5, vote_float_layout, is handled in the array form. Every other known code
      // matches no case and ends in the null below, with no exception. The array is passed to the
      // VoteFloatBindingImpl constructor as it is, without copying.
      switch(localizedLayoutId) {
        case 5: {
          if ("layout/vote_float_layout_0".equals(tag)) {
            return new VoteFloatBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for vote_float_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout, or for a known layout other than code 5.
    return null;
  }

  /**
   * Holds the table from binding variable id to variable name that convertBrIdToString reads. Ids
   * run from 0 to 77 with no gaps, and names are listed in alphabetical order after the first.
   */
  public static class InnerBrLookup {
    /**
     * The initial size of 78 matches the 78 entries put in the static block below, ids 0 through
     * 77.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(78);

    static {
      // Id 0 maps to "_all" rather than to a variable name. Every other id from 1 to 77 names one
      // binding variable.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "albumName");
      brIdToName.put(2, "anchor");
      brIdToName.put(3, "clickListener");
      brIdToName.put(4, "columnDetailBo");
      brIdToName.put(5, "columnItemBo");
      brIdToName.put(6, "commentBo");
      brIdToName.put(7, "commentCount");
      brIdToName.put(8, "commentFromPage");
      brIdToName.put(9, "communityBo");
      brIdToName.put(10, "communityDetailBo");
      brIdToName.put(11, "communityName");
      brIdToName.put(12, "countdown");
      brIdToName.put(13, "createDialog");
      brIdToName.put(14, "dialog");
      brIdToName.put(15, "dialogTitle");
      brIdToName.put(16, "downloadVideo");
      brIdToName.put(17, "foundFriendModel");
      brIdToName.put(18, "hasFocus");
      brIdToName.put(19, "hideAllWidget");
      brIdToName.put(20, "hotLabelListBo");
      brIdToName.put(21, "ifCountdown");
      // Id 40 maps to "item"; for example, convertBrIdToString(40) returns "item".
      brIdToName.put(22, "ifFinish");
      brIdToName.put(23, "imgUrl");
      brIdToName.put(24, "index");
      brIdToName.put(25, "isFirstComment");
      brIdToName.put(26, "isFirstItem");
      brIdToName.put(27, "isFirstSubComment");
      brIdToName.put(28, "isFocused");
      brIdToName.put(29, "isHide");
      brIdToName.put(30, "isLastComment");
      brIdToName.put(31, "isLastItem");
      brIdToName.put(32, "isNewFreshRank");
      brIdToName.put(33, "isPraise");
      brIdToName.put(34, "isShowDeleteBtn");
      brIdToName.put(35, "isShowDrawable");
      brIdToName.put(36, "isShowLine");
      brIdToName.put(37, "isShowMoreBtn");
      brIdToName.put(38, "isShowSearchResult");
      brIdToName.put(39, "isWhiteStyle");
      brIdToName.put(40, "item");
      brIdToName.put(41, "itemBo");
      brIdToName.put(42, "labelBo");
      brIdToName.put(43, "listener");
      brIdToName.put(44, "mainFoundFriendModel");
      brIdToName.put(45, "memberTotalCount");
      brIdToName.put(46, "musicHeadDetailBo");
      brIdToName.put(47, "musicStatus");
      brIdToName.put(48, "nickNameListener");
      brIdToName.put(49, "onlineNumber");
      brIdToName.put(50, "people");
      brIdToName.put(51, "playing");
      brIdToName.put(52, "praise");
      brIdToName.put(53, "praiseCount");
      brIdToName.put(54, "recDesc");
      brIdToName.put(55, "repliedCount");
      brIdToName.put(56, "searchRvAdapter");
      brIdToName.put(57, "searchRvLayoutManager");
      brIdToName.put(58, "selected");
      brIdToName.put(59, "share");
      brIdToName.put(60, "showCountDown");
      brIdToName.put(61, "statusbarHeight");
      brIdToName.put(62, "timeSelectionBo");
      brIdToName.put(63, "title");
      brIdToName.put(64, "totalCount");
      brIdToName.put(65, "type");
      brIdToName.put(66, "userSearchBo");
      brIdToName.put(67, "videoBo");
      brIdToName.put(68, "videoModel");
      brIdToName.put(69, "voteBo");
      brIdToName.put(70, "voteCountDown");
      brIdToName.put(71, "voteInfo");
      brIdToName.put(72, "voteItem");
      brIdToName.put(73, "voteItemBo");
      brIdToName.put(74, "votePartakeCount");
      brIdToName.put(75, "voteTime");
      brIdToName.put(76, "voteTimeStr");
      // Id 77 is the highest id. convertBrIdToString(78) or any larger id returns null.
      brIdToName.put(77, "voteTitle");
    }
  }

  /**
   * Holds the table from tag string to R.layout resource id that getLayoutId reads. It covers the
   * same 100 layouts as layoutIdCodes. Each key has the form "layout/<layout name>_0", which is
   * the same exact string the inflate switches compare a view's tag against.
   */
  public static class InnerLayoutIdLookup {
    /**
     * HashMap iteration order does not matter, because lookups are by key only. The constructor
     * argument is only an initial capacity, and the map resizes as the 100 entries are added.
     */
    public static final HashMap<String, Integer> layoutTagToId = new HashMap<String, Integer>(98);

    static {
      // Each key must be spelled exactly as the tag string tested in the matching case of
      // inflateFirstGroupBinding or inflateSecondGroupBinding, including misspellings carried in
      // layout names such as "seach" and "reocrd". If a key differs by one character, getLayoutId
      // returns 0 for that layout's tag.
      layoutTagToId.put("layout/act_webview_layout_0", R.layout.act_webview_layout);
      // The entries for codes 99 and 100 sit near the top here, but at the end in layoutIdCodes.
      // Placement is irrelevant to both tables, since one is keyed by string and the other by
      // resource id.
      layoutTagToId.put("layout/yj_found_recommendation_layout_0", R.layout.yj_found_recommendation_layout);
      layoutTagToId.put("layout/yj_market_found_fragment_vip_0", R.layout.yj_market_found_fragment_vip);
      layoutTagToId.put("layout/item_hot_date_popup_0", R.layout.item_hot_date_popup);
      layoutTagToId.put("layout/vote_create_header_layout_0", R.layout.vote_create_header_layout);
      layoutTagToId.put("layout/vote_create_layout_0", R.layout.vote_create_layout);
      layoutTagToId.put("layout/vote_float_layout_0", R.layout.vote_float_layout);
      layoutTagToId.put("layout/vote_item_layout_0", R.layout.vote_item_layout);
      layoutTagToId.put("layout/vote_time_select_layout_0", R.layout.vote_time_select_layout);
      layoutTagToId.put("layout/vote_time_selection_item_layout_0", R.layout.vote_time_selection_item_layout);
      layoutTagToId.put("layout/vote_time_selection_layout_0", R.layout.vote_time_selection_layout);
      layoutTagToId.put("layout/voting_header_layout_0", R.layout.voting_header_layout);
      layoutTagToId.put("layout/voting_layout_0", R.layout.voting_layout);
      layoutTagToId.put("layout/voting_selection_item_layout_0", R.layout.voting_selection_item_layout);
      layoutTagToId.put("layout/yj_found_attention_head_config_0", R.layout.yj_found_attention_head_config);
      layoutTagToId.put("layout/yj_found_attention_request_contact_0", R.layout.yj_found_attention_request_contact);
      layoutTagToId.put("layout/yj_found_comment_list_dialog_layout_0", R.layout.yj_found_comment_list_dialog_layout);
      layoutTagToId.put("layout/yj_found_grid_live_item_0", R.layout.yj_found_grid_live_item);
      layoutTagToId.put("layout/yj_found_layout_show_challenge_0", R.layout.yj_found_layout_show_challenge);
      layoutTagToId.put("layout/yj_found_live_fans_task_item_0", R.layout.yj_found_live_fans_task_item);
      layoutTagToId.put("layout/yj_found_live_image_item_type_layout_0", R.layout.yj_found_live_image_item_type_layout);
      layoutTagToId.put("layout/yj_found_live_invite_award_audience_detail_item_0", R.layout.yj_found_live_invite_award_audience_detail_item);
      layoutTagToId.put("layout/yj_found_live_item_0", R.layout.yj_found_live_item);
      layoutTagToId.put("layout/yj_found_live_red_package_detail_item_0", R.layout.yj_found_live_red_package_detail_item);
      layoutTagToId.put("layout/yj_found_live_red_package_send_reocrd_item_0", R.layout.yj_found_live_red_package_send_reocrd_item);
      layoutTagToId.put("layout/yj_found_origin_music_head_layout_0", R.layout.yj_found_origin_music_head_layout);
      layoutTagToId.put("layout/yj_found_original_music_layout_0", R.layout.yj_found_original_music_layout);
      layoutTagToId.put("layout/yj_market_act_edit_material_search_0", R.layout.yj_market_act_edit_material_search);
      layoutTagToId.put("layout/yj_market_act_video_detail_layout_0", R.layout.yj_market_act_video_detail_layout);
      layoutTagToId.put("layout/yj_market_add_item_black_layout_0", R.layout.yj_market_add_item_black_layout);
      layoutTagToId.put("layout/yj_market_add_item_layout_0", R.layout.yj_market_add_item_layout);
      layoutTagToId.put("layout/yj_market_add_label_layout_0", R.layout.yj_market_add_label_layout);
      layoutTagToId.put("layout/yj_market_album_item_layout_0", R.layout.yj_market_album_item_layout);
      layoutTagToId.put("layout/yj_market_attention_check_all_comment_0", R.layout.yj_market_attention_check_all_comment);
      layoutTagToId.put("layout/yj_market_attention_comment_list_item_0", R.layout.yj_market_attention_comment_list_item);
      layoutTagToId.put("layout/yj_market_banner_video_item_view_0", R.layout.yj_market_banner_video_item_view);
      layoutTagToId.put("layout/yj_market_base_tool_bar_layout_0", R.layout.yj_market_base_tool_bar_layout);
      layoutTagToId.put("layout/yj_market_column_detail_0", R.layout.yj_market_column_detail);
      layoutTagToId.put("layout/yj_market_column_detail_item_layout_0", R.layout.yj_market_column_detail_item_layout);
      layoutTagToId.put("layout/yj_market_column_detail_video_item_layout_0", R.layout.yj_market_column_detail_video_item_layout);
      layoutTagToId.put("layout/yj_market_column_head_layout_0", R.layout.yj_market_column_head_layout);
      layoutTagToId.put("layout/yj_market_column_img_item_layout_0", R.layout.yj_market_column_img_item_layout);
      layoutTagToId.put("layout/yj_market_comment_dialog_layout_0", R.layout.yj_market_comment_dialog_layout);
      layoutTagToId.put("layout/yj_market_comment_item_layout_0", R.layout.yj_market_comment_item_layout);
      layoutTagToId.put("layout/yj_market_comment_list_dialog_layout_0", R.layout.yj_market_comment_list_dialog_layout);
      layoutTagToId.put("layout/yj_market_community_item_layout_0", R.layout.yj_market_community_item_layout);
      layoutTagToId.put("layout/yj_market_community_manage_layout_0", R.layout.yj_market_community_manage_layout);
      layoutTagToId.put("layout/yj_market_culling_column_item_layout_0", R.layout.yj_market_culling_column_item_layout);
      layoutTagToId.put("layout/yj_market_culling_column_layout_0", R.layout.yj_market_culling_column_layout);
      layoutTagToId.put("layout/yj_market_first_level_comment_item_layout_0", R.layout.yj_market_first_level_comment_item_layout);
      layoutTagToId.put("layout/yj_market_float_view_0", R.layout.yj_market_float_view);
      layoutTagToId.put("layout/yj_market_found_activity_fragment_0", R.layout.yj_market_found_activity_fragment);
      layoutTagToId.put("layout/yj_market_found_activity_list_item_layout_0", R.layout.yj_market_found_activity_list_item_layout);
      layoutTagToId.put("layout/yj_market_found_attention_main_fragment_0", R.layout.yj_market_found_attention_main_fragment);
      layoutTagToId.put("layout/yj_market_found_explosion_material_fragment_0", R.layout.yj_market_found_explosion_material_fragment);
      layoutTagToId.put("layout/yj_market_found_friend_0", R.layout.yj_market_found_friend);
      layoutTagToId.put("layout/yj_market_found_friend_item_0", R.layout.yj_market_found_friend_item);
      layoutTagToId.put("layout/yj_market_found_friend_layout_0", R.layout.yj_market_found_friend_layout);
      layoutTagToId.put("layout/yj_market_found_friend_layout_main_0", R.layout.yj_market_found_friend_layout_main);
      layoutTagToId.put("layout/yj_market_found_seach_bgm_ly_0", R.layout.yj_market_found_seach_bgm_ly);
      layoutTagToId.put("layout/yj_market_found_seach_trunk_ly_0", R.layout.yj_market_found_seach_trunk_ly);
      layoutTagToId.put("layout/yj_market_found_user_circle_fragment_0", R.layout.yj_market_found_user_circle_fragment);
      layoutTagToId.put("layout/yj_market_input_dialog_0", R.layout.yj_market_input_dialog);
      layoutTagToId.put("layout/yj_market_interested_in_user_item_layout_0", R.layout.yj_market_interested_in_user_item_layout);
      layoutTagToId.put("layout/yj_market_interested_in_user_item_layout_main_0", R.layout.yj_market_interested_in_user_item_layout_main);
      layoutTagToId.put("layout/yj_market_layout_official_material_0", R.layout.yj_market_layout_official_material);
      layoutTagToId.put("layout/yj_market_list_video_item_normal_0", R.layout.yj_market_list_video_item_normal);
      layoutTagToId.put("layout/yj_market_live_item_view_type1_0", R.layout.yj_market_live_item_view_type1);
      layoutTagToId.put("layout/yj_market_live_item_view_type2_0", R.layout.yj_market_live_item_view_type2);
      layoutTagToId.put("layout/yj_market_live_item_view_type3_0", R.layout.yj_market_live_item_view_type3);
      layoutTagToId.put("layout/yj_market_live_item_view_type4_0", R.layout.yj_market_live_item_view_type4);
      layoutTagToId.put("layout/yj_market_live_item_view_type5_0", R.layout.yj_market_live_item_view_type5);
      layoutTagToId.put("layout/yj_market_live_rank_list_0", R.layout.yj_market_live_rank_list);
      layoutTagToId.put("layout/yj_market_long_picture_text_item_layout_0", R.layout.yj_market_long_picture_text_item_layout);
      layoutTagToId.put("layout/yj_market_matter_publish_item_hot_black_label_0", R.layout.yj_market_matter_publish_item_hot_black_label);
      layoutTagToId.put("layout/yj_market_matter_publish_item_hot_label_0", R.layout.yj_market_matter_publish_item_hot_label);
      layoutTagToId.put("layout/yj_market_matter_publish_item_related_black_item_0", R.layout.yj_market_matter_publish_item_related_black_item);
      layoutTagToId.put("layout/yj_market_matter_publish_item_related_item_0", R.layout.yj_market_matter_publish_item_related_item);
      layoutTagToId.put("layout/yj_market_new_found_circle_wrap_view_0", R.layout.yj_market_new_found_circle_wrap_view);
      layoutTagToId.put("layout/yj_market_new_found_cirlcle_reprint_item_view_0", R.layout.yj_market_new_found_cirlcle_reprint_item_view);
      layoutTagToId.put("layout/yj_market_new_found_item_view_0", R.layout.yj_market_new_found_item_view);
      layoutTagToId.put("layout/yj_market_new_found_item_view_main_0", R.layout.yj_market_new_found_item_view_main);
      layoutTagToId.put("layout/yj_market_new_found_layout_0", R.layout.yj_market_new_found_layout);
      layoutTagToId.put("layout/yj_market_new_found_reprint_item_view_main_0", R.layout.yj_market_new_found_reprint_item_view_main);
      layoutTagToId.put("layout/yj_market_new_list_video_item_normal_0", R.layout.yj_market_new_list_video_item_normal);
      layoutTagToId.put("layout/yj_market_new_video_detail_layout_0", R.layout.yj_market_new_video_detail_layout);
      layoutTagToId.put("layout/yj_market_reply_first_level_comment_item_layout_0", R.layout.yj_market_reply_first_level_comment_item_layout);
      layoutTagToId.put("layout/yj_market_reply_item_layout_0", R.layout.yj_market_reply_item_layout);
      layoutTagToId.put("layout/yj_market_search_live_item_view_0", R.layout.yj_market_search_live_item_view);
      layoutTagToId.put("layout/yj_market_search_user_item_layout_0", R.layout.yj_market_search_user_item_layout);
      layoutTagToId.put("layout/yj_market_second_level_comment_item_layout_0", R.layout.yj_market_second_level_comment_item_layout);
      layoutTagToId.put("layout/yj_market_selfshop_endorse_item_view_0", R.layout.yj_market_selfshop_endorse_item_view);
      layoutTagToId.put("layout/yj_market_set_manager_header_layout_0", R.layout.yj_market_set_manager_header_layout);
      layoutTagToId.put("layout/yj_market_set_manager_item_layout_0", R.layout.yj_market_set_manager_item_layout);
      layoutTagToId.put("layout/yj_market_single_imageview_layout_0", R.layout.yj_market_single_imageview_layout);
      layoutTagToId.put("layout/yj_market_sub_toolbar_layout_0", R.layout.yj_market_sub_toolbar_layout);
      layoutTagToId.put("layout/yj_market_user_center_item_0", R.layout.yj_market_user_center_item);
      layoutTagToId.put("layout/yj_market_video_detail_dialog_0", R.layout.yj_market_video_detail_dialog);
      layoutTagToId.put("layout/yj_market_video_goods_layout_0", R.layout.yj_market_video_goods_layout);
      // The last entry matches local code 98. Together with the three entries at the top for codes
      // 1, 99 and 100, the map ends with 100 keys, one per layout in layoutIdCodes.
      layoutTagToId.put("layout/yj_market_video_related_goods_item_0", R.layout.yj_market_video_related_goods_item);
    }
  }
}
