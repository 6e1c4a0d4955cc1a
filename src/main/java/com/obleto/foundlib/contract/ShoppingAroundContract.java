/*
 * Declares the callback interfaces that screens implement to receive the outcome of each data
 * request. Each one nests inside this interface, so it is implicitly public and static, and each
 * extends BaseYJView. Most pair a success method that carries a response object with a failure
 * method that carries an int code and a message string. Some report an empty result instead of a
 * failure, some drop the message, and several add no methods at all. Nothing here holds state or
 * fixes an order of calls; which method fires, and when, is left to the code that holds a
 * reference to the view.
 */
package com.obleto.foundlib.contract;

import com.obleto.foundlib.bo.AlbumResponse;
import com.obleto.foundlib.bo.AlbumManagerListResponse;
import com.obleto.foundlib.bo.ApplyForExpertResponse;
import com.obleto.foundlib.bo.AttentionDetailBo;
import com.obleto.foundlib.bo.AttentionGroupBo;
import com.obleto.foundlib.bo.AttentionUserBo;
import com.obleto.foundlib.bo.BannerListResponse;
import com.obleto.foundlib.bo.BaseDataResponse;
import com.obleto.foundlib.bo.CanJoinShowResponse;
import com.obleto.foundlib.bo.ColumnResponse;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentNoticeBo;
import com.obleto.foundlib.bo.CommentReportReasonResponse;
import com.obleto.foundlib.bo.CommunityDetailResponse;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.ContributeRankingRuleBo;
import com.obleto.foundlib.bo.FansLabelBo;
import com.obleto.foundlib.bo.FetureGoodsRecommendBo;
import com.obleto.foundlib.bo.FindExpertInfoResponse;
import com.obleto.foundlib.bo.FocusLiveListResponse;
import com.obleto.foundlib.bo.FocusRecInfoBo;
import com.obleto.foundlib.bo.GoodItemsBo;
import com.obleto.foundlib.bo.GraphicTextItemListBo;
import com.obleto.foundlib.bo.HeraldLiveListResponse;
import com.obleto.foundlib.bo.HotKeyForSearchResponse;
import com.obleto.foundlib.bo.HotTopicListForSearchResponse;
import com.obleto.foundlib.bo.ItemGoodsDataResponse;
import com.obleto.foundlib.bo.LiveAllListResponse;
import com.obleto.foundlib.bo.LiveFansResponse;
import com.obleto.foundlib.bo.LiveFansTaskDetailResponse;
import com.obleto.foundlib.bo.LivePlaybackResponse;
import com.obleto.foundlib.bo.LivePopUpsResponse;
import com.obleto.foundlib.bo.MineCenterListBo;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.bo.QueryShowCompletedResponse;
import com.obleto.foundlib.bo.RecommendItemBo;
import com.obleto.foundlib.bo.SelectByIdForAppBo;
import com.obleto.foundlib.bo.ShowAdConfigResponse;
import com.obleto.foundlib.bo.ShowChallengeResponse;
import com.obleto.foundlib.bo.ShowChallengeRuleBo;
import com.obleto.foundlib.bo.ShowTimeResponse;
import com.obleto.foundlib.bo.ShowTypeListResponse;
import com.obleto.foundlib.bo.TalentForSearchResponse;
import com.obleto.foundlib.bo.TextDetailRecommendForAppBo;
import com.obleto.foundlib.bo.UserCircleResponse;
import com.obleto.foundlib.bo.UserCollectionBo;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.bo.WhistleBlowingBo;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;
import com.obleto.prirarix.personalized.bo.FoundLableListBo;
import com.obleto.prirarix.personalized.bo.InviteFriendTextBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.PhotoContactListResponse;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;
import com.obleto.prirarix.personalized.bo.ReprintListResponse;
import com.obleto.prirarix.personalized.bo.UrlBo;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.bo.VideoModel;

import java.util.List;

import org.json.JSONObject;

/**
 * An interface is used here as a namespace, so callers name a view as
 * ShoppingAroundContract.GetItemData and the like. Every method in it is implicitly public and
 * abstract, so an implementing class must declare each one public.
 */
public interface ShoppingAroundContract {


    /**
     * Action declares no methods and does not extend BaseYJView, so no implementation of it can
     * receive a callback through this type.
     */
    interface Action {
    }

    /**
     * Adds nothing to BaseYJView. An implementer satisfies it just by implementing BaseYJView's
     * own methods, and any result has to come through those methods.
     */
    interface SharePriceView extends BaseYJView {

    }

    /**
     * The failure method is declared before the success method. Implementers should not read that
     * order as the order of calls, since interfaces carry no call order.
     */
    interface GetItemData extends BaseYJView{
        void onItemDataFailed(int code, String msg);
        void onItemDataLoaded(ItemBo itemBo);
    }

    /**
     * DelRecommend and DelRecommendByRec both hand back a bare BaseYJBo on success. The result
     * carries no payload type of its own, so a caller gets only what BaseYJBo exposes.
     */
    interface DelRecommend extends BaseYJView {

        void onDelRecommendSucceeded(BaseYJBo baseYJBo);
        void onDelRecommendFailed(int code, String msg);
    }

    interface DelRecommendByRec extends BaseYJView {

        void onDelRecommendByRecFailed(int code, String msg);
        void onDelRecommendByRecSucceeded(BaseYJBo baseYJBo);
    }

    interface GetShowTypeList extends BaseYJView {

        void onShowTypeListFailed(int code, String msg);
        void onShowTypeListLoaded(ShowTypeListResponse showTypeListResponse);
    }

    /**
     * Delivers a GoodItemsBo for a consumer's items. Its failure method has the same shape as most
     * of the others, an int code plus a message.
     */
    interface GetItemListByConsumerId extends BaseYJView {

        void onConsumerItemsLoaded(GoodItemsBo goodItemsBo);
        void onConsumerItemsFailed(int code, String msg);
    }

    interface GetRecommendList extends BaseYJView {

        void onRecommendListFailed(int code, String msg);
        void onRecommendListLoaded(FetureGoodsRecommendBo fetureGoodsRecommendBo);
    }

    interface MakeShowCompletedNotify extends BaseYJView {

        void onShowCompletedNotifyFailed(int code, String msg);
        void onShowCompletedNotifySucceeded(BaseYJBo baseYJBo);
    }

    interface QueryShowCompleted extends BaseYJView {

        void onQueryShowCompletedFailed(int code, String msg);
        void onQueryShowCompletedLoaded(QueryShowCompletedResponse queryShowCompletedResponse);
    }

    interface ChatingLiveView extends BaseYJView {

    }

    interface QueryAddDislikeView extends BaseYJView {

        void onAddDislikeSucceeded(BaseYJBo baseYJBo);
        void onAddDislikeFailed(int code, String msg);
    }

    /**
     * The success callback takes the nested ReprintListResponse.ReprintListBo rather than the
     * whole ReprintListResponse. The caller therefore unwraps the response before it invokes the
     * view.
     */
    interface LoadReprintListView extends BaseYJView {

        void onReprintListFailed(int code, String msg);
        void onReprintListLoaded(ReprintListResponse.ReprintListBo response);
    }

    /**
     * As with the reprint list, the success method receives the inner
     * UserCircleResponse.UserCircleBo. It is named showUserCircle rather than using the on…Loaded
     * pattern that most of the file follows.
     */
    interface IUserCicleView extends BaseYJView {
        void showUserCircle(UserCircleResponse.UserCircleBo userCircleBos);
        void onUserCircleFailed(int code, String msg);
    }

    /**
     * IExplosionMaterialView, ISelfShopEndorseView and QueryFocusRecInfoView all deliver a
     * FocusRecInfoBo. A single class can implement all three and tell the sources apart only by
     * which method is called.
     */
    interface IExplosionMaterialView extends BaseYJView {
        void onExplosionMaterialFailed(int code, String msg);
        void onExplosionMaterialLoaded(FocusRecInfoBo focusRecInfoBo);
    }

    interface ISelfShopEndorseView extends BaseYJView {
        void onEndorseFailed(int code, String msg);
        void onEndorseLoaded(FocusRecInfoBo focusRecInfoBo);
    }

    interface QueryFocusRecInfoView extends BaseYJView {
        void onFocusRecInfoFailed(int code, String msg);
        void onFocusRecInfoLoaded(FocusRecInfoBo focusRecInfoBo);
    }

    interface QueryActivityInfoView extends BaseYJView {

    }

    interface QueryInviteFriendTextView extends BaseYJView {
        void onInviteTextLoaded(InviteFriendTextBo inviteFriendTextBo);
        void onInviteTextFailed(int code, String msg);
    }

    interface QueryInventFriendUrlView extends BaseYJView {
        void onInviteUrlFailed(int code, String msg);
        void onInviteUrlLoaded(UrlBo urlBo);
    }

    /**
     * The interface name contains a doubled word, and code refers to it by that exact spelling.
     */
    interface QueryContactListListView extends  BaseYJView {
        void onContactListFailed(int code, String msg);
        void onContactListLoaded(PhotoContactListResponse photoContactListResponse);
    }

    interface GetUserGroupLiveBannerView extends BaseYJView {
    }

    interface GetUserGroupIdsView extends BaseYJView {
    }

    interface QueryFocusedLiveListView extends BaseYJView {

        void onFocusedLiveListFailed(int code, String msg);
        void onFocusedLiveListLoaded(FocusLiveListResponse focusLiveListResponse);
    }

    interface QueryLiveHeraldListView extends BaseYJView {

        void onLiveHeraldListLoaded(HeraldLiveListResponse response);
        void onLiveHeraldListFailed(int code, String msg);
    }

    interface GetLiveFansTaskDetailView extends BaseYJView {

        void onLiveFansTaskLoaded(LiveFansTaskDetailResponse liveFansTaskDetailResponse);
        void onLiveFansTaskFailed(int code, String msg);
    }

    interface GetLiveFansInfoView extends BaseYJView {

        void onLiveFansInfoLoaded(LiveFansResponse liveFansResponse);
        void onLiveFansInfoFailed(int code, String msg);
    }

    interface QueryLiveListV3View extends BaseYJView {

        void onLiveListLoaded(LiveAllListResponse response);
        void onLiveListFailed(int code, String msg);
    }

    interface ILivePlaybackView extends BaseYJView {

        void onPlaybackLoaded(LivePlaybackResponse response);
        void onPlaybackFailed(int code, String msg);
    }

    /**
     * The failure callback takes only an int code with no message. An implementation cannot show a
     * server-supplied description for this request.
     */
    interface RecommendListView extends BaseYJView {

        void onRecommendItemLoaded(RecommendItemBo recommendItemBo);
        void onRecommendItemFailed(int code);
    }

    interface QueryLivePopUpsView extends BaseYJView {

        void onLivePopUpsFailed(int code, String msg);
        void onLivePopUpsLoaded(LivePopUpsResponse livePopUpsResponse);
    }

    /**
     * The name starts with a lower-case letter, unlike most types here. References to it must
     * match that exact case.
     */
    interface getHomePageBannerListView extends  BaseYJView {

        void onBannerListFailed(int code, String msg);
        void onBannerListLoaded(BannerListResponse response);
    }

    interface getRecommendCategoryListView extends  BaseYJView {
    }

    interface ShowTimeView extends BaseYJView {

        void onShowTimeFailed(int code, String msg);
        void onShowTimeLoaded(ShowTimeResponse showTimeResponse);
    }

    interface ConsumerLiveStatusView extends BaseYJView {

        void onLiveStatusLoaded(ConsumerLiveStatusResponse consumerLiveStatusResponse);
        void onLiveStatusFailed(int code, String msg);
    }

    interface ChallengeAdView extends BaseYJView {

        void onChallengeAdLoaded(ShowAdConfigResponse showAdConfigResponse);
        void onChallengeAdFailed(int code, String msg);
    }

    interface CanJoinShowView extends BaseYJView {

        void onCanJoinShowLoaded(CanJoinShowResponse canJoinShowResponse);
        void onCanJoinShowFailed(int code, String msg);
    }

    interface ChallengeListView extends BaseYJView {

        void onChallengeListFailed(int code, String msg);
        void onChallengeListLoaded(ShowChallengeResponse showChallengeResponse);
    }

    interface TalentView extends BaseYJView {

        void onTalentFailed(int code, String msg);
        void onTalentLoaded(TalentForSearchResponse talentForSearchResponse);
    }

    interface HotTopicView extends BaseYJView {

        void onHotTopicFailed(int code, String msg);
        void onHotTopicLoaded(HotTopicListForSearchResponse hotTopicListForSearchResponse);
    }

    interface HotKeyView extends BaseYJView {

        void onHotKeyFailed(int code, String msg);
        void onHotKeyLoaded(HotKeyForSearchResponse hotKeyForSearchResponse);
    }

    interface GetGoodsDataView extends BaseYJView {

        void onGoodsDataLoaded(ItemGoodsDataResponse itemGoodsDataResponse);
        void onGoodsDataFailed(int code, String msg);
    }

    interface UpdateCommunityNameView extends BaseYJView {

        void onCommunityNameFailed(int code, String msg);
        void onCommunityNameUpdated(BaseDataResponse baseDataResponse);
    }

    interface UpdateAlbumSortView extends BaseYJView {

        void onAlbumSortFailed(int code, String msg);
        void onAlbumSortUpdated(BaseDataResponse baseDataResponse);
    }

    interface AlbumManagerListView extends BaseYJView {

        void onAlbumManagerListFailed(int code, String msg);
        void onAlbumManagerListLoaded(AlbumManagerListResponse albumManagerListResponse);
    }

    /**
     * Groups three separate operations (add, remove and a status query), each with its own
     * callback set. The add and remove outcomes carry no payload, and their failures pass only an
     * int code.
     */
    interface SetManagerView extends BaseYJView {

        void onAddManagerFailed(int code);
        void onManagerAdded();
        /**
         * This is the only SetManagerView method that carries text. It receives a status
         * description rather than a response object.
         */
        void onManagerSetMessage(String statusDesc);
        void onManagerRemoved();
        void onRemoveManagerFailed(int code);
        /**
         * Together with onManagerSetMessage and onManagerStatusFailed, this forms the third set of
         * callbacks. The interface itself does not tie any one method to a particular request.
         */
        void onManagerSetCleared();
        void onManagerStatusFailed(int code);
    }

    interface AlbumListView extends BaseYJView {
    }

    /**
     * Failure carries no code or message at all, so an implementation can only react to the fact
     * that the request failed.
     */
    interface GetCommunityDetail extends BaseYJView {

        void onCommunityDetailFailed();
        void onCommunityDetailLoaded(CommunityDetailResponse communityDetailResponse);
    }

    /**
     * A successful delete passes no result object, only the notification that it happened. Only
     * failure carries data, as a code and a message.
     */
    interface AddDeleteAlbumView extends BaseYJView {
        void onAlbumDeleted();
        void onAlbumDeleteFailed(int code, String msg);
    }

    /**
     * The parameter order matches the other failures, with the code first and then the status
     * description. Success here also carries no result.
     */
    interface AddAndEditAlbumView extends BaseYJView {
        void onAlbumSaveFailed(int code, String statusDesc);
        void onAlbumSaved();
    }

    /**
     * A community's next page of albums, for the community row at position.
     */
    interface GetAlbumView extends BaseYJView {
        /**
         * The position passed in comes back unchanged with the result, so an implementation can
         * update the matching row even when several pages are in flight.
         */
        void onAlbumLoaded(int position, AlbumResponse albumResponse);
        /**
         * The error callback also echoes the position, so a failed row can be reset without any
         * other lookup.
         */
        void onAlbumError(int position, int code, String msg);
    }

    /**
     * Success delivers a List of CommunityAlbumsBo directly rather than a response wrapper. An
     * empty list is a distinct case from onCommunityFailed.
     */
    interface GetCommunityView extends BaseYJView {
        void onCommunityFailed(int code, String statusDesc);
        void onCommunityAlbumsLoaded(List<CommunityAlbumsBo> albums);
    }

    interface ApplyForExpertView extends BaseYJView {
        void onApplyExpertFailed(int code, String msg);
        void onApplyExpertSucceeded(ApplyForExpertResponse applyForExpertResponse);
    }

    interface FindExpertInfoView extends BaseYJView {
        void onExpertInfoLoaded(FindExpertInfoResponse findExpertInfoResponse);
        void onExpertInfoFailed(int code, String msg);
    }

    interface FocusUserView extends BaseYJView{
    }

    interface ColumnDetailHeadView extends BaseYJView {
        void onColumnHeadLoaded(ColumnResponse columnResponse);
        void onColumnHeadFailed(int code, String msg);
    }

    interface TextCommentList extends BaseYJView{
    }

    interface ContributeRewardRuleView extends BaseYJView{
    }

    /**
     * This view reports an empty outcome instead of a failure and has no method that carries an
     * error code. Empty and failed results cannot be told apart through it.
     */
    interface getCommentNoticeView extends BaseYJView{
        void onCommentNoticeEmpty();
        void onCommentNoticeLoaded(CommentNoticeBo commentNoticeBo);
    }

    /**
     * Handles two requests: submitting a report and loading the report reasons. Each request has
     * its own success and failure pair, and those pairs must not be mixed.
     */
    interface reportCommentView extends BaseYJView{
        void onReportCommentFailed(int code, String statusDesc);
        void onReportCommentSucceeded(BaseYJBo baseYJBo);
        void onReportReasonFailed(int code, String statusDesc);
        void onReportReasonLoaded(CommentReportReasonResponse commentReportReasonResponse);
    }

    /**
     * Like the notice view, it offers only loaded or empty, with no code-bearing failure method.
     */
    interface getCommentListView extends BaseYJView{
        void onCommentListLoaded(CommentListResponse commentListResponse);
        void onCommentListEmpty();
    }

    /**
     * Success yields a List of VideoModel. Failure passes only an int code.
     */
    interface VideoDetailView extends BaseYJView{
        void onVideoDetailFailed(int code);
        void onVideoListLoaded(List<VideoModel> itemList);
    }

    interface TextDetailRecommendForAppView extends BaseYJView{
        void onTextRecommendLoaded(TextDetailRecommendForAppBo textDetailRecommendForAppBo);
        void onTextRecommendFailed(int code, String statusDesc);
    }

    interface GraphicTextItemListView extends BaseYJView{
        void onGraphicItemsLoaded(GraphicTextItemListBo graphicTextItemListBo);
        void onGraphicItemsFailed(int code, String statusDesc);
    }

    /**
     * The content arrives as a raw org.json JSONObject, so the implementer parses the fields
     * itself. The interface gives no typed access to the content.
     */
    interface QueryPersonalLetterContentView extends BaseYJView{
        void onLetterContentFailed(int code, String statusDesc);
        void onLetterContentLoaded(JSONObject jsonObject);
    }
    /**
     * The parameter name of the success method echoes another response type, but its declared type
     * is SelectByIdForAppBo.
     */
    interface SelectByIdForAppView extends BaseYJView{
        void onSelectByIdLoaded(SelectByIdForAppBo textDetailRecommendForAppBo);
        void onSelectByIdFailed(int code, String statusDesc);
    }

    interface ShowChallengeRuleView extends BaseYJView{
        void onChallengeRuleFailed(int code, String statusDesc);
        void onChallengeRuleLoaded(ShowChallengeRuleBo showChallengeRuleBo);
    }

    interface ContributeRankingRuleView extends BaseYJView{
        void onRankingRuleFailed(int code, String statusDesc);
        void onRankingRuleLoaded(ContributeRankingRuleBo contributeRankingRuleBo);
    }

    interface QueryContributeWeeklyUserListView extends BaseYJView{
    }

    interface QueryTopTenRecommendedUserListView extends BaseYJView{
    }

    interface FoundAttentionListDataView extends BaseYJView{
    }

    interface UserTextFocusData extends BaseYJView{
        void onUserTextFocusFailed(int code, String statusDesc);
        void onUserTextFocusLoaded(UserTextFocusResponseBo userTextFocusResponseBo);
    }

    /**
     * Offers a failure callback and resetUserClick but no success callback. Any success result has
     * to reach the view some other way.
     */
    interface IUserCenterUserClickData extends BaseYJView{
        void onUserClickDataFailed(int code, String statusDesc);
        void resetUserClick();
    }


    interface IUserCenterColListDataView extends BaseYJView{
        void onCollectionListFailed(int code, String statusDesc);
        void onCollectionListLoaded(UserCollectionBo userCollectionBo);
    }

    /**
     * Splits the result into a not-shown signal and a raw JSONObject for the loaded case. Deciding
     * visibility from that object is left to the implementer.
     */
    interface IUserIsShowCommunity extends BaseYJView{
        void onCommunityNotShown();
        void onCommunityVisibilityLoaded(JSONObject jsonObject);
    }

    /**
     * Declares only a success callback with a raw JSONObject. A failed request has no dedicated
     * method in this interface.
     */
    interface IUserCenterQueryTextCountView extends BaseYJView{
        void onTextCountLoaded(JSONObject jsonObject);
    }

    /**
     * Also declares only a JSONObject success callback, with no way to report failure through this
     * type.
     */
    interface IUserCenterMessageView extends BaseYJView{
        void onMessageLoaded(JSONObject jsonObject);
    }

    /**
     * UCMyImageOrVideoListView and UCHisImageOrVideoListView both deliver MyImageOrVideoListBo.
     * Their method names differ, so one class can implement both without a clash.
     */
    interface UCMyImageOrVideoListView extends BaseYJView{
        void onMyMediaListLoaded(MyImageOrVideoListBo myImageOrVideoListBo);
        void onMyMediaListFailed(int code, String statusDesc);
    }

    interface UCHisImageOrVideoListView extends BaseYJView{
        void onHisMediaListFailed(int code, String statusDesc);
        void onHisMediaListLoaded(MyImageOrVideoListBo myImageOrVideoListBo);
    }


    interface IUserCenterListDataView extends BaseYJView{
        void onMineListFailed(int code, String statusDesc);
        void onMineListLoaded(MineCenterListBo mineCenterListBo);
    }

    interface IUserCenterHeadDataView extends BaseYJView{
        void onHeadDataFailed(int code, String statusDesc);
        void onHeadDataLoaded(UserCenterHeadBo userCenterHeadBo);
    }

    interface ReasonDataView extends BaseYJView {
        void onWhistleReasonsLoaded(WhistleBlowingBo whistleBlowingBo);
        void onWhistleReasonsFailed(int code, String statusDesc);
    }

    /**
     * LableShopkeeperHotView and LableShopkeeperView both carry RelationUserTextBo and each has
     * its own empty signal. Neither has a failure method with a code.
     */
    interface LableShopkeeperHotView extends BaseYJView{
        void onHotShopkeeperEmpty();
        void onHotShopkeeperLoaded(RelationUserTextBo relationUserTextBo);
    }

    interface LableShopkeeperView extends BaseYJView{
        void onShopkeeperEmpty();
        void onShopkeeperLoaded(RelationUserTextBo relationUserTextBo);
    }

    /**
     * LableReferralView and LabelDetailView both deliver a LabelDetailBo. Referral reports
     * emptiness, while detail reports a failure message.
     */
    interface LableReferralView extends BaseYJView{
        void onReferralLabelLoaded(LabelDetailBo labelDetailBo);
        void onReferralEmpty();
    }

    /**
     * Shares FoundLableListBo with FoundLableView. Here the only alternative to success is an
     * empty signal.
     */
    interface RecRelationView extends BaseYJView{
        void onRelationEmpty();
        void onRelationLabelsLoaded(FoundLableListBo foundLableListBo);
    }

    interface UserWenAnDetailView extends BaseYJView {
        void onWenAnDetailLoaded(AttentionDetailBo attentionDetailBo);
        void onWenAnDetailEmpty();
    }

    interface FansListDataView extends BaseYJView{
        void onFansListEmpty();
        void onFansListLoaded(FansLabelBo fansLabelBo);
    }

    interface LabelDetailView extends BaseYJView{
        void onLabelDetailLoaded(LabelDetailBo labelDetailBo);
        /**
         * This failure callback takes only a message string, with no int code, unlike the
         * code-and-message pattern used elsewhere.
         */
        void onLabelDetailFailed(String message);
    }

    interface AttentionUserView extends BaseYJView{
        void onAttentionUsersLoaded(AttentionUserBo attentionUserBo);
        void onAttentionUsersEmpty();
    }

    interface AttentionGroupView extends BaseYJView{
        void onAttentionGroupLoaded(AttentionGroupBo attentionGroupBo);
        void onAttentionGroupEmpty();
    }

    interface UserAttentionGroupView extends BaseYJView{
    }

    /**
     * The two methods that carry a FoundLableListBo take the same type. An implementer tells a
     * first load from a refresh only by which of them is invoked.
     */
    interface FoundLableView extends BaseYJView{
        void onFoundLabelsLoaded(FoundLableListBo foundLableListBo);
        /**
         * Emptiness is its own callback here. A view that has already shown labels has to decide
         * for itself whether to clear them.
         */
        void onFoundLabelsEmpty();
        /**
         * Takes the same argument type as onFoundLabelsLoaded. Keeping the two separate lets an
         * implementer treat a refresh differently, for example by replacing the list rather than
         * showing it for the first time.
         */
        void onFoundLabelsRefreshed(FoundLableListBo foundLableListBo);
    }
}
