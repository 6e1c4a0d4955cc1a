/*
 * Declares view callbacks for search and list screens. These cover search trunk and branch
 * results, history, long text, goods videos, heart lists, user-center image and video lists, user
 * lists, background music, search home, live lists, synthetical lists, banners and music
 * collection. Two callback shapes are used. One pairs a loaded callback with a complete callback
 * that carries no error details. The other pairs a loaded callback with an error callback taking
 * an error type and a message. Every nested interface is implicitly public and static.
 */
package com.obleto.foundlib.contract;

import com.obleto.foundlib.bo.BgmListBo;
import com.obleto.foundlib.bo.CollectBgmResponse;
import com.obleto.foundlib.bo.FoundSecBranchBo;
import com.obleto.foundlib.bo.FoundSecTrunkBo;
import com.obleto.foundlib.bo.FoundUserListBo;
import com.obleto.foundlib.bo.HeartPolymericBo;
import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.bo.LiveListResponse;
import com.obleto.foundlib.bo.MyImageOrVideoListBo;
import com.obleto.foundlib.bo.SearchBannerResponse;
import com.obleto.foundlib.bo.SearchGoodsVideoResponse;
import com.obleto.foundlib.bo.SearchHomeResponse;
import com.obleto.foundlib.bo.SyntheticalListResponse;
import com.obleto.foundlib.bo.TCBGMInfo;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.SearchBo;

public interface FoundSearchContract {

    /**
     * FoundAction, FoundClickDataView and LiveListView share simple names with FoundContract
     * members, so code using both contracts must qualify them by the outer interface.
     */
    interface FoundAction {

    }

    /**
     * 发现搜索页
     */
    interface FoundSearchView extends BaseYJView {
        void onTrunkLoaded(FoundSecTrunkBo response);
        /**
         * FoundSearchView has no error callback, so this argument-less call is its only signal
         * besides the loaded result.
         */
        void onSearchComplete();
    }

    interface FoundSearchHistoryView extends BaseYJView {
        void onHistoryLoaded(SearchBo response);
        void onHistoryError(int errType,String msg);
    }

    interface FoundClickDataView extends BaseYJView {

    }

    /**
     * 通过条件搜索列表
     */
    interface FoundSearchByTypeView extends BaseYJView {
        void onByTypeLoaded(FoundSecBranchBo response);
        void onByTypeComplete();
    }

    interface FoundSearchLongTextView extends BaseYJView {
        void onLongTextLoaded(LabelActivityBo response);

        void onLongTextComplete();
    }

    /**
     * 搜索视频商品
     */
    interface FoundSearchVideoView extends BaseYJView {
        void onVideoSearchLoaded(SearchGoodsVideoResponse response);

        void onVideoSearchError(int errType,String msg);
    }

    interface HeartPolymericView extends BaseYJView {
        void onHeartLoaded(HeartPolymericBo response);

        void onHeartError(int errType,String msg);
    }

    /**
     * 用户中心我的  图片和视频
     */
    interface UCMyImageOrVideoListView extends BaseYJView {
        /**
         * Three user-center views receive the same MyImageOrVideoListBo but use distinct method
         * names, so a class implementing several of them can tell which list arrived.
         */
        void onMyListLoaded(MyImageOrVideoListBo response);
        void onMyListError(int errType,String msg);
    }

    /**
     * 用户中心他的  图片和视频
     */
    interface UCHisImageOrVideoListView extends BaseYJView {
        void onHisListError( int errType, String msg);

        void onHisListLoaded(MyImageOrVideoListBo response);
    }

    /**
     * 品牌用户主页列表
     */
    interface UCBrandImageOrVideoListView extends BaseYJView {
        void onBrandListLoaded(MyImageOrVideoListBo response);

        void onBrandListError(int errType,String msg);
    }

    /**
     * 用户列表
     */
    interface FoundUserListView extends BaseYJView {
        void onUserListLoaded(FoundUserListBo response);
        void onUserListComplete();
    }

    /**
     * 背景音乐列表
     */
    interface BgmListView extends BaseYJView {
        void onBgmListLoaded(BgmListBo response);

        void onBgmListComplete();

        /**
         * Sits beside the list callbacks, so one BgmListView implementer handles both loading and
         * collecting results.
         */
        void onBgmCollected(CollectBgmResponse response);
    }


    interface FoundSearchClickDataView extends BaseYJView {
        void onSearchClickComplete();
        void onSearchClickError(int errorType);
    }

    interface SearchHomeView extends BaseYJView {
        void onSearchHomeLoaded(SearchHomeResponse response);

        void onSearchHomeError(int errType,String msg);
    }

    /**
     * 直播列表
     */
    interface LiveListView extends BaseYJView {
        void onLiveListLoaded(LiveListResponse response);

        void onLiveListError(int errType,String msg);
    }

    interface SyntheticalListView extends BaseYJView {
        void onSyntheticalLoaded(SyntheticalListResponse response);

        void onSyntheticalError(int errType,String msg);
    }

    /**
     * 搜索页banner
     */
    interface SearchBannerView extends BaseYJView {
        void onBannerLoaded(SearchBannerResponse response);

        void onBannerError(int errType,String msg);
    }


    interface CollectMusicView extends BaseYJView {

        /**
         * Receives a TCBGMInfo rather than the CollectBgmResponse that BgmListView.onBgmCollected
         * gets.
         */
        void onMusicCollected(TCBGMInfo tcbgmInfo);
    }
}
