/*
 * Turns requests made through a ShoppingAroundModel into callbacks on view interfaces for feeds,
 * labels, user centers, live lists, albums and communities. Most public methods get an Observable
 * from the model stored under presenterId, attach a subscriber, and send doNext to one view method
 * and doNextError to another. A subscription goes either through subscribe2, or through an
 * explicit subscribe() followed by addDisposable with the subscriber's disposable. Views are found
 * by interface through getView(presenterId, ...), either once before the request or inside each
 * callback when the response arrives. A few methods reshape data on the way: they join two
 * responses, copy click counters into a list the caller already holds, retag items, or save a rec
 * id to preferences.
 */
package com.obleto.foundlib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.bo.AlbumManagerListResponse;
import com.obleto.foundlib.bo.ApplyForExpertResponse;
import com.obleto.foundlib.bo.AttentionDetailBo;
import com.obleto.foundlib.bo.AttentionGroupBo;
import com.obleto.foundlib.bo.AttentionUserBo;
import com.obleto.foundlib.bo.BannerListResponse;
import com.obleto.foundlib.bo.BaseDataResponse;
import com.obleto.foundlib.bo.CanJoinShowResponse;
import com.obleto.foundlib.bo.ColumnListResponse;
import com.obleto.foundlib.bo.ColumnResponse;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentNoticeBo;
import com.obleto.foundlib.bo.CommentReportReasonResponse;
import com.obleto.foundlib.bo.CommunityDetailResponse;
import com.obleto.foundlib.bo.CommunityMemberResponse;
import com.obleto.foundlib.bo.CommunityResponse1;
import com.obleto.foundlib.bo.CommunitySetManagerResponse;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.bo.ContributeRankingRuleBo;
import com.obleto.foundlib.bo.FansLabelBo;
import com.obleto.foundlib.bo.FetureGoodsRecommendResponse;
import com.obleto.foundlib.bo.FindExpertInfoResponse;
import com.obleto.foundlib.bo.FocusLiveListResponse;
import com.obleto.foundlib.bo.FocusRecInfoResponse;
import com.obleto.foundlib.bo.GoodItemsResponse;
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
import com.obleto.foundlib.bo.UserTextClicksBo;
import com.obleto.foundlib.bo.WhistleBlowingBo;
import com.obleto.foundlib.contract.BaseContract;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.bo.CommunityResponse;
import com.obleto.foundlib.bo.AlbumResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract.AddAndEditAlbumView;
import com.obleto.foundlib.contract.ShoppingAroundContract.AddDeleteAlbumView;
import com.obleto.foundlib.contract.ShoppingAroundContract.AlbumManagerListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ApplyForExpertView;
import com.obleto.foundlib.contract.ShoppingAroundContract.AttentionGroupView;
import com.obleto.foundlib.contract.ShoppingAroundContract.AttentionUserView;
import com.obleto.foundlib.contract.ShoppingAroundContract.CanJoinShowView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ChallengeAdView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ChallengeListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ColumnDetailHeadView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ConsumerLiveStatusView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ContributeRankingRuleView;
import com.obleto.foundlib.contract.ShoppingAroundContract.DelRecommend;
import com.obleto.foundlib.contract.ShoppingAroundContract.DelRecommendByRec;
import com.obleto.foundlib.contract.ShoppingAroundContract.FansListDataView;
import com.obleto.foundlib.contract.ShoppingAroundContract.FindExpertInfoView;
import com.obleto.foundlib.contract.ShoppingAroundContract.FoundLableView;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetCommunityDetail;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetCommunityView;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetGoodsDataView;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetItemData;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetItemListByConsumerId;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetLiveFansInfoView;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetLiveFansTaskDetailView;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetRecommendList;
import com.obleto.foundlib.contract.ShoppingAroundContract.GetShowTypeList;
import com.obleto.foundlib.contract.ShoppingAroundContract.GraphicTextItemListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.HotKeyView;
import com.obleto.foundlib.contract.ShoppingAroundContract.HotTopicView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IExplosionMaterialView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ILivePlaybackView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ISelfShopEndorseView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCenterColListDataView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCenterHeadDataView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCenterListDataView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCenterMessageView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCenterQueryTextCountView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCenterUserClickData;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserCicleView;
import com.obleto.foundlib.contract.ShoppingAroundContract.IUserIsShowCommunity;
import com.obleto.foundlib.contract.ShoppingAroundContract.LabelDetailView;
import com.obleto.foundlib.contract.ShoppingAroundContract.LableReferralView;
import com.obleto.foundlib.contract.ShoppingAroundContract.LableShopkeeperHotView;
import com.obleto.foundlib.contract.ShoppingAroundContract.LableShopkeeperView;
import com.obleto.foundlib.contract.ShoppingAroundContract.LoadReprintListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.MakeShowCompletedNotify;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryAddDislikeView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryContactListListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryFocusRecInfoView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryFocusedLiveListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryInventFriendUrlView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryInviteFriendTextView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryLiveHeraldListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryLiveListV3View;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryLivePopUpsView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryPersonalLetterContentView;
import com.obleto.foundlib.contract.ShoppingAroundContract.QueryShowCompleted;
import com.obleto.foundlib.contract.ShoppingAroundContract.ReasonDataView;
import com.obleto.foundlib.contract.ShoppingAroundContract.RecRelationView;
import com.obleto.foundlib.contract.ShoppingAroundContract.RecommendListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.SelectByIdForAppView;
import com.obleto.foundlib.contract.ShoppingAroundContract.SetManagerView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ShowChallengeRuleView;
import com.obleto.foundlib.contract.ShoppingAroundContract.ShowTimeView;
import com.obleto.foundlib.contract.ShoppingAroundContract.TalentView;
import com.obleto.foundlib.contract.ShoppingAroundContract.TextDetailRecommendForAppView;
import com.obleto.foundlib.contract.ShoppingAroundContract.UCHisImageOrVideoListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.UCMyImageOrVideoListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.UpdateAlbumSortView;
import com.obleto.foundlib.contract.ShoppingAroundContract.UpdateCommunityNameView;
import com.obleto.foundlib.contract.ShoppingAroundContract.UserWenAnDetailView;
import com.obleto.foundlib.contract.ShoppingAroundContract.VideoDetailView;
import com.obleto.foundlib.contract.ShoppingAroundContract.getCommentListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.getCommentNoticeView;
import com.obleto.foundlib.contract.ShoppingAroundContract.getHomePageBannerListView;
import com.obleto.foundlib.contract.ShoppingAroundContract.reportCommentView;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;
import com.obleto.prirarix.personalized.bo.FoundLableListBo;
import com.obleto.prirarix.personalized.bo.InviteFriendTextBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.PhotoContactListResponse;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;
import com.obleto.prirarix.personalized.bo.ReprintListResponse;
import com.obleto.prirarix.personalized.bo.UrlBo;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields of its own. presenterId, context, getModel2, getView, subscribe2 and
 * addDisposable are inherited from BasePresenter, so every request and view lookup here is keyed
 * by that one inherited id.
 */
public class ShoppingAroundPresenter extends BasePresenter
{
    /**
     * Stores the model under presenterId. Every method below reads it back with
     * getModel2(presenterId, ...), so this must run before any of them.
     */
    public ShoppingAroundPresenter(Context context, int presenterId) {
        // The superclass runs first, so the inherited presenterId and context exist before any
        // request can be issued.
        super(context, presenterId);
        // The key here is the constructor parameter, which shadows the inherited field that later
        // getModel2 calls read. One model instance is created per presenter and is shared by all
        // of its requests.
        putModel(presenterId, new ShoppingAroundModel());
    }
    
    /**
     * Pages the items of one consumer. The view receives only response.getData(), not the wrapper
     * around it. The view is looked up inside each callback, so the lookup uses whatever is
     * registered under presenterId when the answer arrives, not what was registered when the call
     * was made.
     */
    public void loadItemListByConsumerId(int consumerId, int page, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchItemListByConsumerId(consumerId, page, pageSize), new BaseYJSubscriber<GoodItemsResponse>() {

            @Override
            public void doNext(GoodItemsResponse response) {
                GetItemListByConsumerId dataView = (GetItemListByConsumerId) getView(presenterId, GetItemListByConsumerId.class);
                dataView.onConsumerItemsLoaded(response.getData());
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetItemListByConsumerId dataView = (GetItemListByConsumerId) getView(presenterId, GetItemListByConsumerId.class);
                dataView.onConsumerItemsFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                // Folds a thrown error into the server-error path with code -1 and an empty
                // message, so the view sees one failure method for both kinds.
                doNextError(-1, "");
            }

        });
    }


    /**
     * Subscribes by hand rather than through subscribe2. The BaseYJSubscriber is held as a
     * BaseObserver so that its disposable can be passed to addDisposable once subscribe() has run.
     * Every failure, from the server or thrown, ends in onCommentNoticeEmpty, and the code and
     * message are dropped.
     */
    public void loadCommentNotice() {
        Observable observable = getModel2(presenterId, ShoppingAroundModel.class).fetchCommentNotice();
        // Declared with the wider BaseObserver type, because the raw Observable and addDisposable
        // only need the observer and its disposable.
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommentNoticeBo>() {

            @Override
            public void doNext(CommentNoticeBo aBoolean) {
                getCommentNoticeView dataView = (getCommentNoticeView) getView(presenterId, getCommentNoticeView.class);
                dataView.onCommentNoticeLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                getCommentNoticeView dataView = (getCommentNoticeView) getView(presenterId, getCommentNoticeView.class);
                // onCommentNoticeEmpty takes no arguments, so the view cannot tell an empty answer
                // from a failed one.
                dataView.onCommentNoticeEmpty();
            }


            @Override
            public void onError(Throwable t) {
                // Sends a thrown error through doNextError, so it also ends in
                // onCommentNoticeEmpty.
                doNextError(-1, "");
            }

        };
        observable.subscribe(subscribe);

        // Runs after subscribe(), so the disposable handed over belongs to this subscription.
        addDisposable(subscribe.getDisposable());
    }

    /**
     * Unlike loadItemListByConsumerId, this passes the whole response object to the view, not only
     * its data. userId goes to fetchShowTypeList unchanged. A thrown error becomes code -1 with an
     * empty message through doNextError.
     */
    public void loadShowTypeList(int userId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchShowTypeList(userId), new BaseYJSubscriber<ShowTypeListResponse>() {

            @Override
            public void doNext(ShowTypeListResponse response) {
                GetShowTypeList dataView = (GetShowTypeList) getView(presenterId, GetShowTypeList.class);
                dataView.onShowTypeListLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetShowTypeList dataView = (GetShowTypeList) getView(presenterId, GetShowTypeList.class);
                dataView.onShowTypeListFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, "");
            }

        });
    }


    /**
     * Loads the live list of accounts the user follows and passes the whole FocusLiveListResponse
     * to the view, which is looked up at response time.
     */
    public void queryFocusedLiveList(int userId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFocusLiveList(userId), new BaseYJSubscriber<FocusLiveListResponse>() {

            @Override
            public void doNext(FocusLiveListResponse response) {
                QueryFocusedLiveListView dataView = (QueryFocusedLiveListView) getView(presenterId, QueryFocusedLiveListView.class);
                dataView.onFocusedLiveListLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryFocusedLiveListView dataView = (QueryFocusedLiveListView) getView(presenterId, QueryFocusedLiveListView.class);
                dataView.onFocusedLiveListFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                // Keeps the exception text, but getMessage() returns null for exceptions built
                // without one, so onFocusedLiveListFailed can receive a null msg.
                doNextError(-1, e.getMessage());
            }

        });
    }

    /**
     * Forwards userId and pageSize unchanged to fetchHeraldLives. Failures reach
     * onLiveHeraldListFailed with the server code, or with -1 and the possibly null exception text
     * when something is thrown.
     */
    public void loadLiveHeraldList(int userId, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchHeraldLives(userId, pageSize), new BaseYJSubscriber<HeraldLiveListResponse>() {

            @Override
            public void doNext(HeraldLiveListResponse response) {
                QueryLiveHeraldListView dataView = (QueryLiveHeraldListView) getView(presenterId, QueryLiveHeraldListView.class);
                dataView.onLiveHeraldListLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryLiveHeraldListView dataView = (QueryLiveHeraldListView) getView(presenterId, QueryLiveHeraldListView.class);
                dataView.onLiveHeraldListFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.getMessage());
            }

        });
    }

    /**
     * The context argument goes to the model, not to the view. On success doNext may write to
     * MarketFoundPreference first and then passes response.getData() to the view, which can be
     * null. page is read inside the callback, so it is the value of this call, not of a later one.
     */
    public void loadFocusRecInfo(Context context, int page, int limit, boolean isValid) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).loadFocusRecInfo(context, page, limit, isValid), new BaseYJSubscriber<FocusRecInfoResponse>() {

            @Override
            public void doNext(FocusRecInfoResponse response) {
                // the first page remembers its newest rec id
                if (page == 0 && response.getData() != null && response.getData().getRecId() != 0) {
                    // Skipped when the id is 0, so a response without an id leaves the stored
                    // value as it was. For example, page 0 with recId 4821 stores 4821; page 0
                    // with recId 0, or page 1 with any id, stores nothing.
                    MarketFoundPreference.getInstance().saveInt("found_attention_new_recid", response.getData().getRecId());
                }
                QueryFocusRecInfoView dataView = (QueryFocusRecInfoView) getView(presenterId, QueryFocusRecInfoView.class);
                // Called whether or not the id was saved, and even when getData() is null.
                dataView.onFocusRecInfoLoaded(response.getData());
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryFocusRecInfoView dataView = (QueryFocusRecInfoView) getView(presenterId, QueryFocusRecInfoView.class);
                dataView.onFocusRecInfoFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.getMessage());
            }

        });
    }

    /**
     * Forwards all five arguments to fetchHisImageOrVideoList in order. There is no onError
     * override, so a thrown error is handled by BaseYJSubscriber's own onError and
     * onHisMediaListFailed is reached only through doNextError.
     */
    public void loadHisImageOrVideoList(int userId, int page, int pageSize, int type, int accessId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchHisImageOrVideoList(userId, page, pageSize, type, accessId), new BaseYJSubscriber<MyImageOrVideoListBo>() {

            @Override
            public void doNext(MyImageOrVideoListBo aBoolean) {
                UCHisImageOrVideoListView dataView = (UCHisImageOrVideoListView) getView(presenterId, UCHisImageOrVideoListView.class);
                dataView.onHisMediaListLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                UCHisImageOrVideoListView dataView = (UCHisImageOrVideoListView) getView(presenterId, UCHisImageOrVideoListView.class);
                dataView.onHisMediaListFailed(errorCode, msg);
            }


        });
    }

    /**
     * Looks the view up once, before the request, and the callbacks keep that reference. A view
     * registered under presenterId after this call is not the one that gets the answer. The user
     * id is a String and is forwarded unchanged.
     */
    public void loadGraphicTextItemList(String userdId) {
        // Read here rather than in the callbacks; if nothing is registered yet, the callbacks
        // later use whatever this lookup returned.
        final GraphicTextItemListView dataView = getView(presenterId, GraphicTextItemListView.class);
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchGraphicTextItemList(userdId),
                new BaseYJSubscriber<GraphicTextItemListBo>() {
                    @Override
                    public void doNext(GraphicTextItemListBo graphicTextItemListBo) {
                        dataView.onGraphicItemsLoaded(graphicTextItemListBo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        dataView.onGraphicItemsFailed(code, msg);
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        // Reports a thrown error to the view directly with -1 and the exception
                        // text, without going through doNextError; the result matches doNextError
                        // apart from the message.
                        dataView.onGraphicItemsFailed(-1, t.getMessage());
                    }
                });
    }

    /**
     * Forwards userId, type and page to fetchItemBo and passes the ItemBo whole to
     * onItemDataLoaded. A thrown error becomes doNextError(-1, "").
     */
    public void loadItemData(int userId, int type, int page) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchItemBo(userId, type, page), new BaseYJSubscriber<ItemBo>() {

            @Override
            public void doNext(ItemBo aBoolean) {
                GetItemData dataView = (GetItemData) getView(presenterId, GetItemData.class);
                dataView.onItemDataLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetItemData dataView = (GetItemData) getView(presenterId, GetItemData.class);
                dataView.onItemDataFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Subscribes by hand, with the view read before subscribe() so both callbacks use that same
     * instance. There is no onError override, so only server errors reach onCommunityDetailFailed.
     */
    public void loadCommunityDetail(String tuid) {
        Observable observable = getModel2(presenterId, ShoppingAroundModel.class).fetchCommunityDetail(tuid);
        // Captured before the request starts, so the lookup happens at call time.
        final GetCommunityDetail dataView = (GetCommunityDetail) getView(presenterId, GetCommunityDetail.class);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommunityDetailResponse>() {

            @Override
            public void doNext(CommunityDetailResponse communityDetailResponse) {
                dataView.onCommunityDetailLoaded(communityDetailResponse);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // Drops the code and message, because onCommunityDetailFailed takes no arguments.
                dataView.onCommunityDetailFailed();
            }


        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * The goods id is a String here, while most ids in this presenter are ints. Without an onError
     * override, a thrown error stays with BaseYJSubscriber and only server errors reach
     * onGoodsDataFailed.
     */
    public void loadGoodsData(String goodsId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchItemGoods(goodsId), new BaseYJSubscriber<ItemGoodsDataResponse>() {

            @Override
            public void doNext(ItemGoodsDataResponse itemBoBaseYJBo) {
                GetGoodsDataView dataView = (GetGoodsDataView) getView(presenterId, GetGoodsDataView.class);
                dataView.onGoodsDataLoaded(itemBoBaseYJBo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetGoodsDataView dataView = (GetGoodsDataView) getView(presenterId, GetGoodsDataView.class);
                dataView.onGoodsDataFailed(errorCode, msg);
            }


        });
    }

    /**
     * Asks fetchConsumerIdsAndFocused for a user's contacts and passes the whole
     * PhotoContactListResponse on. A thrown error keeps its possibly null message on the way to
     * onContactListFailed.
     */
    public void loadContactListList(int userId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchConsumerIdsAndFocused(userId), new BaseYJSubscriber<PhotoContactListResponse>() {

            @Override
            public void doNext(PhotoContactListResponse response) {
                QueryContactListListView dataView = (QueryContactListListView) getView(presenterId, QueryContactListListView.class);
                dataView.onContactListLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryContactListListView dataView = (QueryContactListListView) getView(presenterId, QueryContactListListView.class);
                dataView.onContactListFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * showFlag is forwarded unchanged to fetchBannerList. A thrown error is reported as -1 with an
     * empty message, the same as a server error with no text.
     */
    public void loadHomePageBannerList(int showFlag) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchBannerList(showFlag), new BaseYJSubscriber<BannerListResponse>() {

            @Override
            public void doNext(BannerListResponse aBoolean) {
                getHomePageBannerListView dataView = (getHomePageBannerListView) getView(presenterId, getHomePageBannerListView.class);
                dataView.onBannerListLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                getHomePageBannerListView dataView = (getHomePageBannerListView) getView(presenterId, getHomePageBannerListView.class);
                dataView.onBannerListFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Shares FoundLableView with loadFoundLabelListByFlag. This method ends in
     * onFoundLabelsLoaded, the other in onFoundLabelsRefreshed, and both report every failure as
     * onFoundLabelsEmpty without code or message.
     */
    public void loadFoundLabelList(int page) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFoundLabels(page), new BaseYJSubscriber<FoundLableListBo>() {

            @Override
            public void doNext(FoundLableListBo aBoolean) {
                FoundLableView dataView = (FoundLableView) getView(presenterId, FoundLableView.class);
                dataView.onFoundLabelsLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                FoundLableView dataView = (FoundLableView) getView(presenterId, FoundLableView.class);
                // Server errors and thrown errors end in the same argument-free callback, so the
                // view cannot tell them apart.
                dataView.onFoundLabelsEmpty();
            }

            // Calls the view directly instead of doNextError; the result is the same empty state.
            @Override
            public void onError(Throwable t) {
                FoundLableView dataView = (FoundLableView) getView(presenterId, FoundLableView.class);
                dataView.onFoundLabelsEmpty();
            }

        });
    }

    /**
     * Calls fetchTopLabels with switchFlag and sends the result to onFoundLabelsRefreshed, an
     * entry point separate from the paged loadFoundLabelList. Both failure kinds end in
     * onFoundLabelsEmpty.
     */
    public void loadFoundLabelListByFlag(boolean switchFlag) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchTopLabels(switchFlag), new BaseYJSubscriber<FoundLableListBo>() {

            @Override
            public void doNext(FoundLableListBo aBoolean) {
                FoundLableView dataView = (FoundLableView) getView(presenterId, FoundLableView.class);
                dataView.onFoundLabelsRefreshed(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                FoundLableView dataView = (FoundLableView) getView(presenterId, FoundLableView.class);
                dataView.onFoundLabelsEmpty();
            }

            @Override
            public void onError(Throwable t) {
                FoundLableView dataView = (FoundLableView) getView(presenterId, FoundLableView.class);
                dataView.onFoundLabelsEmpty();
            }

        });
    }

    /**
     * Reads the model and view before subscribing, so the callbacks keep the view found at call
     * time. fetchRelationUserTexts is paged by page and pageSize. Server errors and thrown errors
     * both end in onShopkeeperEmpty.
     */
    public void loadLableShopkeeper(int page, int pageSize) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final LableShopkeeperView dataView = (LableShopkeeperView) getView(presenterId, LableShopkeeperView.class);

        subscribe2(m.fetchRelationUserTexts(page, pageSize), new BaseYJSubscriber<RelationUserTextBo>() {

            @Override
            public void doNext(RelationUserTextBo aBoolean) {
                dataView.onShopkeeperLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onShopkeeperEmpty();
            }

            @Override
            public void onError(Throwable t) {
                dataView.onShopkeeperEmpty();
            }

        });
    }

    /**
     * Same shape as loadLableShopkeeper, but calls fetchRelationUserTextsById and reports to
     * LableShopkeeperHotView; both failure kinds end in onHotShopkeeperEmpty.
     */
    public void loadLableShopkeeperHot(int page, int pageSize) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final LableShopkeeperHotView dataView = (LableShopkeeperHotView) getView(presenterId, LableShopkeeperHotView.class);

        subscribe2(m.fetchRelationUserTextsById(page, pageSize), new BaseYJSubscriber<RelationUserTextBo>() {

            @Override
            public void doNext(RelationUserTextBo aBoolean) {
                dataView.onHotShopkeeperLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onHotShopkeeperEmpty();
            }

            @Override
            public void onError(Throwable t) {
                dataView.onHotShopkeeperEmpty();
            }

        });
    }

    /**
     * page and page1 are separate arguments and go to fetchFansLabels in their own places, in the
     * order page, userId, page1, pageSize. The view is looked up per callback, and every failure
     * becomes onFansListEmpty.
     */
    public void loadFansLabelList(int page, String userId, int page1, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFansLabels(page, userId, page1, pageSize), new BaseYJSubscriber<FansLabelBo>() {

            @Override
            public void doNext(FansLabelBo aBoolean) {
                FansListDataView dataView = (FansListDataView) getView(presenterId, FansListDataView.class);
                dataView.onFansListLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                FansListDataView dataView = (FansListDataView) getView(presenterId, FansListDataView.class);
                dataView.onFansListEmpty();
            }

            @Override
            public void onError(Throwable t) {
                FansListDataView dataView = (FansListDataView) getView(presenterId, FansListDataView.class);
                dataView.onFansListEmpty();
            }

        });
    }

    /**
     * Issues two requests for the same labelId and joins them with Observable.zip, which emits
     * only after both sources have emitted. If either source errors, the joined stream errors and
     * onError passes the exception text to onLabelDetailFailed, so the detail is lost even if its
     * own request succeeded.
     */
    public void loadLabelDetail(final int labelId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable<LabelDetailBo> referral = m.fetchLabelDetail(labelId);
        // The second response arrives as a raw String and is parsed by hand below, not by a typed
        // subscriber.
        Observable<String> info = m.fetchIsWhite(labelId);

        // merge the white-list flag of the second response into the label detail
        Observable<LabelDetailBo> zip = Observable.zip(referral, info, new BiFunction<LabelDetailBo, String, LabelDetailBo>() {
            @Override
            public LabelDetailBo apply(LabelDetailBo bo, String json) {
                try {

                    if (bo != null && !TextUtils.isEmpty(json)) {
                        // A String that is not a JSON object throws JSONException here, which is
                        // caught below, and the detail is returned without the flag.
                        JSONObject object = new JSONObject(json);
                        // optInt falls back to -1, so a body with no errorCode counts as failed
                        // and the flag is left as it was. For example,
                        // {"errorCode":0,"data":{"isWhite":1}} sets 1, while
                        // {"errorCode":3,"data":{"isWhite":1}} sets nothing.
                        if (object.optInt("errorCode", -1) == 0) {
                            JSONObject data = object.optJSONObject("data");
                            if (data != null) {
                                // optInt with no default yields 0 when isWhite is absent or not a
                                // number, so a data block without the key sets the flag to 0.
                                bo.setIsWhite(data.optInt("isWhite"));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The detail is returned on every path, including a caught JSONException, so a
                // broken white-list answer does not stop the detail from reaching the view.
                return bo;
            }
        });

        subscribe2(zip, new BaseYJSubscriber<LabelDetailBo>() {

            @Override
            public void doNext(LabelDetailBo aBoolean) {
                LabelDetailView dataView = (LabelDetailView) getView(presenterId, LabelDetailView.class);
                dataView.onLabelDetailLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                LabelDetailView dataView = (LabelDetailView) getView(presenterId, LabelDetailView.class);
                // Only the message goes to the view; the server code is dropped.
                dataView.onLabelDetailFailed(msg);
            }

            @Override
            public void onError(Throwable t) {
                LabelDetailView dataView = (LabelDetailView) getView(presenterId, LabelDetailView.class);
                // Covers errors from either request in the zip, and from the zipper itself. The
                // message can be null.
                dataView.onLabelDetailFailed(t.getMessage());
            }

        });
    }

    /**
     * Pages LabelDetailBo results through fetchLabelDetailByType. The view is read before the
     * request, and both failure kinds end in onReferralEmpty.
     */
    public void loadLableReferral(int page, int pageSize) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final LableReferralView dataView = (LableReferralView) getView(presenterId, LableReferralView.class);

        subscribe2(m.fetchLabelDetailByType(page, pageSize), new BaseYJSubscriber<LabelDetailBo>() {

            @Override
            public void doNext(LabelDetailBo aBoolean) {
                dataView.onReferralLabelLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onReferralEmpty();
            }

            @Override
            public void onError(Throwable t) {
                dataView.onReferralEmpty();
            }

        });
    }

    /**
     * Checks the body's own error code inside doNext: only 0 reaches onRecommendItemLoaded, and a
     * null body is reported as -1. A server error passes its code and a thrown error uses -1. This
     * view only ever gets a code, never a message.
     */
    public void loadRecommendList(int page, int pageSize, int labelId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final RecommendListView dataView = (RecommendListView) getView(presenterId, RecommendListView.class);

        subscribe2(m.fetchRecommendItems(page, pageSize, labelId), new BaseYJSubscriber<RecommendItemBo>() {

            @Override
            public void doNext(RecommendItemBo aBoolean) {
                if (aBoolean != null) {
                    // A non-null body with a non-zero code, such as 5, leads to no view call from
                    // this method.
                    if (aBoolean.getErrorCode() == 0) {
                        dataView.onRecommendItemLoaded(aBoolean);
                    }
                } else {
                    // -1 is also the code used for thrown errors, so the view sees a null body and
                    // an exception the same way.
                    dataView.onRecommendItemFailed(-1);
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onRecommendItemFailed(errorCode);
            }

            @Override
            public void onError(Throwable t) {
                dataView.onRecommendItemFailed(-1);
            }

        });
    }

    /**
     * Loads labels related to labelId through fetchLabelsByType as a FoundLableListBo. Both
     * failure kinds end in onRelationEmpty.
     */
    public void loadRecRelation(int labelId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchLabelsByType(labelId), new BaseYJSubscriber<FoundLableListBo>() {

            @Override
            public void doNext(FoundLableListBo aBoolean) {
                RecRelationView dataView = (RecRelationView) getView(presenterId, RecRelationView.class);
                dataView.onRelationLabelsLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                RecRelationView dataView = (RecRelationView) getView(presenterId, RecRelationView.class);
                dataView.onRelationEmpty();
            }

            @Override
            public void onError(Throwable t) {
                RecRelationView dataView = (RecRelationView) getView(presenterId, RecRelationView.class);
                dataView.onRelationEmpty();
            }

        });
    }

    /**
     * Takes no arguments; fetchVideoDetail decides what is requested. The codes sent to
     * onVideoDetailFailed are: the server code from doNextError, -1 for a body whose own error
     * code is non-zero, and -2 for a null body or a thrown error.
     */
    public void loadVideoDetail() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final VideoDetailView dataView = (VideoDetailView) getView(presenterId, VideoDetailView.class);

        subscribe2(m.fetchVideoDetail(), new BaseYJSubscriber<VideoDetailBo>() {

            @Override
            public void doNext(VideoDetailBo videoDetailBoBaseYJBo) {
                if (videoDetailBoBaseYJBo != null) {
                    if (videoDetailBoBaseYJBo.getErrorCode() == 0) {
                        // Only the video list goes to the view, not the rest of the body.
                        dataView.onVideoListLoaded(videoDetailBoBaseYJBo.getVideoList());
                    } else {
                        // For example, a body with errorCode 7 is reported as -1, not 7, so the
                        // body's own code does not reach the view.
                        dataView.onVideoDetailFailed(-1);
                    }
                } else {
                    // -2 marks that no usable body arrived, the same code onError uses.
                    dataView.onVideoDetailFailed(-2);
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onVideoDetailFailed(errorCode);
            }

            @Override
            public void onError(Throwable t) {
                dataView.onVideoDetailFailed(-2);
            }

        });
    }

    /**
     * Refreshes counters on items the caller already holds. It collects their rec ids, asks the
     * model for click data, and copies seven counters onto the matching UserTextBo objects in
     * place. list is the caller's own list, so the caller sees updated objects without a new list
     * being sent; the view is only told to reset.
     */
    public void loadTextClicks(List<UserTextBo> recList) {
        // An empty list returns before any request, so resetUserClick is not called in that case.
        if (CollectionUtils.isEmpty(recList)) return;

        final List<UserTextBo> list = recList;
        // Ids keep the order and duplicates of recList; for example, items with rec ids 11, 12, 11
        // send [11, 12, 11].
        ArrayList<Integer> idList = new ArrayList<>();
        for (UserTextBo userTextBo : list) {
            idList.add(userTextBo.getRecId());
        }

        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        // The subscriber goes straight into the model method rather than through subscribe2, and
        // this method does not call addDisposable itself.
        m.fetchUserTextClicksByList(idList, new BaseYJSubscriber<UserTextClicksBo>() {

            @Override
            public void doNext(UserTextClicksBo bo) {
                //单个参数的更新

                if (!CollectionUtils.isEmpty(bo.getData()) && !CollectionUtils.isEmpty(list)) {
                    List<UserTextClicksBo.DataBean> clicksX = bo.getData();
                    // Compares every list item with every returned entry, so the work is list size
                    // times data size. Every pair with equal ids is copied: duplicated rec ids in
                    // the list are all updated, and if the data repeats an id, the later entry
                    // wins. For example, list ids [11, 12] with data ids [12] update only the
                    // second item.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < bo.getData().size(); j++) {
                            if (list.get(i).getRecId() == bo.getData().get(j).getId()) {
                                UserTextClicksBo.DataBean clickX = clicksX.get(j);
                                UserTextBo userTextBo = list.get(i);
                                userTextBo.setDownloadVideo(clickX.getDownloadVideo());
                                userTextBo.setPraise(clickX.getPraise());
                                userTextBo.setQrcode(clickX.getQrcode());
                                userTextBo.setSaveImg(clickX.getSaveImg());
                                userTextBo.setShare(clickX.getShare());
                                userTextBo.setIsPraise(clickX.getIsPraise());
                                userTextBo.setTextPicShare(clickX.getTextPicShare());
                            }
                        }
                    }
                }

                //刷新
                IUserCenterUserClickData view = getView(presenterId, IUserCenterUserClickData.class);
                // Runs after the copy step whether or not any id matched, and also when the
                // returned data was empty.
                view.resetUserClick();

            }

            // There is no onError override here, so thrown errors go to BaseYJSubscriber's own
            // onError and not to onUserClickDataFailed.
            @Override
            public void doNextError(int errorCode, String msg) {
                IUserCenterUserClickData view = getView(presenterId, IUserCenterUserClickData.class);
                view.onUserClickDataFailed(errorCode, msg);
            }

        });
    }

    /**
     * Passes the AttentionDetailBo to UserWenAnDetailView. Both failure kinds end in
     * onWenAnDetailEmpty, with no code or message.
     */
    public void loadAttentionDetail(int userId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);

        subscribe2(m.fetchAttentionDetail(userId), new BaseYJSubscriber<AttentionDetailBo>() {

            @Override
            public void doNext(AttentionDetailBo aBoolean) {
                UserWenAnDetailView dataView = (UserWenAnDetailView) getView(presenterId, UserWenAnDetailView.class);
                dataView.onWenAnDetailLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                UserWenAnDetailView dataView = (UserWenAnDetailView) getView(presenterId, UserWenAnDetailView.class);
                dataView.onWenAnDetailEmpty();
            }

            @Override
            public void onError(Throwable t) {
                UserWenAnDetailView dataView = (UserWenAnDetailView) getView(presenterId, UserWenAnDetailView.class);
                dataView.onWenAnDetailEmpty();
            }

        });
    }

    /**
     * Same result handling and failure codes as loadVideoDetail, but the request is described by
     * requestBo and sent through fetchSlideVideoList. The view is read before the null check, so a
     * null request is reported to the view found at call time.
     */
    public void loadVideoDetailByRequest(VideoDetailRequestBo requestBo) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final VideoDetailView dataView = (VideoDetailView) getView(presenterId, VideoDetailView.class);

        // A null request is reported at once, on the calling thread, as -1 and no request is made.
        // -1 is also the code for a body with a non-zero error code.
        if (requestBo == null) {
            dataView.onVideoDetailFailed(-1);
            return;
        }
        subscribe2(m.fetchSlideVideoList(requestBo), new BaseYJSubscriber<VideoDetailBo>() {

            @Override
            public void doNext(VideoDetailBo videoDetailBoBaseYJBo) {

                if (videoDetailBoBaseYJBo != null) {
                    if (videoDetailBoBaseYJBo.getErrorCode() == 0) {
                        dataView.onVideoListLoaded(videoDetailBoBaseYJBo.getVideoList());
                    } else {
                        dataView.onVideoDetailFailed(-1);
                    }
                } else {
                    dataView.onVideoDetailFailed(-2);
                }
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onVideoDetailFailed(errorCode);
            }

            @Override
            public void onError(Throwable t) {
                dataView.onVideoDetailFailed(-2);
            }

        });
    }

    /**
     * Sends the completed-show notification through fetchUpdateShowConsumerNotify and passes the
     * plain BaseYJBo to the view. A thrown error becomes -1 with an empty message.
     */
    public void loadShowCompletedNotify() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        subscribe2(m.fetchUpdateShowConsumerNotify(), new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo BooLean) {
                MakeShowCompletedNotify dataView = (MakeShowCompletedNotify) getView(presenterId, MakeShowCompletedNotify.class);
                dataView.onShowCompletedNotifySucceeded(BooLean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                MakeShowCompletedNotify dataView = (MakeShowCompletedNotify) getView(presenterId, MakeShowCompletedNotify.class);
                dataView.onShowCompletedNotifyFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Uses BaseJsonSubscriber, so the view receives a parsed JSONObject rather than a typed bo and
     * must read the fields itself.
     */
    public void queryTextCount(int userId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        subscribe2(m.fetchConsumerResult(userId), new BaseJsonSubscriber() {

            @Override
            public void doNext(JSONObject jsonObject) {
                IUserCenterQueryTextCountView dataView = getView(presenterId, IUserCenterQueryTextCountView.class);
                dataView.onTextCountLoaded(jsonObject);
            }

            // Empty, and onError is not overridden here, so on a server error
            // IUserCenterQueryTextCountView gets no call.
            @Override
            public void doNextError(int errorCode, String msg) {

            }

        });
    }

    /**
     * Loads fan information through fetchInitAndViewTime and passes the whole LiveFansResponse on.
     * A thrown error keeps its possibly null message.
     */
    public void queryLiveFansInfo(int userId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchInitAndViewTime(userId), new BaseYJSubscriber<LiveFansResponse>() {

            @Override
            public void doNext(LiveFansResponse response) {
                GetLiveFansInfoView dataView = (GetLiveFansInfoView) getView(presenterId, GetLiveFansInfoView.class);
                dataView.onLiveFansInfoLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetLiveFansInfoView dataView = (GetLiveFansInfoView) getView(presenterId, GetLiveFansInfoView.class);
                dataView.onLiveFansInfoFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * Feeds the generic BaseContract.View list contract. Success passes response.getData(), and
     * any server error only signals onLoadComplete. It subscribes by hand, registers the
     * disposable afterwards, and uses the view read before subscribing.
     */
    public void loadColumnList(int consumerId, int page, int pageSize) {
        Observable observable = getModel2(presenterId, ShoppingAroundModel.class).fetchColumnList(consumerId, page, pageSize);
        final BaseContract.View dataView = getView(presenterId, BaseContract.View.class);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<ColumnListResponse>() {

            @Override
            public void doNext(ColumnListResponse list) {
                // Only the data list is passed, so paging information in the wrapper does not
                // reach the view.
                dataView.onDataLoaded(list.getData());
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                // The code and message are dropped; the view only learns that loading stopped.
                dataView.onLoadComplete();
            }

        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Loads the column header for fromUserId and passes the whole ColumnResponse to the view read
     * before subscribing. There is no onError override, so only server errors reach
     * onColumnHeadFailed.
     */
    public void loadColumnDetailHead(int fromUserId) {
        Observable observable = getModel2(presenterId, ShoppingAroundModel.class).fetchColumn(fromUserId);
        final ColumnDetailHeadView dataView = getView(presenterId, ColumnDetailHeadView.class);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<ColumnResponse>() {

            @Override
            public void doNext(ColumnResponse list) {
                dataView.onColumnHeadLoaded(list);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onColumnHeadFailed(errorCode, msg);
            }

        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * The view is read before the request and kept by both callbacks. consumerId goes to
     * fetchUserCollections unchanged.
     */
    public void loadUserCollectionList(int consumerId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final IUserCenterColListDataView dataView = (IUserCenterColListDataView) getView(presenterId, IUserCenterColListDataView.class);

        subscribe2(m.fetchUserCollections(consumerId), new BaseYJSubscriber<UserCollectionBo>() {

            @Override
            public void doNext(UserCollectionBo aBoolean) {
                dataView.onCollectionListLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onCollectionListFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                // A thrown error is reported as -1 with an empty string, not with the exception
                // text.
                dataView.onCollectionListFailed(-1, "");
            }

        });
    }

    /**
     * Loads hot talents for search with no arguments. The view is looked up at response time, and
     * a thrown error becomes -1 with an empty message.
     */
    public void loadTalentList() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);

        subscribe2(m.fetchHotTalents(), new BaseYJSubscriber<TalentForSearchResponse>() {

            @Override
            public void doNext(TalentForSearchResponse list) {
                TalentView dataView = (TalentView) getView(presenterId, TalentView.class);
                dataView.onTalentLoaded(list);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                TalentView dataView = (TalentView) getView(presenterId, TalentView.class);
                dataView.onTalentFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Uses the same response type as loadFocusRecInfo, but calls fetchRecInfoByIds with a String
     * tuId and paging, and does not touch preferences. Only response.getData() reaches
     * ISelfShopEndorseView, and a thrown error keeps its message.
     */
    public void loadSelfShopEndorse(String tuId, int page, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchRecInfoByIds(tuId, page, pageSize),
                new BaseYJSubscriber<FocusRecInfoResponse>() {
                    @Override
                    public void doNext(FocusRecInfoResponse response) {
                        ISelfShopEndorseView dataView = (ISelfShopEndorseView) getView(presenterId, ISelfShopEndorseView.class);
                        dataView.onEndorseLoaded(response.getData());
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        ISelfShopEndorseView dataView = (ISelfShopEndorseView) getView(presenterId, ISelfShopEndorseView.class);
                        dataView.onEndorseFailed(code, msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        doNextError(-1, t.getMessage());
                    }
                });
    }

    /**
     * Retags items before display: each UserTextBo whose textSourceType is 2 gets itemType 5, and
     * all others keep their item type. For example, source types [1, 2, 2] leave the first item as
     * it was and set the other two to 5. The list is changed in place before the view sees it.
     */
    public void loadUserCircle(int userId, int page, int pageSize) {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        subscribe2(m.fetchUserCircle(userId, page, pageSize), new BaseYJSubscriber<UserCircleResponse>() {

            @Override
            public void doNext(UserCircleResponse jsonObject) {
                // Retagging is skipped when the data or its list is empty, but the view is still
                // called below, possibly with null data.
                if (jsonObject.getData() != null && !CollectionUtils.isEmpty(jsonObject.getData().getUserTextBos())) {
                    List<UserTextBo> textBos = jsonObject.getData().getUserTextBos();
                    for (int i = 0; i < textBos.size(); i++) {
                        // Only the value 2 is matched; any other source type is left alone.
                        if (textBos.get(i).getTextSourceType() == 2) {
                            textBos.get(i).setItemType(5);
                        }
                    }
                }
                IUserCicleView dataView = getView(presenterId, IUserCicleView.class);
                dataView.showUserCircle(jsonObject.getData());
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                IUserCicleView dataView = getView(presenterId, IUserCicleView.class);
                dataView.onUserCircleFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * Applies the same retagging as loadUserCircle to the rec list (textSourceType 2 becomes
     * itemType 5) and then passes response.getData(), which may be null, to LoadReprintListView. A
     * thrown error keeps its message.
     */
    public void loadReprintList(int page, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchReprintList(page, pageSize), new BaseYJSubscriber<ReprintListResponse>() {

            @Override
            public void doNext(ReprintListResponse response) {
                if (response.getData() != null && !CollectionUtils.isEmpty(response.getData().getRecList())) {
                    List<UserTextBo> recList = response.getData().getRecList();
                    for (int i = 0; i < recList.size(); i++) {
                        if (recList.get(i).getTextSourceType() == 2) {
                            recList.get(i).setItemType(5);
                        }
                    }
                }
                LoadReprintListView dataView = getView(presenterId, LoadReprintListView.class);
                dataView.onReprintListLoaded(response.getData());
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                LoadReprintListView dataView = getView(presenterId, LoadReprintListView.class);
                dataView.onReprintListFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * Loads the header data of a user's center page. The view is read before subscribing, and with
     * no onError override only doNextError reaches onHeadDataFailed.
     */
    public void loadUserCenterHead(int userId) {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final IUserCenterHeadDataView dataView = (IUserCenterHeadDataView) getView(presenterId, IUserCenterHeadDataView.class);

        subscribe2(m.fetchUserCenterHead(userId), new BaseYJSubscriber<UserCenterHeadBo>() {

            @Override
            public void doNext(UserCenterHeadBo aBoolean) {
                dataView.onHeadDataLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onHeadDataFailed(errorCode, msg);
            }

        });
    }

    /**
     * Pages fetchMineCenterList for userId with the view read before the request. A thrown error
     * is reported as -1 with an empty message, not the exception text.
     */
    public void loadUserCenterList(int userId, int page, int pageSize) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final IUserCenterListDataView dataView = getView(presenterId, IUserCenterListDataView.class);

        subscribe2(m.fetchMineCenterList(userId, page, pageSize), new BaseYJSubscriber<MineCenterListBo>() {

            @Override
            public void doNext(MineCenterListBo bo) {
                dataView.onMineListLoaded(bo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onMineListFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                dataView.onMineListFailed(-1, "");
            }

        });
    }

    /**
     * index is the paging position passed to fetchGoodsRecommendList together with userId,
     * pageSize and type. Only response.getData() reaches GetRecommendList, and a thrown error
     * becomes -1 with an empty message.
     */
    public void loadRecommendGoods(int userId, int index, int pageSize, int type) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchGoodsRecommendList(userId, index, pageSize, type), new BaseYJSubscriber<FetureGoodsRecommendResponse>() {

            @Override
            public void doNext(FetureGoodsRecommendResponse response) {
                GetRecommendList dataView = (GetRecommendList) getView(presenterId, GetRecommendList.class);
                dataView.onRecommendListLoaded(response.getData());
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetRecommendList dataView = (GetRecommendList) getView(presenterId, GetRecommendList.class);
                dataView.onRecommendListFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Loads the ad configuration with no arguments and passes the whole ShowAdConfigResponse to
     * ChallengeAdView. A thrown error becomes -1 with an empty message.
     */
    public void loadShowAdConfig() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchShowAdConfig(), new BaseYJSubscriber<ShowAdConfigResponse>() {

            @Override
            public void doNext(ShowAdConfigResponse response) {
                ChallengeAdView dataView = (ChallengeAdView) getView(presenterId, ChallengeAdView.class);
                dataView.onChallengeAdLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                ChallengeAdView dataView = (ChallengeAdView) getView(presenterId, ChallengeAdView.class);
                dataView.onChallengeAdFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Fetches a URL through fetchGalaxyRecruitedQrCode and passes the UrlBo to
     * QueryInventFriendUrlView. A thrown error keeps its possibly null message.
     */
    public void loadInviteFriendUrl() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        subscribe2(m.fetchGalaxyRecruitedQrCode(), new BaseYJSubscriber<UrlBo>() {

            @Override
            public void doNext(UrlBo bo) {
                QueryInventFriendUrlView dataView = (QueryInventFriendUrlView) getView(presenterId, QueryInventFriendUrlView.class);
                dataView.onInviteUrlLoaded(bo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryInventFriendUrlView dataView = (QueryInventFriendUrlView) getView(presenterId, QueryInventFriendUrlView.class);
                dataView.onInviteUrlFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * The answer arrives as a JSONObject through BaseJsonSubscriber and is passed on untouched to
     * the view read at call time. There is no onError override here.
     */
    public void loadPersonalLetterContent(int userId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final QueryPersonalLetterContentView dataView = getView(presenterId, QueryPersonalLetterContentView.class);

        subscribe2(m.fetchResultByValue(userId), new BaseJsonSubscriber() {

            @Override
            public void doNext(JSONObject jsonObject) {
                dataView.onLetterContentLoaded(jsonObject);
            }

            @Override
            public void doNextError(int code, String msg) {
                dataView.onLetterContentFailed(code, msg);
            }
        });


    }

    /**
     * Reads the invite text state through fetchFocusConsumerInviteState and passes the
     * InviteFriendTextBo on. A thrown error keeps its possibly null message.
     */
    public void loadInviteFriendText() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        subscribe2(m.fetchFocusConsumerInviteState(), new BaseYJSubscriber<InviteFriendTextBo>() {

            @Override
            public void doNext(InviteFriendTextBo bo) {
                QueryInviteFriendTextView dataView = (QueryInviteFriendTextView) getView(presenterId, QueryInviteFriendTextView.class);
                dataView.onInviteTextLoaded(bo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryInviteFriendTextView dataView = (QueryInviteFriendTextView) getView(presenterId, QueryInviteFriendTextView.class);
                dataView.onInviteTextFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });


    }

    /**
     * Same five arguments and the same handling as loadHisImageOrVideoList, but it calls
     * fetchMyImageOrVideoList and reports to UCMyImageOrVideoListView. It also has no onError
     * override, so only server errors reach onMyMediaListFailed.
     */
    public void loadMyImageOrVideoList(int userId, int page, int pageSize, int type, int accessId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchMyImageOrVideoList(userId, page, pageSize, type, accessId), new BaseYJSubscriber<MyImageOrVideoListBo>() {

            @Override
            public void doNext(MyImageOrVideoListBo aBoolean) {
                UCMyImageOrVideoListView dataView = (UCMyImageOrVideoListView) getView(presenterId, UCMyImageOrVideoListView.class);
                dataView.onMyMediaListLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                UCMyImageOrVideoListView dataView = (UCMyImageOrVideoListView) getView(presenterId, UCMyImageOrVideoListView.class);
                dataView.onMyMediaListFailed(errorCode, msg);
            }
        });


    }

    /**
     * Asks fetchShowConsumerRankList for a ranking with recId, recLabel and consumerId in that
     * order. A thrown error becomes -1 with an empty message.
     */
    public void loadChallengeList(int recId, int recLabel, int consumerId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchShowConsumerRankList(recId, recLabel, consumerId), new BaseYJSubscriber<ShowChallengeResponse>() {

            @Override
            public void doNext(ShowChallengeResponse response) {
                ChallengeListView dataView = (ChallengeListView) getView(presenterId, ChallengeListView.class);
                dataView.onChallengeListLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                ChallengeListView dataView = (ChallengeListView) getView(presenterId, ChallengeListView.class);
                dataView.onChallengeListFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Passes recId, showType, size and tuId to fetchShowRecList in that order and the whole
     * ShowTimeResponse to the view. A thrown error becomes -1 with an empty message.
     */
    public void loadShowTime(int recId, int showType, int size, String tuId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchShowRecList(recId, showType, size, tuId), new BaseYJSubscriber<ShowTimeResponse>() {

            @Override
            public void doNext(ShowTimeResponse response) {
                ShowTimeView dataView = (ShowTimeView) getView(presenterId, ShowTimeView.class);
                dataView.onShowTimeLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                ShowTimeView dataView = (ShowTimeView) getView(presenterId, ShowTimeView.class);
                dataView.onShowTimeFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Uses a BaseJsonSubscriber<String>, so success arrives as a JSONObject. The object is
     * ignored, and only the fact of success triggers onManagerRemoved. A server error triggers
     * onManagerSetCleared, again without code or message. The view is read before subscribing.
     */
    public void setCommunityManager(int tuidId, int showId) {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.fetchStringByIds(tuidId, showId);
        final SetManagerView dataView = getView(presenterId, SetManagerView.class);

        BaseObserver<String> subscribe = new BaseJsonSubscriber<String>() {

            // The body's contents are not inspected; any answer that reaches doNext counts as
            // success.
            @Override
            public void doNext(JSONObject jsonObject) {
                dataView.onManagerRemoved();
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onManagerSetCleared();
            }

        };
        observable.subscribe(subscribe);
        addDisposable(subscribe.getDisposable());
    }

    /**
     * Same shape as setCommunityManager, with setValue as a third argument to
     * fetchMicroAlbumResult. Success calls onManagerAdded, and a server error passes only its
     * message to onManagerSetMessage, which may be null or empty.
     */
    public void updateCommunityManager(int tuidId, int showId, int setValue) {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.fetchMicroAlbumResult(tuidId, showId, setValue);
        final SetManagerView dataView = getView(presenterId, SetManagerView.class);

        BaseObserver<String> subscribe = new BaseJsonSubscriber<String>() {

            @Override
            public void doNext(JSONObject jsonObject) {
                dataView.onManagerAdded();
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onManagerSetMessage(msg);
            }

        };
        observable.subscribe(subscribe);
        addDisposable(subscribe.getDisposable());
    }

    /**
     * Sends a report through requestAction with showId, consumerIdFrom and albumId, subscribing by
     * hand. The view is looked up at response time.
     */
    public void reportComment(int showId, int consumerIdFrom, int albumId) {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.requestAction(showId, consumerIdFrom, albumId);

        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo bo) {
                reportCommentView dataView = getView(presenterId, reportCommentView.class);
                dataView.onReportCommentSucceeded(bo);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                reportCommentView dataView = getView(presenterId, reportCommentView.class);
                dataView.onReportCommentFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                // Passes null, not an empty string, so onReportCommentFailed must accept a null
                // message for thrown errors.
                doNextError(-1, null);
            }
        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Shares reportCommentView with reportComment: the reasons go to onReportReasonLoaded and
     * failures to onReportReasonFailed. A thrown error again arrives as -1 with a null message.
     */
    public void loadReportReasons() {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.fetchCommentReportReasons();

        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommentReportReasonResponse>() {

            @Override
            public void doNext(CommentReportReasonResponse list) {
                reportCommentView dataView = getView(presenterId, reportCommentView.class);
                dataView.onReportReasonLoaded(list);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                reportCommentView dataView = getView(presenterId, reportCommentView.class);
                dataView.onReportReasonFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, null);
            }
        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Loads fan task detail for showId and passes the whole response on. The view is looked up per
     * callback, and a thrown error keeps its possibly null message.
     */
    public void loadLiveFansTaskDetail(int showId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFansTaskDetail(showId), new BaseYJSubscriber<LiveFansTaskDetailResponse>() {

            @Override
            public void doNext(LiveFansTaskDetailResponse response) {
                GetLiveFansTaskDetailView dataView = (GetLiveFansTaskDetailView) getView(presenterId, GetLiveFansTaskDetailView.class);
                dataView.onLiveFansTaskLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                GetLiveFansTaskDetailView dataView = (GetLiveFansTaskDetailView) getView(presenterId, GetLiveFansTaskDetailView.class);
                dataView.onLiveFansTaskFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * The view is read before subscribing and kept by all three callbacks.
     */
    public void loadShowChallengeRule(int showId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final ShowChallengeRuleView dataView = (ShowChallengeRuleView) getView(presenterId, ShowChallengeRuleView.class);

        subscribe2(m.fetchShowChallengeRule(showId), new BaseYJSubscriber<ShowChallengeRuleBo>() {

            @Override
            public void doNext(ShowChallengeRuleBo aBoolean) {
                dataView.onChallengeRuleLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onChallengeRuleFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                // Goes straight to the view with -1 and the exception text, without going through
                // doNextError.
                dataView.onChallengeRuleFailed(-1, t.getMessage());
            }

        });
    }

    /**
     * Every failure clears the group view through onAttentionGroupEmpty. A server error also shows
     * its message as a toast when it is non-empty, while a thrown error shows no toast.
     */
    public void loadAttentionGroup(int userId, String action) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFocusLabelList(userId, action),
                new BaseYJSubscriber<AttentionGroupBo>() {

                    @Override
                    public void doNext(AttentionGroupBo aBoolean) {
                        AttentionGroupView dataView = (AttentionGroupView) getView(presenterId, AttentionGroupView.class);
                        dataView.onAttentionGroupLoaded(aBoolean);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        AttentionGroupView dataView = (AttentionGroupView) getView(presenterId, AttentionGroupView.class);
                        dataView.onAttentionGroupEmpty();

                        // TextUtils.isEmpty is true for both null and "", so neither is shown. The
                        // qualified this reads the presenter's context from inside the anonymous
                        // subscriber.
                        if (!TextUtils.isEmpty(msg))
                            CommonTools.showToastMessage(ShoppingAroundPresenter.this.context, msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        AttentionGroupView dataView = (AttentionGroupView) getView(presenterId, AttentionGroupView.class);
                        // No toast here, so a thrown error changes the view without any message
                        // for the user.
                        dataView.onAttentionGroupEmpty();
                    }
                });
    }

    /**
     * Same handling as loadAttentionGroup for the user list: the view is emptied on any failure,
     * and a toast appears only for a non-empty server message.
     */
    public void loadAttentionUser(int userId, String action) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFocusUserList(userId, action),
                new BaseYJSubscriber<AttentionUserBo>() {

                    @Override
                    public void doNext(AttentionUserBo aBoolean) {
                        AttentionUserView dataView = (AttentionUserView) getView(presenterId, AttentionUserView.class);
                        dataView.onAttentionUsersLoaded(aBoolean);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        AttentionUserView dataView = (AttentionUserView) getView(presenterId, AttentionUserView.class);
                        dataView.onAttentionUsersEmpty();

                        if (!TextUtils.isEmpty(msg))
                            CommonTools.showToastMessage(ShoppingAroundPresenter.this.context, msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        AttentionUserView dataView = (AttentionUserView) getView(presenterId, AttentionUserView.class);
                        dataView.onAttentionUsersEmpty();
                    }
                });
    }

    /**
     * Pages focus rec info by index and pageSize through fetchFocusRecInfo. A thrown error keeps
     * its possibly null message.
     */
    public void loadExplosionMaterial(int index, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchFocusRecInfo(index, pageSize), new BaseYJSubscriber<FocusRecInfoResponse>() {

            @Override
            public void doNext(FocusRecInfoResponse response) {
                IExplosionMaterialView dataView = (IExplosionMaterialView) getView(presenterId, IExplosionMaterialView.class);
                // A null response becomes a null payload instead of a NullPointerException, so the
                // view must accept null.
                dataView.onExplosionMaterialLoaded(response != null ? response.getData() : null);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                IExplosionMaterialView dataView = (IExplosionMaterialView) getView(presenterId, IExplosionMaterialView.class);
                dataView.onExplosionMaterialFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * Queries completion through queryShowCompleted and passes the whole response to
     * QueryShowCompleted. A thrown error becomes -1 with an empty message.
     */
    public void loadShowCompleted() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).queryShowCompleted(), new BaseYJSubscriber<QueryShowCompletedResponse>() {

            @Override
            public void doNext(QueryShowCompletedResponse aBoolean) {
                QueryShowCompleted dataView = (QueryShowCompleted) getView(presenterId, QueryShowCompleted.class);
                dataView.onQueryShowCompletedLoaded(aBoolean);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryShowCompleted dataView = (QueryShowCompleted) getView(presenterId, QueryShowCompleted.class);
                dataView.onQueryShowCompletedFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Forwards page, isSolo and pageSize unchanged to fetchLivePlayback. A thrown error keeps its
     * possibly null message.
     */
    public void loadLivePlayback(int page, int isSolo, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchLivePlayback(page, isSolo, pageSize), new BaseYJSubscriber<LivePlaybackResponse>() {

            @Override
            public void doNext(LivePlaybackResponse response) {
                ILivePlaybackView dataView = (ILivePlaybackView) getView(presenterId, ILivePlaybackView.class);
                dataView.onPlaybackLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                ILivePlaybackView dataView = (ILivePlaybackView) getView(presenterId, ILivePlaybackView.class);
                dataView.onPlaybackFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.getMessage());
            }

        });
    }

    /**
     * The raw JSON body goes to the view, which reads the answer itself. A server error is
     * reported through onCommunityNotShown, with no code or message, rather than through a
     * separate failure method.
     */
    public void queryIsShowCommunity() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchIsShowCommunity(),
                new BaseJsonSubscriber() {

                    @Override
                    public void doNext(JSONObject data) {
                        IUserIsShowCommunity view = getView(presenterId, IUserIsShowCommunity.class);
                        view.onCommunityVisibilityLoaded(data);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        IUserIsShowCommunity view = getView(presenterId, IUserIsShowCommunity.class);
                        // There is no onError override here, so a thrown error does not reach this
                        // view.
                        view.onCommunityNotShown();

                    }

                });
    }

    /**
     * Forwards someId and type to fetchAddDislike and passes the BaseYJBo back on success. A
     * thrown error keeps its possibly null message.
     */
    public void queryAddDislike(int someId, int type) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchAddDislike(someId, type),
                new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo data) {
                        QueryAddDislikeView view = getView(presenterId, QueryAddDislikeView.class);
                        view.onAddDislikeSucceeded(data);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        QueryAddDislikeView view = getView(presenterId, QueryAddDislikeView.class);
                        view.onAddDislikeFailed(code, msg);

                    }

                    @Override
                    public void onError(Throwable t) {
                        doNextError(-1, t.getMessage());
                    }

                });
    }

    /**
     * Loads the album list for userId and passes the whole response on. With no onError override,
     * only server errors reach onAlbumManagerListFailed.
     */
    public void loadAlbumManagerList(int userId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchAlbumManagerList(userId),
                new BaseYJSubscriber<AlbumManagerListResponse>() {

                    @Override
                    public void doNext(AlbumManagerListResponse data) {
                        AlbumManagerListView view = getView(presenterId, AlbumManagerListView.class);
                        view.onAlbumManagerListLoaded(data);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        AlbumManagerListView view = getView(presenterId, AlbumManagerListView.class);
                        view.onAlbumManagerListFailed(code, msg);
                    }
                });
    }

    /**
     * Forwards userId, type and title to fetchAlbumEditOrCreateSave, subscribing by hand with the
     * view read at call time. There is no onError override.
     */
    public void addOrEditAlbum(int userId, int type, String title) {
        final ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.fetchAlbumEditOrCreateSave(userId, type, title);
        final AddAndEditAlbumView dataView = getView(presenterId, AddAndEditAlbumView.class);

        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                // The success body is ignored; the view only learns that the save went through.
                dataView.onAlbumSaved();
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onAlbumSaveFailed(errorCode, msg);
            }
        };
        observable.subscribe(subscribe);
        addDisposable(subscribe.getDisposable());
    }

    /**
     * The sort is given as a String and is passed to submitImgUrls as it is. The whole
     * BaseDataResponse reaches the view. There is no onError override.
     */
    public void updateAlbumSort(String map) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).submitImgUrls(map),
                new BaseYJSubscriber<BaseDataResponse>() {

                    @Override
                    public void doNext(BaseDataResponse data) {
                        UpdateAlbumSortView view = getView(presenterId, UpdateAlbumSortView.class);
                        view.onAlbumSortUpdated(data);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        UpdateAlbumSortView view = getView(presenterId, UpdateAlbumSortView.class);
                        view.onAlbumSortFailed(code, msg);
                    }
                });
    }

    /**
     * Subscribes by hand with the view read before the request. The whole ApplyForExpertResponse
     * goes to onApplyExpertSucceeded.
     */
    public void applyForExpert() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.applyForExpert();
        final ApplyForExpertView dataView = getView(presenterId, ApplyForExpertView.class);

        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<ApplyForExpertResponse>() {

            @Override
            public void doNext(ApplyForExpertResponse response) {
                dataView.onApplyExpertSucceeded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onApplyExpertFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, so the base subscriber's own error handling happens
                // before the view hears of the failure as -1 with the exception text.
                super.onError(e);
                dataView.onApplyExpertFailed(-1, e.getMessage());
            }
        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Loads hot topics with no arguments. The view is looked up per callback, and with no onError
     * override only server errors reach onHotTopicFailed.
     */
    public void loadHotTopics() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchHotTopics(), new BaseYJSubscriber<HotTopicListForSearchResponse>() {

            @Override
            public void doNext(HotTopicListForSearchResponse list) {
                HotTopicView dataView = (HotTopicView) getView(presenterId, HotTopicView.class);
                dataView.onHotTopicLoaded(list);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                HotTopicView dataView = (HotTopicView) getView(presenterId, HotTopicView.class);
                dataView.onHotTopicFailed(errorCode, msg);
            }

        });
    }

    /**
     * Same handling as loadHotTopics, for hot search keys: no arguments, per-callback lookup, no
     * onError override.
     */
    public void loadHotKeys() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchHotKeys(), new BaseYJSubscriber<HotKeyForSearchResponse>() {

            @Override
            public void doNext(HotKeyForSearchResponse list) {
                HotKeyView dataView = (HotKeyView) getView(presenterId, HotKeyView.class);
                dataView.onHotKeyLoaded(list);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                HotKeyView dataView = (HotKeyView) getView(presenterId, HotKeyView.class);
                dataView.onHotKeyFailed(errorCode, msg);
            }

        });
    }

    /**
     * Forwards userId and pageSize to fetchLiveAllList and passes the whole LiveAllListResponse
     * on. A thrown error keeps its possibly null message.
     */
    public void loadLiveListV3(int userId, int pageSize) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchLiveAllList(userId, pageSize), new BaseYJSubscriber<LiveAllListResponse>() {

            @Override
            public void doNext(LiveAllListResponse response) {
                QueryLiveListV3View dataView = (QueryLiveListV3View) getView(presenterId, QueryLiveListV3View.class);
                dataView.onLiveListLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryLiveListV3View dataView = (QueryLiveListV3View) getView(presenterId, QueryLiveListV3View.class);
                dataView.onLiveListFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable t) {
                doNextError(-1, t.getMessage());
            }

        });
    }

    /**
     * Loads pop-up data with no arguments. A thrown error becomes -1 with an empty message.
     */
    public void loadLivePopUps() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchLivePopUps(), new BaseYJSubscriber<LivePopUpsResponse>() {

            @Override
            public void doNext(LivePopUpsResponse response) {
                QueryLivePopUpsView dataView = (QueryLivePopUpsView) getView(presenterId, QueryLivePopUpsView.class);
                dataView.onLivePopUpsLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                QueryLivePopUpsView dataView = (QueryLivePopUpsView) getView(presenterId, QueryLivePopUpsView.class);
                dataView.onLivePopUpsFailed(errorCode, msg);
            }


            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Asks canJoinShow with no arguments and passes the whole response to CanJoinShowView. A
     * thrown error becomes -1 with an empty message.
     */
    public void loadCanJoinShow() {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).canJoinShow(), new BaseYJSubscriber<CanJoinShowResponse>() {

            @Override
            public void doNext(CanJoinShowResponse response) {
                CanJoinShowView dataView = (CanJoinShowView) getView(presenterId, CanJoinShowView.class);
                dataView.onCanJoinShowLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                CanJoinShowView dataView = (CanJoinShowView) getView(presenterId, CanJoinShowView.class);
                dataView.onCanJoinShowFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Loads the live status of consumerId and passes the whole response on. A thrown error becomes
     * -1 with an empty message.
     */
    public void loadConsumerLiveStatus(int consumerId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchConsumerLiveStatus(consumerId), new BaseYJSubscriber<ConsumerLiveStatusResponse>() {

            @Override
            public void doNext(ConsumerLiveStatusResponse response) {
                ConsumerLiveStatusView dataView = (ConsumerLiveStatusView) getView(presenterId, ConsumerLiveStatusView.class);
                dataView.onLiveStatusLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                ConsumerLiveStatusView dataView = (ConsumerLiveStatusView) getView(presenterId, ConsumerLiveStatusView.class);
                dataView.onLiveStatusFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                doNextError(-1, "");
            }

        });
    }

    /**
     * Subscribes by hand with the view read before the request. The success body is ignored, so
     * only onAlbumDeleted fires, and there is no onError override.
     */
    public void deleteAlbum(int albumId) {
        final ShoppingAroundModel model = this.getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = model.deleteAlbum(albumId);
        final AddDeleteAlbumView dataView = (AddDeleteAlbumView) getView(presenterId, AddDeleteAlbumView.class);

        BaseObserver<BaseYJBo>  subscribe = new BaseYJSubscriber<BaseYJBo>() {

            @Override
            public void doNext(BaseYJBo baseYJBo) {
                dataView.onAlbumDeleted();
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onAlbumDeleteFailed(errorCode, msg);
            }
        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Same structure as applyForExpert: it subscribes by hand, reads the view at call time and
     * passes the whole FindExpertInfoResponse on success.
     */
    public void loadFindExpertInfo() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.findExpertInfo();
        final FindExpertInfoView dataView = getView(presenterId, FindExpertInfoView.class);

        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<FindExpertInfoResponse>() {

            @Override
            public void doNext(FindExpertInfoResponse response) {
                dataView.onExpertInfoLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onExpertInfoFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs before the view is told -1 with the exception text.
                super.onError(e);
                dataView.onExpertInfoFailed(-1, e.getMessage());
            }
        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Forwards nine ints in declaration order to fetchMaterialMessageBubbleNumber. The JSONObject
     * answer goes to the view untouched.
     */
    public void loadUserCenterMessages(int userId, int page, int pageSize, int preValue, int area, int isNew, int thumbFlag,
                                       int sourceId, int type) {
        // A guest returns before any model lookup or request, and the view receives nothing.
        if (Authentication.getInstance().isGuest()) return;

        // The view is looked up inside doNext, at response time.
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).fetchMaterialMessageBubbleNumber(userId, page, pageSize, preValue, area, isNew, thumbFlag,
                sourceId, type), new BaseJsonSubscriber() {

            @Override
            public void doNext(JSONObject jsonObject) {
                IUserCenterMessageView dataView = (IUserCenterMessageView) getView(presenterId, IUserCenterMessageView.class);
                dataView.onMessageLoaded(jsonObject);
            }

            // Empty, so a server error leads to no view call.
            @Override
            public void doNextError(int code, String msg) {
            }
        });
    }

    /** The signed-in user's communities, handed to the list view (BaseContract.View). */
    public void loadCommunityList() {
        CommunityListSubscriber subscriber = new CommunityListSubscriber();
        // The consumer id comes from Authentication when the call is made; it is not a parameter.
        getModel2(presenterId, ShoppingAroundModel.class).fetchCommunityList(Authentication.getInstance().getConsumerId())
                .subscribe(subscriber);
        // Added after subscribe(), so it is the disposable of this subscription.
        addDisposable(subscriber.getDisposable());
    }

    /**
     * position is stored in the subscriber and handed back with the result, so several rows can
     * load at once and each answer carries the row that asked. For example, loadAlbums(3, ...)
     * then loadAlbums(5, ...) lead to callbacks with 3 and 5, in whatever order the responses
     * arrive.
     */
    public void loadAlbums(int position, int communityId, int pageIndex, int pageSize) {
        // A new subscriber for each call, so each request keeps its own position.
        AlbumSubscriber subscriber = new AlbumSubscriber(position);
        getModel2(presenterId, ShoppingAroundModel.class).fetchCommunityAlbums(communityId, pageIndex, pageSize)
                .subscribe(subscriber);
        addDisposable(subscriber.getDisposable());
    }

    // Named, not anonymous: an anonymous class would take a number the decompiled ShoppingAroundPresenter$N holds.
    class CommunityListSubscriber extends BaseYJSubscriber<CommunityResponse> {
        @Override
        public void doNext(CommunityResponse response) {
            BaseContract.View view = getView(presenterId, BaseContract.View.class);
            // A null data block is passed on as a null list, not skipped, so the view must accept
            // null.
            view.onDataLoaded(response.getData() == null ? null : response.getData().getCommunityCircleBos());
        }

        @Override
        public void doNextError(int errorCode, String msg) {
            // Any server error only ends the load; the code and message are dropped.
            getView(presenterId, BaseContract.View.class).onLoadComplete();
        }
    }

    /**
     * Carries the row position of one loadAlbums call. The view is looked up at response time and
     * receives that position with either the result or the error.
     */
    class AlbumSubscriber extends BaseYJSubscriber<AlbumResponse> {
        /**
         * Set once in the constructor and never changed.
         */
        final int position;

        AlbumSubscriber(int position) {
            this.position = position;
        }

        @Override
        public void doNext(AlbumResponse response) {
            // GetAlbumView is named through ShoppingAroundContract here, so the position and the
            // whole AlbumResponse reach it together.
            getView(presenterId, ShoppingAroundContract.GetAlbumView.class).onAlbumLoaded(position, response);
        }

        @Override
        public void doNextError(int errorCode, String msg) {
            getView(presenterId, ShoppingAroundContract.GetAlbumView.class).onAlbumError(position, errorCode, msg);
        }
    }

    /**
     * Loads the albums a community can choose from for tuid through fetchChooseCommunityAlbumList.
     * It subscribes by hand with the view read at call time.
     */
    public void loadCommunity(int tuid) {
        Observable observable = getModel2(presenterId, ShoppingAroundModel.class).fetchChooseCommunityAlbumList(tuid);
        final GetCommunityView dataView = (GetCommunityView) getView(presenterId, GetCommunityView.class);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommunityResponse1>() {

            @Override
            public void doNext(CommunityResponse1 communityResponse) {
                // Only the bare list from getData() goes to the view, which may be null if the
                // response has no data.
                List<CommunityAlbumsBo> list = communityResponse.getData();
                dataView.onCommunityAlbumsLoaded(list);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onCommunityFailed(errorCode, msg);
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first; then the view gets -1 and the exception text.
                super.onError(e);
                dataView.onCommunityFailed(-1, e.getMessage());
            }
        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Sends submitById for recId and passes the BaseYJBo to DelRecommend. A thrown error becomes
     * -1 with an empty message.
     */
    public void deleteRecommend(int recId) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).submitById(recId),
                new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo responseBo) {
                        DelRecommend dataView = (DelRecommend) getView(presenterId, DelRecommend.class);
                        dataView.onDelRecommendSucceeded(responseBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        DelRecommend dataView = (DelRecommend) getView(presenterId, DelRecommend.class);
                        dataView.onDelRecommendFailed(errorCode, msg);
                    }


                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, "");
                    }

                });
    }

    /**
     * Same as deleteRecommend but with a type, sent through submitByIds, and reported to
     * DelRecommendByRec.
     */
    public void deleteRecommendByRec(int recId, int type) {
        subscribe2(getModel2(presenterId, ShoppingAroundModel.class).submitByIds(recId, type),
                new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo responseBo) {
                        DelRecommendByRec dataView = (DelRecommendByRec) getView(presenterId, DelRecommendByRec.class);
                        dataView.onDelRecommendByRecSucceeded(responseBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        DelRecommendByRec dataView = (DelRecommendByRec) getView(presenterId, DelRecommendByRec.class);
                        dataView.onDelRecommendByRecFailed(errorCode, msg);
                    }


                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, "");
                    }

                });
    }

    /**
     * channelType is a String while the other four are ints; all five go in order to
     * fetchTextCommentList. It subscribes by hand, and the view is looked up at response time.
     */
    public void loadCommentList(String channelType, int channelId, int orderType, int pageindex, int pageSize) {
        ShoppingAroundModel model = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = model.fetchTextCommentList(channelType, channelId, orderType, pageindex, pageSize);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommentListResponse>() {
                    @Override
                    public void doNext(CommentListResponse baseYJBo) {
                        getCommentListView commentListView = getView(presenterId, getCommentListView.class);
                        commentListView.onCommentListLoaded(baseYJBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        getCommentListView commentListViewOnError = getView(presenterId, getCommentListView.class);
                        // Server errors and thrown errors alike end in this argument-free
                        // callback.
                        commentListViewOnError.onCommentListEmpty();
                    }

                    @Override
                    public void onError(Throwable t) {
                        doNextError(-1, "");
                    }
                };
        observable.subscribe(subscribe);
        addDisposable(subscribe.getDisposable());
    }

    /**
     * Forwards bizId, id and from to fetchWhistleBlowing with the view read at call time. There is
     * no onError override, so only server errors reach onWhistleReasonsFailed.
     */
    public void loadWhistleBlowingReasons(int bizId, int id, int from) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final ReasonDataView dataView = getView(presenterId, ReasonDataView.class);
        subscribe2(m.fetchWhistleBlowing(bizId, id, from), new BaseYJSubscriber<WhistleBlowingBo>() {
            @Override
            public void doNext(WhistleBlowingBo listBaseDataResponse) {
                dataView.onWhistleReasonsLoaded(listBaseDataResponse);
            }

            @Override
            public void doNextError(int errorCode, String msg) {
                dataView.onWhistleReasonsFailed(errorCode, msg);
            }
        });

    }

    /**
     * Forwards consumerId and type to textDetailRecommendForApp. The view is read before the
     * request, and a thrown error goes straight to onTextRecommendFailed with -1 and the exception
     * text.
     */
    public void loadTextDetailRecommend(int consumerId, int type) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final TextDetailRecommendForAppView dataView = getView(presenterId, TextDetailRecommendForAppView.class);
        subscribe2(m.textDetailRecommendForApp(consumerId, type),
                new BaseYJSubscriber<TextDetailRecommendForAppBo>() {
                    @Override
                    public void doNext(TextDetailRecommendForAppBo bo) {
                        dataView.onTextRecommendLoaded(bo);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        dataView.onTextRecommendFailed(errorCode, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataView.onTextRecommendFailed(-1, e.getMessage());
                    }
                });
    }

    /**
     * Takes no arguments. The view is read at call time, and a thrown error goes straight to
     * onRankingRuleFailed with -1 and the exception text.
     */
    public void loadContributeRankingRule() {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final ContributeRankingRuleView dataView = getView(presenterId, ContributeRankingRuleView.class);
        subscribe2(m.fetchContributeRankingRule(),
                new BaseYJSubscriber<ContributeRankingRuleBo>() {
                    @Override
                    public void doNext(ContributeRankingRuleBo selfVipBo) {
                        dataView.onRankingRuleLoaded(selfVipBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        dataView.onRankingRuleFailed(errorCode, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataView.onRankingRuleFailed(-1, e.getMessage());
                    }
                });
    }

    /**
     * Loads one record by wishId through selectByIdForApp. A thrown error goes straight to
     * onSelectByIdFailed with -1 and the exception text.
     */
    public void loadSelectById(int wishId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final SelectByIdForAppView dataView = getView(presenterId, SelectByIdForAppView.class);
        subscribe2(m.selectByIdForApp(wishId),
                new BaseYJSubscriber<SelectByIdForAppBo>() {
                    @Override
                    public void doNext(SelectByIdForAppBo wishDetailRecommendBo) {
                        dataView.onSelectByIdLoaded(wishDetailRecommendBo);
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        dataView.onSelectByIdFailed(errorCode, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataView.onSelectByIdFailed(-1, e.getMessage());
                    }
                });
    }

    /**
     * Feeds BaseContract.View with the recommended user list only. Every path through the three
     * callbacks ends in exactly one view call, so the list view always hears back once per
     * request.
     */
    public void loadRecommendExperts(int userId) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        final BaseContract.View dataView = getView(presenterId, BaseContract.View.class);
        subscribe2(m.fetchRecommendExperts(userId),
                new BaseYJSubscriber<RecommendExpertBo>() {
                    @Override
                    public void doNext(RecommendExpertBo recommendExpertBo) {
                        // A null body ends the load instead of passing null data on.
                        if (recommendExpertBo != null) {
                            dataView.onDataLoaded(recommendExpertBo.getRecommendedUserList());
                        } else {
                            dataView.onLoadComplete();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String msg) {
                        dataView.onLoadComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dataView.onLoadComplete();
                    }
                });
    }

    /**
     * Forwards tuidId and showName to submitCommunityName and passes the whole BaseDataResponse
     * on. The view is looked up per callback, and there is no onError override.
     */
    public void updateCommunityName(int tuidId, String showName) {
        ShoppingAroundModel model = getModel2(presenterId, ShoppingAroundModel.class);
        subscribe2(model.submitCommunityName(tuidId, showName), new BaseYJSubscriber<BaseDataResponse>() {

            @Override
            public void doNext(BaseDataResponse data) {
                UpdateCommunityNameView dataView = getView(presenterId, UpdateCommunityNameView.class);
                dataView.onCommunityNameUpdated(data);
            }

            @Override
            public void doNextError(int code, String msg) {
                UpdateCommunityNameView dataView = getView(presenterId, UpdateCommunityNameView.class);
                dataView.onCommunityNameFailed(code, msg);
            }

        });
    }

    /**
     * Talks to two views, both read before the request: BaseContract.View gets the list, and
     * SetManagerView gets three counts. On success the member count goes to onManagerStatusFailed,
     * the manager count to onAddManagerFailed and the total count to onRemoveManagerFailed, and
     * then the list is delivered.
     */
    public void loadCommunitySetManager(int tuid, int page, int pageSize) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.fetchCommunitySetManager(tuid, page, pageSize);
        final BaseContract.View dataView = getView(presenterId, BaseContract.View.class);
        // The second view is read under the same presenterId, so one screen object can implement
        // both interfaces.
        final SetManagerView dataView1 = getView(presenterId, SetManagerView.class);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommunitySetManagerResponse>() {

            @Override
            public void doNextError(int code, String msg) {

                // Only the list view hears of a server error; SetManagerView gets no call.
                dataView.onLoadComplete();
            }

            @Override
            public void doNext(CommunitySetManagerResponse communitySetManagerBaseDataResponse) {

                // A null body leads to no call on either view.
                if (communitySetManagerBaseDataResponse != null) {
                    // The counts are sent before the list, so SetManagerView has them by the time
                    // onDataLoaded runs.
                    dataView1.onManagerStatusFailed(communitySetManagerBaseDataResponse.getMemberCount());
                    dataView1.onAddManagerFailed(communitySetManagerBaseDataResponse.getManagerCount());
                    dataView1.onRemoveManagerFailed(communitySetManagerBaseDataResponse.getTotalCount());
                    dataView.onDataLoaded(communitySetManagerBaseDataResponse.getList());
                }
            }

        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

    /**
     * Counterpart of loadCommunitySetManager for members: the list goes to BaseContract.View and
     * the member count to SetManagerView.onManagerStatusFailed. Both views are read before the
     * request.
     */
    public void loadCommunityMembers(int tuid, int page, int pageSize) {
        ShoppingAroundModel m = getModel2(presenterId, ShoppingAroundModel.class);
        Observable observable = m.fetchCommunityMembers(tuid, page, pageSize);
        final BaseContract.View dataView = getView(presenterId, BaseContract.View.class);
        final SetManagerView dataView1 = getView(presenterId, SetManagerView.class);
        BaseObserver<BaseYJBo> subscribe = new BaseYJSubscriber<CommunityMemberResponse>() {

            @Override
            public void doNextError(int code, String msg) {

                dataView.onLoadComplete();
            }

            @Override
            public void doNext(CommunityMemberResponse communityMemberBaseDataResponse) {

                // Both the body and its data must be present; otherwise the load just ends.
                if (communityMemberBaseDataResponse != null && communityMemberBaseDataResponse.getData() != null) {
                    dataView.onDataLoaded(communityMemberBaseDataResponse.getData().getCommunityMembersList());
                    dataView1.onManagerStatusFailed(communityMemberBaseDataResponse.getData().getCommunityMembersCount());
                } else {
                    // Unlike loadCommunitySetManager, a missing body here still ends the load, so
                    // the list view hears back.
                    dataView.onLoadComplete();
                }
            }

        };
        observable.subscribe(subscribe);

        addDisposable(subscribe.getDisposable());
    }

}
