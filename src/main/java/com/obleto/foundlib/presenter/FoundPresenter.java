/*
 * Presenter that turns FoundModel and FoundSearchModel observables into calls on view contracts
 * for the found feature. The constructor registers the two models under presenterId and searchKey.
 * Each load method fetches its model by key and subscribes through subscribe2 with an anonymous
 * subscriber. On success it calls one method on the view registered under presenterId, and on
 * failure it reports a passed-through or fixed code. Several handlers merge server data into
 * caller-owned lists or objects in place before notifying the view. The attached-URL flow writes
 * server values into static AppUrlConfig fields and stores them as JSON in preferences, then
 * reapplies that stored copy when a later request fails or returns no data.
 */
package com.obleto.foundlib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.foundlib.R;
import com.obleto.foundlib.bo.FoundActivityBo;
import com.obleto.foundlib.bo.AttachedTempUrlsBo;
import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.bo.MusicHeadDetailBo;
import com.obleto.foundlib.bo.MusicHeadDetailResponse;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.foundlib.bo.UserSearchBo;
import com.obleto.foundlib.bo.UserSearchResponse;
import com.obleto.foundlib.bo.UserTextClicksBo;
import com.obleto.foundlib.bo.VideoABTestResponse;
import com.obleto.foundlib.contract.BaseContract;
import com.obleto.foundlib.contract.FoundContract;
import com.obleto.foundlib.model.FoundModel;
import com.obleto.foundlib.model.FoundSearchModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FocusListBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.FoundConfigBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.FoundResponseV2;
import com.obleto.prirarix.personalized.bo.MessageBubbleBo;
import com.obleto.prirarix.personalized.bo.PraiseClickBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FoundPresenter extends FoundContract.AbstractFoundPresenter {
    /**
     * Key under which the search model is registered and later fetched by searchFound; every other
     * request uses presenterId.
     */
    public int searchKey;

    public FoundPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The field has not been assigned yet, so this shifts its default 0 and leaves 0 (0 << 2 =
        // 0).
        searchKey <<= 2;
        // Both models are registered here, before any load method runs, because every load method
        // fetches its model with getModel2 by key and class.
        putModel(presenterId, new FoundModel());
        putModel(searchKey, new FoundSearchModel());
    }

    // Static helpers that let FoundPresenter$10 reach the protected presenter id and view lookup.
    public static int textFocusLoadedId(FoundPresenter presenter) {
        return presenter.presenterId;
    }

    /**
     * Each accessor pair returns presenterId and the view registered under it for the requested
     * class; the subscriber casts the result to the contract it needs.
     */
    public static BaseYJView textFocusLoadedView(FoundPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int textFocusErrorId(FoundPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView textFocusErrorView(FoundPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int textFocusFailedId(FoundPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView textFocusFailedView(FoundPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    /**
     * Requests one page of the found list for a category and hands the observable to
     * handleFoundList, which owns the subscription and view callbacks.
     */
    public void loadFoundList(int categoryId, int listFlag, int offset, int pageSize) {
        Observable<FoundResponseV2> resV2 = getModel2(presenterId, FoundModel.class).getFoundResponseV2(categoryId, listFlag, offset, pageSize);
        handleFoundList(resV2);
    }

    /**
     * Routes a FoundResponseV2 stream to the FoundListViewV2 view. Both a thrown error and a
     * server error report the fixed code 8, so the view never receives the server's own code or
     * message.
     */
    public final void handleFoundList(Observable<FoundResponseV2> resV2) {
        subscribe2(resV2, new BaseYJSubscriber<FoundResponseV2>() {

            @Override
            public void doNext(FoundResponseV2 responseV2) {
                getView(presenterId, FoundContract.FoundListViewV2.class).onListV2Loaded(responseV2);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, FoundContract.FoundListViewV2.class).onListV2Error(8);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.FoundListViewV2.class).onListV2Error(8);
            }
        });
    }


    /**
     * Posts the two ids and tells AddToCommunityView whether it worked. Any JSON result counts as
     * success without its fields being inspected; this subscriber overrides only doNext and
     * doNextError.
     */
    public void addToCommunity(String userCountId, String foundCountId) {

        subscribe2(getModel2(presenterId, FoundModel.class).getFoundString(userCountId, foundCountId), new BaseJsonSubscriber() {
            @Override
            public void doNext(JSONObject result) {
                getView(presenterId, FoundContract.AddToCommunityView.class).onAddSuccess();
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.AddToCommunityView.class).onAddError();
            }
        });
    }

    /**
     * Loads a page of activities. A thrown error is reported as -1, while a server error passes
     * its own code through, so the view can tell the two apart.
     */
    public void loadActivityList(int pageIndex, int pageSize) {
        subscribe2(getModel2(presenterId, FoundModel.class).getActivityList(pageIndex, pageSize), new BaseYJSubscriber<FoundActivityBo>() {
            @Override
            public void doNext(FoundActivityBo bo) {
                getView(presenterId, FoundContract.FoundActivityListView.class).onActivityListLoaded(bo);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, FoundContract.FoundActivityListView.class).onActivityListFailed(-1);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.FoundActivityListView.class).onActivityListFailed(errorCode);
            }
        });
    }

    /**
     * Both failure paths report the fixed code 1 through onClickError, discarding the error
     * details.
     */
    public void loadLabelActivity(int labelId, int pageSize, int pageNo) {

        subscribe2(getModel2(presenterId, FoundModel.class).getLabelActivity(labelId, pageSize, pageNo), new BaseYJSubscriber<LabelActivityBo>() {
            @Override
            public void doNext(LabelActivityBo labelActivityBo) {
                getView(presenterId, FoundContract.LabelLongTextListView.class).onLabelLoaded(labelActivityBo);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, FoundContract.LabelLongTextListView.class).onClickError(1);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.LabelLongTextListView.class).onClickError(1);
            }
        });
    }

    /**
     * Sends both id strings and hands the raw JSON to LatestFocusedView; the server-error handler
     * is empty, so on failure the view gets no callback from this subscriber.
     */
    public void loadLatestFocused(String foAllIds, String foIds) {

        subscribe2(getModel2(presenterId, FoundModel.class).getStringWithTimeout(foAllIds, foIds), new BaseJsonSubscriber() {
            @Override
            public void doNext(JSONObject result) {
                getView(presenterId, FoundContract.LatestFocusedView.class).onFocusedLoaded(result);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {

            }
        });
    }

    public void loadVideoABTest() {
        subscribe2(getModel2(presenterId, FoundModel.class).getVideoABTest(), new BaseYJSubscriber<VideoABTestResponse>() {

            @Override
            public void doNext(VideoABTestResponse response) {
                getView(presenterId, FoundContract.VideoABTestView.class).onVideoTestLoaded(response);
            }

            // A thrown error is folded into doNextError as code -1 with its message, so
            // VideoABTestView has only one error callback to handle.
            @Override
            public void onError(Throwable e) {
                doNextError(-1, e.getMessage());
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.VideoABTestView.class).onVideoTestError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Uses BaseOnSubscribe, so the plain onNext, onError and onComplete callbacks are overridden
     * directly; completion needs no action because the config is delivered in onNext.
     */
    public void loadFoundConfig() {
        subscribe2(getModel2(presenterId, FoundModel.class).getFoundConfig(), new BaseOnSubscribe<FoundConfigBo>() {
            @Override
            public void onNext(FoundConfigBo foundConfigBo) {
                getView(presenterId, FoundContract.FoundConfigDataView.class).onConfigLoaded(foundConfigBo);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, FoundContract.FoundConfigDataView.class).onConfigError();
            }

            @Override
            public void onComplete() {}
        });
    }

    public void loadNewUserGuide() {

        subscribe2(getModel2(presenterId, FoundModel.class).getNewUserGuide(), new BaseYJSubscriber<NewUserGuideResponse>() {
            @Override
            public void doNext(NewUserGuideResponse guideResponse) {
                getView(presenterId, FoundContract.RecommondUserListView.class).onUserGuideLoaded(guideResponse);
            }

            // Same folding as the video test: thrown errors become code -1 with the exception
            // message before reaching onUserGuideError.
            @Override
            public void onError(Throwable e) {

                doNextError(-1, e.getMessage());
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.RecommondUserListView.class).onUserGuideError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The only request that uses the search model under searchKey, yet results and errors still go
     * to the view under presenterId.
     */
    public void searchFound(String keywords, int pageSize, int pageIndex) {

        subscribe2(getModel2(searchKey, FoundSearchModel.class).getFoundList(keywords, pageSize, pageIndex), new BaseYJSubscriber<FoundResponse>() {

            @Override
            public void doNext(FoundResponse foundResponse) {
                getView(presenterId, FoundContract.FoundListView.class).onListLoaded(foundResponse);
            }

            @Override
            public void onError(Throwable e) {
                // doNextError ignores its arguments and reports the fixed code 8, so FoundListView
                // sees the same code for every failure.
                doNextError(-1, "");
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.FoundListView.class).onListError(8);
            }
        });
    }

    /**
     * Toggles a music item's collected state: status 1 means collect and any other value means
     * cancel. On success the passed-in bo is updated in place, so the caller's object reflects the
     * new state without a reload.
     */
    public void toggleMusicCollect(MusicHeadDetailBo musicHeadDetailBo, int musicId, int status) {

        subscribe2(getModel2(presenterId, FoundModel.class).getStringResult(musicId, status), new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject result) {
                // Success requires an errorCode field equal to 0; a missing field defaults to -1
                // and counts as failure. Example: status 0 with errorCode 0 shows the
                // cancel-success toast and sets music status 2, while status 1 sets it to 1.
                if(result != null && result.optInt("errorCode", -1) == 0) {
                    CommonTools.showGlobalToastFromResourceIdAlt(status == 1?R.string.yj_market_collect_success:R.string.yj_market_cancel_collect_success);
                    musicHeadDetailBo.setMusicStatus(status == 1?1:2);
                }else {
                    CommonTools.showGlobalToastFromResourceIdAlt(status == 1?R.string.yj_market_collect_failed:R.string.yj_market_cancel_collect_failed);
                }

            }

            // Server errors are dropped without a toast or state change, so the bo keeps its
            // previous status.
            @Override
            public void doNextError(int errorCode, String errorMsg) {


            }
        });
    }

    /**
     * Only success and server error are overridden, giving the view onHeadLoaded or onHeadError.
     */
    public void loadMusicHeadDetail(int musicId) {
        subscribe2(getModel2(presenterId, FoundModel.class).getMusicHeadDetail(musicId), new BaseYJSubscriber<MusicHeadDetailResponse>() {
            @Override
            public void doNext(MusicHeadDetailResponse response) {
                getView(presenterId, FoundContract.getMusicHeadView.class).onHeadLoaded(response);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.getMusicHeadView.class).onHeadError();
            }
        });
    }

    /**
     * Fetches praise data for user texts, writes it back into the items of the given list, then
     * signals FoundClickDataView. An empty or null list returns before any request, so no view
     * callback follows.
     */
    public void loadUserTextClicks(List<UserTextBo> dataList) {

        if(CollectionUtils.isEmpty(dataList)) return;
        // A second reference to the same list, not a copy; its items are mutated in place and the
        // caller sees the new praise values once onClickComplete fires.
        final List<UserTextBo> bakList = dataList;
        ArrayList<Integer> ids = new ArrayList<>();
        // The request carries each item's recId in list order; duplicates are sent as they are.
        for(UserTextBo bo:dataList){
            ids.add(bo.getRecId());
        }
        subscribe2(getModel2(presenterId, FoundModel.class).getUserTextClicks(ids), new BaseYJSubscriber<UserTextClicksBo>() {
            @Override
            public void doNext(UserTextClicksBo clickBo) {
                // If the response has no data the merge is skipped but onClickComplete still runs,
                // so the view is notified even when nothing changed.
                if(!CollectionUtils.isEmpty(clickBo.getData()) && !CollectionUtils.isEmpty(bakList)){
                    List<UserTextClicksBo.DataBean> clickDataList = clickBo.getData();
                    for(int i = 0; i< bakList.size(); i++){
                        // Every item is compared with every response entry and the inner loop does
                        // not stop at a match, so if an id appears twice in the response the later
                        // entry's values win. Example: 3 items and 4 entries give 12 comparisons.
                        for(int j = 0; j< clickBo.getData().size(); j++){
                            if(bakList.get(i).getRecId() == clickBo.getData().get(j).getId()){
                                UserTextClicksBo.DataBean clickData = clickDataList.get(j);
                                UserTextBo textbo = bakList.get(i);
                                textbo.setPraise(clickData.getPraise());
                                textbo.setIsPraise(clickData.getIsPraise());
                            }
                        }
                    }
                }
                getView(presenterId, FoundContract.FoundClickDataView.class).onClickComplete();
            }

            @Override
            public void onError(Throwable e) {
                // Both failure paths report the fixed code 16, the same code loadPraiseClicks
                // uses, so the code alone does not tell the view which request failed.
                getView(presenterId, FoundContract.FoundClickDataView.class).onClickError(16);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.FoundClickDataView.class).onClickError(16);
            }
        });
    }

    /**
     * Merges share, download, image-save and praise flags into FoundBo items matched by discover
     * id. Unlike loadUserTextClicks and loadFocusState, this method has no empty-list check, so
     * the request is sent with whatever id string MarketUtils builds.
     */
    public void loadPraiseClicks(List<FoundBo> dataList) {

        String discoverIds = MarketUtils.getDiscoverQueryIds(dataList);
        final List<FoundBo> foundList = dataList;

        subscribe2(getModel2(presenterId, FoundModel.class).getPraiseClick(discoverIds), new BaseYJSubscriber<PraiseClickBo>() {

            @Override
            public void doNext(PraiseClickBo responseBo) {
                // Any exception while merging is caught here; in that case onClickComplete is
                // skipped and onClickError is reported instead.
                try {
                    // The outer loop walks the response and the inner loop the local list, so each
                    // response entry updates at most one FoundBo.
                    for (PraiseClickBo.DataBean dataBean : responseBo.getData()) {
                        for (FoundBo foundBo : foundList) {
                            if (foundBo.getDiscoverId() == dataBean.getId()) {
                                foundBo.setSaveImg(dataBean.getSaveImg());
                                foundBo.setDownloadVideo(dataBean.getDownloadVideo());
                                foundBo.setShare(dataBean.getShare());
                                foundBo.setIsPraise(dataBean.getIsPraise());
                                foundBo.setPraise(dataBean.getPraise());
                                foundBo.setTextPicShare(dataBean.getTextPicShare());
                                // Stops at the first item with this id; a second FoundBo sharing
                                // the id keeps its old values.
                                break;
                            }
                        }
                    }
                    getView(presenterId, FoundContract.FoundClickDataView.class).onClickComplete();
                }catch (Exception e){
                    e.printStackTrace();
                    getView(presenterId, FoundContract.FoundClickDataView.class).onClickError(16);
                }
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, FoundContract.FoundClickDataView.class).onClickError(16);
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.FoundClickDataView.class).onClickError(16);
            }
        });
    }

    /**
     * Updates the isFocused flag of each FoundBo from the server's focus list; an empty list
     * returns before any request.
     */
    public void loadFocusState(List<FoundBo> foundList) {
        if(CollectionUtils.isEmpty(foundList)){
            return;
        }

        String discoverId = MarketUtils.getDiscoverQueryIds(foundList);
        subscribe2(getModel2(presenterId, FoundModel.class).getFocusList(discoverId), new BaseYJSubscriber<FocusListBo>() {
            @Override
            public void doNext(FocusListBo focusListBo) {
                // onFocusComplete is called only when the response has data; an empty or null
                // response leaves the items unchanged and sends no callback at all.
                if(focusListBo != null && focusListBo.getData() != null && !CollectionUtils.isEmpty(focusListBo.getData())){
                    for (FoundBo foundBo : foundList) {

                        for(FocusListBo.DataBean dataBean : focusListBo.getData()){
                            if(foundBo.getDiscoverId() == dataBean.getDiscoverId()){
                                // Items with consumerId 0 are marked -1 whatever the server says,
                                // while others take the server's isFocused. Example: consumerId 0
                                // with server value 1 gives -1.
                                if(foundBo.getConsumerId() == 0){
                                    foundBo.setIsFocused(-1);
                                }else {
                                    foundBo.setIsFocused(dataBean.getIsFocused());
                                }
                                break;
                            }
                        }
                    }
                    getView(presenterId, FoundContract.FoundFocusDataView.class).onFocusComplete();
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                // Both failure paths report the fixed code 32 through onClickError.
                getView(presenterId, FoundContract.FoundFocusDataView.class).onClickError(32);
            }

            @Override
            public void onError(Throwable e) {
                getView(presenterId, FoundContract.FoundFocusDataView.class).onClickError(32);
            }
        });
    }

    /**
     * Fetches message-bubble counts; guests return before any request, so the view gets no
     * callback for them.
     */
    public void loadMessageBubble(int ignoreNet, int discoverTag, int consumerCount, int colleaguesCount,
                                  int dailyTaskCount, int afterSaleCount, int vipUseForm,int sopTaskCount,
                                  int recruitApplyCount){
        if(Authentication.getInstance().isGuest()){
            return;
        }
        subscribe2(getModel2(presenterId, FoundModel.class).getMessageBubble(ignoreNet, discoverTag,consumerCount,
                colleaguesCount, dailyTaskCount, afterSaleCount,vipUseForm,sopTaskCount,recruitApplyCount),
                new BaseYJSubscriber<MessageBubbleBo>() {
            @Override
            public void doNext(MessageBubbleBo messageBubbleBo) {
                getView(presenterId, FoundContract.FoundMessageDataView.class).onMessageLoaded(messageBubbleBo);
            }

            // Server errors are ignored and the view keeps whatever bubble state it had.
            @Override
            public void doNextError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Hands the raw JSON to FoundDiscoverRemindDataView; server errors are dropped without a
     * callback.
     */
    public void loadDiscoverRemind(int foremode, int id) {

        subscribe2(getModel2(presenterId, FoundModel.class).getStringData(foremode,id), new BaseJsonSubscriber() {
            @Override
            public void doNext(JSONObject jsonObject) {
                getView(presenterId, FoundContract.FoundDiscoverRemindDataView.class).onRemindLoaded(jsonObject);
            }

            @Override
            public void doNextError(int i, String s) {

            }
        });
    }

    /**
     * Searches users and reports through two views: SearchUserView for completion and errors, and
     * a BaseContract.View for the result list.
     */
    public void searchUser(String keyword, String searchType) {
        Observable<UserSearchResponse> observable = getModel2(presenterId, FoundModel.class).searchUser(keyword, searchType);
        // Resolved once before subscribing and captured by the subscriber, so results go to the
        // view registered at call time.
        BaseContract.View view = getView(presenterId, BaseContract.View.class);
        subscribe2(observable, new BaseYJSubscriber<UserSearchResponse>() {
            @Override
            public void doNext(UserSearchResponse response) {
                // Completion is signalled before the list is delivered, on every successful
                // response including a null one.
                getView(presenterId, FoundContract.SearchUserView.class).onSearchUserComplete();
                if (response != null) {
                    UserSearchBo data = response.getData();
                    ArrayList list = new ArrayList<>();
                    // A consumerId of -1 marks no match, so onDataLoaded receives an empty list;
                    // any other id, for example 42, yields a one-element list holding the found
                    // user.
                    if (data.getConsumerId() != -1) {
                        list.add(data);
                        view.onDataLoaded(list);
                    } else {
                        view.onDataLoaded(list);
                    }
                } else {
                    // Only a null response shows the empty view; a no-match response goes through
                    // onDataLoaded with an empty list instead.
                    view.showEmptyView();
                }
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                getView(presenterId, FoundContract.SearchUserView.class).onSearchUserError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Fetches the server's URL and switch configuration and applies it to AppUrlConfig. When the
     * response has no data, or the request fails, the copy stored by the last applyAttachedUrls is
     * applied instead, so the previously stored values are used again.
     */
    public void loadFoundAttachedTempUrls() {
        subscribe2(getModel2(presenterId, FoundModel.class).getAttachedTempUrls(),new BaseYJSubscriber<AttachedTempUrlsBo>() {
            @Override
            public void doNext(AttachedTempUrlsBo attachedTempUrlsBo) {
                if (attachedTempUrlsBo!=null &&attachedTempUrlsBo.getData()!=null){
                    applyAttachedUrls(attachedTempUrlsBo);
                }else{
                    applyAttachedUrls(getCachedAttachedTempUrls());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Thrown errors are folded into doNextError as code -1, so both failure kinds log
                // and fall back to the cache the same way.
                doNextError(-1,e.getMessage());
            }

            @Override
            public void doNextError(int errorCode, String errorMsg) {
                YjLog.appInfoLog("FoundPresenter","getFoundAttachedTempUrls result:errorCode: "+errorCode+",errorMessage:"+errorMsg);
                //读取缓存数据，应用缓存地址数据
                applyAttachedUrls(getCachedAttachedTempUrls());
            }
        });
    }

    /**
     * Reads the JSON string stored by applyAttachedUrls and parses it. Returns null when nothing
     * is stored or parsing throws; callers pass that straight to applyAttachedUrls, which returns
     * early on null.
     */
    public AttachedTempUrlsBo getCachedAttachedTempUrls(){
        AttachedTempUrlsBo result = null;
        String attachedTempStr = YJPersonalizedPreference.getInstance().getAttachedTempStr();
        if (!StringUtils.isNullOrEmpty(attachedTempStr)){
            try{
                result = GsonUtils.getInstance().fromJson(attachedTempStr, AttachedTempUrlsBo.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies server values into static AppUrlConfig fields, then stores the whole object as JSON
     * for getCachedAttachedTempUrls. A null object or null data returns before any field or the
     * cache is touched.
     */
    public final void applyAttachedUrls(AttachedTempUrlsBo data) {
        if (data==null||data.getData() == null){
            return;
        }
        // Each URL replaces the current value only when it is non-empty, so a blank server field
        // keeps whatever was set before, either a default or an earlier response.
        if (!TextUtils.isEmpty(data.getData().getLiveVerifyUrl())){
            AppUrlConfig.LIVE_VERIFY_URL = data.getData().getLiveVerifyUrl();
        }
        if (!TextUtils.isEmpty(data.getData().getTryCenterUrl())){
            AppUrlConfig.FOUND_TRY_CENTER_URL = data.getData().getTryCenterUrl();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveDataBoardURL())){
            AppUrlConfig.LIVE_DATA_URL = data.getData().getLiveDataBoardURL();
        }
        if (!TextUtils.isEmpty(data.getData().getShowXingQRCode())){
            AppUrlConfig.SHOW_XING_QRCODE = data.getData().getShowXingQRCode();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveHomeLotteryDetailURL())){
            AppUrlConfig.LIVE_LOTTERY_DETAIL_URL = data.getData().getLiveHomeLotteryDetailURL();
        }
        if (!TextUtils.isEmpty(data.getData().getTaskCenterUrl())){
            AppUrlConfig.FOUND_TASK_CENTER = data.getData().getTaskCenterUrl();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveAppealUrl())){
            AppUrlConfig.LIVE_APPEAL_URL = data.getData().getLiveAppealUrl();
        }
        if (!TextUtils.isEmpty(data.getData().getMyPerformanceUrl())){
            AppUrlConfig.MY_PERFORMANCE_URL = data.getData().getMyPerformanceUrl();
        }
        AppUrlConfig.retryCount = data.getData().getShowMyPerformance();
        // Durations and counts are taken only when greater than 0; zero or negative values leave
        // the existing setting.
        if (data.getData().getLiveReplyShowDuration()>0){
            AppUrlConfig.maxRetryTimes = data.getData().getLiveReplyShowDuration();
        }
        AppUrlConfig.retryCount = data.getData().getShowMyPerformance();
        AppUrlConfig.loadingState = data.getData().getLiveShareByMiniProgram();

        if (!TextUtils.isEmpty(data.getData().getEndorsementRankUrl())){
            AppUrlConfig.ENDORSEMENT_RANK_URL = data.getData().getEndorsementRankUrl();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveHomeHelperURL())){
            AppUrlConfig.LIVE_HOME_HELPER_URL = data.getData().getLiveHomeHelperURL();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveHomeDataManagerURL())){
            AppUrlConfig.LIVE_HOME_DATAMANAGER_URL = data.getData().getLiveHomeDataManagerURL();
        }
        if (!TextUtils.isEmpty(data.getData().getAnchorTaskBanner())){
            AppUrlConfig.ANCHORTASK_BANNER_URL = data.getData().getAnchorTaskBanner();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveHomeTaskCenterEntrenceImgURL())){
            AppUrlConfig.LIVE_HOMETASKCENTER_ENTRENCE_IMGURL = data.getData().getLiveHomeTaskCenterEntrenceImgURL();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveHomeTaskCenterBannerImgURL())){
            AppUrlConfig.LIVEHOME_TASKCENTER_BANNERIMGURL = data.getData().getLiveHomeTaskCenterBannerImgURL();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveIntimacyInfoURL())){
            AppUrlConfig.LIVE_INTIMACY_INFO_URL = data.getData().getLiveIntimacyInfoURL();
        }
        if (!TextUtils.isEmpty(data.getData().getLiveRankListURL())){
            AppUrlConfig.FOUND_LIVE_RANK_LIST_URL = data.getData().getLiveRankListURL();
        }
        if (!TextUtils.isEmpty(data.getData().getAnnouncementURL())){
            AppUrlConfig.FOUND_ANNOUNCE_URL = data.getData().getAnnouncementURL();
        }
        if (!TextUtils.isEmpty(data.getData().getFarmUrl())){
            AppUrlConfig.FARM_URL = data.getData().getFarmUrl();
        }
        if (!TextUtils.isEmpty(data.getData().getAnchorAnnounceURL())){
            AppUrlConfig.ANCHOR_ANNOUNCE_URL = data.getData().getAnchorAnnounceURL();
        }
        if (data.getData().getLiveListNextQueryTime() > 0) {
            AppUrlConfig.refreshIntervalSeconds = data.getData().getLiveListNextQueryTime();
        }
        if (data.getData().getMaxLivePasterCount() > 0) {
            AppUrlConfig.pageSize = data.getData().getMaxLivePasterCount();
        }
        // These switches are copied unconditionally, so a 0 from the server overwrites any earlier
        // value.
        AppUrlConfig.cacheVersion = data.getData().getHideLiveRedPacket();
        AppUrlConfig.liveRoomState = data.getData().getShowEndorsementRank();
        AppUrlConfig.liveTaskState = data.getData().getProductShareContentHideShortUrl();
        //缓存数据
        AppUrlConfig.Android_HideLive_Versions = data.getData().getAndroidHideLiveVersions();
        // The hide-live version list is also saved through its own preference method, separate
        // from the full JSON cache below.
        YJPersonalizedPreference.getInstance().saveAndroidHideLiveVersions(AppUrlConfig.Android_HideLive_Versions);

        // The full object is re-serialised and stored, so the next fallback restores exactly what
        // was applied; when the cached copy itself is being applied, this rewrites the same data.
        String attachedTempStr = GsonUtils.getInstance().toJson(data);
        YJPersonalizedPreference.getInstance().saveAttachedTempStr(attachedTempStr);
    }

}
