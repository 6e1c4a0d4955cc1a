/*
 * Presenter for a search screen that turns view requests into model calls and routes each outcome
 * to a view callback. The constructor registers two models. Every request method reads the search
 * model through presenterId and hands its observable, together with a new subscriber, to
 * subscribe2. That subscriber casts the view that getView returns for presenterId to a contract
 * interface and calls it. Data goes to a loaded callback and failures go to an error or complete
 * callback. Several subscribers also map a thrown error onto that same failure path with code -1.
 * No request state is kept between calls.
 */
package com.obleto.foundlib.presenter;

import android.content.Context;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;
import com.obleto.foundlib.bo.BgmListBo;
import com.obleto.foundlib.bo.CollectBgmResponse;
import com.obleto.foundlib.bo.FoundUserListBo;
import com.obleto.foundlib.bo.HeartPolymericResponse;
import com.obleto.foundlib.bo.LiveListResponse;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.bo.SearchBannerResponse;
import com.obleto.foundlib.bo.SearchGoodsVideoResponse;
import com.obleto.foundlib.bo.SearchHomeResponse;
import com.obleto.foundlib.bo.SyntheticalListResponse;
import com.obleto.foundlib.bo.TCBGMInfo;
import com.obleto.foundlib.contract.FoundSearchContract;
import com.obleto.foundlib.model.FoundModel;
import com.obleto.foundlib.model.FoundSearchModel;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.bo.SearchBo;

import org.json.JSONObject;

/**
 * Views are looked up inside each callback rather than held. A result therefore reaches whatever
 * view getView returns for presenterId when it arrives, and that view must implement the interface
 * it is cast to.
 */
public class FoundSearchPresenter extends BasePresenter {

    /**
     * Key under which the FoundModel is stored: the presenter key shifted left by two. For
     * example, key 3 gives 12, which keeps it apart from the FoundSearchModel stored under key 3.
     */
    public int foundModelKey;

    public FoundSearchPresenter(Context context, int key) {
        super(context, key);
        foundModelKey = key << 2;
        // The search model is stored under the raw key. Every request below reads it back with
        // getModel2(presenterId, FoundSearchModel.class).
        putModel(key, new FoundSearchModel());
        putModel(foundModelKey, new FoundModel());
    }

    /**
     * Sends refId and type to the model unchanged, then shows a toast for the outcome. Type 1
     * selects the collect messages and any other value the cancel-collect messages. Only on
     * success is the same data object passed to onMusicCollected, so the caller can update that
     * item.
     */
    public void collectMusic(final TCBGMInfo data, int refId, final int type) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getSearchStrings(refId, type), new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject jsonObject) {
                // Success requires errorCode to be exactly 0. A null body or a missing errorCode
                // (read as -1) falls to the failure toast. For example, {"errorCode":2} shows the
                // failure message and skips the view.
                if (jsonObject != null && jsonObject.optInt("errorCode", -1) == 0) {
                    CommonTools.showGlobalToastFromResourceIdAlt(type == 1 ? R.string.yj_market_collect_success : R.string.yj_market_cancel_collect_success);
                    ((FoundSearchContract.CollectMusicView) getView(presenterId,
                            FoundSearchContract.CollectMusicView.class)).onMusicCollected(data);
                } else {
                    // The failure path calls no view method, so the view keeps its previous state
                    // for this item.
                    CommonTools.showGlobalToastFromResourceIdAlt(type == 1 ? R.string.yj_market_collect_failed : R.string.yj_market_cancel_collect_failed);
                }
            }

            // Errors that arrive here show the same failure toast and reach no view callback.
            @Override
            public void doNextError(int code, String msg) {
                CommonTools.showGlobalToastFromResourceIdAlt(type == 1 ? R.string.yj_market_collect_failed : R.string.yj_market_cancel_collect_failed);
            }
        });
    }

    /**
     * Searches users by keyword with paging, forwarding type unchanged. Server errors and thrown
     * errors both end in onUserListComplete, so the view only learns that loading stopped.
     */
    public void searchUsers(String key, int page, int pageSize, int type) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getFoundUserList(key, page, pageSize, type), new BaseYJSubscriber<FoundUserListBo>() {
            @Override
            public void doNext(FoundUserListBo foundUserListBo) {
                ((FoundSearchContract.FoundUserListView) getView(presenterId,
                        FoundSearchContract.FoundUserListView.class)).onUserListLoaded(foundUserListBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.FoundUserListView) getView(presenterId,
                        FoundSearchContract.FoundUserListView.class)).onUserListComplete();
            }

            @Override
            public void onError(Throwable error) {
                ((FoundSearchContract.FoundUserListView) getView(presenterId,
                        FoundSearchContract.FoundUserListView.class)).onUserListComplete();
            }
        });
    }

    /**
     * Keyword search over background music. Results share onBgmListLoaded with loadBgmList, so the
     * view cannot tell from the callback which of the two requests answered.
     */
    public void searchBgmList(String key, int page, int pageSize) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getBgmList(key, page, pageSize), new BaseYJSubscriber<BgmListBo>() {
            @Override
            public void doNext(BgmListBo bgmListBo) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListLoaded(bgmListBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListComplete();
            }

            @Override
            public void onError(Throwable error) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListComplete();
            }
        });
    }

    /**
     * Keyword search with paging for the combined list. On a server error, the server's code and
     * message go to the view unchanged.
     */
    public void searchSyntheticalList(String key, int page, int pageSize) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getSyntheticalList(key, page, pageSize), new BaseYJSubscriber<SyntheticalListResponse>() {
            @Override
            public void doNext(SyntheticalListResponse response) {
                ((FoundSearchContract.SyntheticalListView) getView(presenterId,
                        FoundSearchContract.SyntheticalListView.class)).onSyntheticalLoaded(response);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.SyntheticalListView) getView(presenterId,
                        FoundSearchContract.SyntheticalListView.class)).onSyntheticalError(code, msg);
            }
        });
    }


    /**
     * Pages a media list from getRecommendedUserList, forwarding all five arguments in the same
     * order. This method and the two loaders below take the same arguments but call different
     * model methods. Each reports to its own view interface, so each list screen receives only its
     * own results.
     */
    public void loadUcMyImageOrVideos(int page, int pageSize, int isNomal, int queryType, int showAll) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getRecommendedUserList(page, pageSize, isNomal, queryType, showAll), new BaseYJSubscriber<MyImageOrVideoListBo>() {
            @Override
            public void doNext(MyImageOrVideoListBo myImageOrVideoListBo) {
                ((FoundSearchContract.UCMyImageOrVideoListView) getView(presenterId,
                        FoundSearchContract.UCMyImageOrVideoListView.class)).onMyListLoaded(myImageOrVideoListBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.UCMyImageOrVideoListView) getView(presenterId,
                        FoundSearchContract.UCMyImageOrVideoListView.class)).onMyListError(code, msg);
            }
        });
    }


    /**
     * Pages the live list. Unlike the three media loaders, it also maps thrown errors into
     * onLiveListError.
     */
    public void loadLiveList(int page, int pageSize) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getLiveList(page, pageSize), new BaseYJSubscriber<LiveListResponse>() {
            @Override
            public void doNext(LiveListResponse liveListResponse) {
                ((FoundSearchContract.LiveListView) getView(presenterId,
                        FoundSearchContract.LiveListView.class)).onLiveListLoaded(liveListResponse);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.LiveListView) getView(presenterId,
                        FoundSearchContract.LiveListView.class)).onLiveListError(code, msg);
            }

            @Override
            public void onError(Throwable error) {
                // A thrown error becomes code -1 with the exception's message. That message can be
                // null, so onLiveListError must accept a null msg.
                doNextError(-1, error.getMessage());
            }
        });
    }


    /**
     * Same arguments as loadUcMyImageOrVideos, but read from getMyVideoList and delivered to
     * onHisListLoaded, or to onHisListError with the server's code and message.
     */
    public void loadUcHisImageOrVideos(int page, int pageSize, int isNomal, int queryType, int showAll) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getMyVideoList(page, pageSize, isNomal, queryType, showAll), new BaseYJSubscriber<MyImageOrVideoListBo>() {
            @Override
            public void doNext(MyImageOrVideoListBo imageOrVideoListBo) {
                ((FoundSearchContract.UCHisImageOrVideoListView) getView(presenterId,
                        FoundSearchContract.UCHisImageOrVideoListView.class)).onHisListLoaded(imageOrVideoListBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.UCHisImageOrVideoListView) getView(presenterId,
                        FoundSearchContract.UCHisImageOrVideoListView.class)).onHisListError(code, msg);
            }
        });
    }

    /**
     * Read from getMyImageOrVideoList and delivered to onBrandListLoaded. Server errors keep their
     * code and message.
     */
    public void loadUcBrandImageOrVideos(int page, int pageSize, int isNomal, int queryType, int showAll) {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getMyImageOrVideoList(page, pageSize, isNomal, queryType, showAll), new BaseYJSubscriber<MyImageOrVideoListBo>() {
            @Override
            public void doNext(MyImageOrVideoListBo bo) {
                ((FoundSearchContract.UCBrandImageOrVideoListView) getView(presenterId,
                        FoundSearchContract.UCBrandImageOrVideoListView.class)).onBrandListLoaded(bo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.UCBrandImageOrVideoListView) getView(presenterId,
                        FoundSearchContract.UCBrandImageOrVideoListView.class)).onBrandListError(code, msg);
            }
        });
    }

    /**
     * Loads the search landing data with no arguments. A failure passes the server's code and
     * message to onSearchHomeError.
     */
    public void loadSearchHome() {
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getSearchHome(), new BaseYJSubscriber<SearchHomeResponse>() {
            @Override
            public void doNext(SearchHomeResponse response) {
                ((FoundSearchContract.SearchHomeView)getView(presenterId,
                        FoundSearchContract.SearchHomeView.class)).onSearchHomeLoaded(response);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.SearchHomeView)getView(presenterId,
                        FoundSearchContract.SearchHomeView.class)).onSearchHomeError(code,msg);
            }
        });
    }

    /**
     * Banner request. Server errors and thrown errors both end in onBannerError.
     */
    public void loadSearchBanner(){
        subscribe2(getModel2(presenterId,FoundSearchModel.class).getSearchBanner(),new BaseYJSubscriber<SearchBannerResponse>(){
            @Override
            public void doNext(SearchBannerResponse searchBannerResponse) {
                ((FoundSearchContract.SearchBannerView)getView(presenterId,
                        FoundSearchContract.SearchBannerView.class)).onBannerLoaded(searchBannerResponse);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.SearchBannerView)getView(presenterId,
                        FoundSearchContract.SearchBannerView.class)).onBannerError(code,msg);
            }

            @Override
            public void onError(Throwable error) {
                // -1 marks a thrown error. The exception message is kept as it is, so it may be
                // null.
                int code = -1;
                doNextError(code,error.getMessage());
            }
        });
    }

    /**
     * Video search by keyword with paging. Results go to onVideoSearchLoaded and failures to
     * onVideoSearchError.
     */
    public void loadSearchVideos(String key,int page,int pageSize){
        subscribe2(getModel2(presenterId,FoundSearchModel.class).getSearchGoodsVideo(key,page,pageSize),new BaseYJSubscriber<SearchGoodsVideoResponse>(){
            @Override
            public void doNext(SearchGoodsVideoResponse response) {
                ((FoundSearchContract.FoundSearchVideoView)getView(presenterId,
                        FoundSearchContract.FoundSearchVideoView.class)).onVideoSearchLoaded(response);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.FoundSearchVideoView)getView(presenterId,
                        FoundSearchContract.FoundSearchVideoView.class)).onVideoSearchError(code,msg);
            }

            @Override
            public void onError(Throwable error) {
                // A thrown error is reported as -1 with an empty message, so the exception text
                // never reaches the view.
                int code = -1 ;
                doNextError(code,"");
            }
        });
    }

    /**
     * Loads a page of grouped content for the given type. Only response.getData() reaches
     * onHeartLoaded, not the whole response.
     */
    public void loadHeartPolymeric(int type,int page,int pageSize){
        subscribe2(getModel2(presenterId,FoundSearchModel.class).getHeartPolymeric(type,page,pageSize),new BaseYJSubscriber<HeartPolymericResponse>(){
            @Override
            public void doNext(HeartPolymericResponse response) {
                ((FoundSearchContract.HeartPolymericView)getView(presenterId,
                        FoundSearchContract.HeartPolymericView.class)).onHeartLoaded(response.getData());
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.HeartPolymericView)getView(presenterId,
                        FoundSearchContract.HeartPolymericView.class)).onHeartError(code,msg);
            }

            @Override
            public void onError(Throwable error) {
                // Thrown errors follow loadSearchVideos: code -1 and an empty message.
                int code = -1;
                doNextError(code,"");
            }
        });
    }

    /**
     * Fetches history entries filtered by type. It reports to the same FoundSearchHistoryView
     * callbacks as loadSearchHistory, so the view cannot tell which of the two requests a result
     * belongs to.
     */
    public void loadSearchSuggestions(int type){
        subscribe2(getModel2(presenterId,FoundSearchModel.class).getSearchHistoryByType(type),new BaseYJSubscriber<SearchBo>(){
            @Override
            public void doNext(SearchBo searchBo) {
                ((FoundSearchContract.FoundSearchHistoryView)getView(presenterId,FoundSearchContract.FoundSearchHistoryView.class)).onHistoryLoaded(searchBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.FoundSearchHistoryView)getView(presenterId,FoundSearchContract.FoundSearchHistoryView.class)).onHistoryError(code,msg);
            }

            @Override
            public void onError(Throwable error) {
                // A thrown error reaches onHistoryError as -1 with an empty message, and the
                // exception text is dropped.
                int code = -1;
                String msg = "";
                doNextError(code,msg);
            }
        });
    }

    /**
     * 获取历史搜索内容
     */
    public void loadSearchHistory() {
        // Unfiltered history, with the same view callbacks and error mapping as
        // loadSearchSuggestions.
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getSearchHistory(), new BaseYJSubscriber<SearchBo>() {
            @Override
            public void doNext(SearchBo searchBo) {
                ((FoundSearchContract.FoundSearchHistoryView) getView(presenterId, FoundSearchContract.FoundSearchHistoryView.class)).onHistoryLoaded(searchBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.FoundSearchHistoryView) getView(presenterId, FoundSearchContract.FoundSearchHistoryView.class)).onHistoryError(code, msg);
            }

            @Override
            public void onError(Throwable error) {
                int code = -1;
                String msg = "";
                doNextError(code, msg);
            }
        });
    }

    /**
     * 获取收藏背景音
     */
    public void collectBgm(int page, int pageSize) {
        // Pages the collected music list. Success goes to onBgmCollected, but any failure calls
        // onBgmListComplete, the same end-of-load callback the two music list requests use.
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getCollectBgmList(page, pageSize), new BaseYJSubscriber<CollectBgmResponse>() {
            @Override
            public void doNext(CollectBgmResponse collectBgmResponse) {
                ((FoundSearchContract.BgmListView) getView(presenterId, FoundSearchContract.BgmListView.class)).onBgmCollected(collectBgmResponse);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListComplete();
            }

            @Override
            public void onError(Throwable error) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListComplete();
            }
        });
    }

    /**
     * 获取所有背景音乐
     */
    public void loadBgmList(int page, int pageSize) {
        // Pages all background music without a keyword, unlike searchBgmList, which filters by
        // key. Both deliver to onBgmListLoaded.
        subscribe2(getModel2(presenterId, FoundSearchModel.class).getBgmListPage(page, pageSize), new BaseYJSubscriber<BgmListBo>() {
            @Override
            public void doNext(BgmListBo bgmListBo) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListLoaded(bgmListBo);
            }

            @Override
            public void doNextError(int code, String msg) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListComplete();
            }

            // A thrown error ends the same way as a server error, so no code or message reaches
            // the view.
            @Override
            public void onError(Throwable error) {
                ((FoundSearchContract.BgmListView) getView(presenterId,
                        FoundSearchContract.BgmListView.class)).onBgmListComplete();
            }
        });
    }
}
