/*
 * Declares the view callbacks for discover-page features, each extending BaseYJView, plus one
 * abstract presenter base. Most views pair a loaded callback taking a typed response with an error
 * callback. The error shapes differ: an int type, a status and message, or no arguments at all.
 * Several interfaces, such as LiveListView, ExpertTipDataView and IConvertId, declare no methods
 * of their own. Two views receive raw org.json JSONObject values, which leaves parsing to the
 * implementer.
 */
package com.obleto.foundlib.contract;

import com.obleto.foundlib.bo.FoundActivityBo;

import android.content.Context;

import com.obleto.foundlib.bo.LabelActivityBo;
import com.obleto.foundlib.bo.MusicHeadDetailResponse;
import com.obleto.foundlib.bo.NewUserGuideResponse;
import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.foundlib.bo.VideoABTestResponse;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.FoundConfigBo;
import com.obleto.prirarix.personalized.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.FoundResponseV2;
import com.obleto.prirarix.personalized.bo.MessageBubbleBo;

import org.json.JSONObject;

public interface FoundContract {

    /**
     * Declares no members and does not extend BaseYJView. An interface with the same simple name
     * exists in FoundSearchContract, so imports need the outer name.
     */
    interface FoundAction {

    }

    interface FoundListView extends BaseYJView {
        void onListLoaded(FoundResponse response);

        void onListError(int type);
    }

    interface FoundListViewV2 extends BaseYJView {
        void onListV2Loaded(FoundResponseV2 response);

        void onListV2Error(int type);
    }

    interface FoundClickDataView extends BaseYJView {
        void onClickComplete();

        void onClickError(int type);
    }


    interface FoundMessageDataView extends BaseYJView {
        void onMessageLoaded(MessageBubbleBo response);
    }

    interface LiveListView extends BaseYJView {
    }


    interface SearchUserView extends BaseYJView {
        void onSearchUserComplete();

        void onSearchUserError(int status, String msg);
    }

    interface FoundFocusDataView extends BaseYJView {
        void onFocusComplete();
        /**
         * Has the same signature as onClickError in FoundClickDataView and LabelLongTextListView.
         * A class implementing more than one of them therefore has a single onClickError(int)
         * serving all of them and cannot tell which request failed from the call alone.
         */
        void onClickError(int errType);
    }

    interface ExpertTipDataView extends BaseYJView {
    }

    interface LatestFocusedView extends BaseYJView {
        /**
         * Receives the raw JSON object, so the implementer does its own field lookup.
         */
        void onFocusedLoaded(JSONObject response);
    }

    interface FoundCullingColumnTabView extends BaseYJView {
    }

    /**
     * Has the same method signatures as MatterContract.UserTextFocusDataView, so one class can
     * implement both with one pair of methods.
     */
    interface UserTextFocusData extends BaseYJView {
        void onTextFocusLoaded(UserTextFocusResponseBo response);

        void onTextFocusError(int status, String msg);
    }


    /**
     * 发现tab配置信息
     */
    interface FoundConfigDataView extends BaseYJView {
        void onConfigLoaded(FoundConfigBo response);

        void onConfigError();
    }

    interface FoundDiscoverRemindDataView extends BaseYJView {
        void onRemindLoaded(JSONObject response);
    }

    /**
     * Implicitly public and static as a member of an interface. It adds nothing but forwarding
     * context and actType to the BasePresenter constructor, so every subclass must supply both.
     */
    abstract class AbstractFoundPresenter extends BasePresenter {

        public AbstractFoundPresenter(Context context, int actType) {
            super(context, actType);
        }
    }

    interface VideoABTestView extends BaseYJView {
        void onVideoTestLoaded(VideoABTestResponse testResponse);

        void onVideoTestError(int errorType,String msg);
    }

    interface GetDiscoverPageConfigView extends BaseYJView {
    }

    interface RecommondUserListView extends BaseYJView {
        void onUserGuideLoaded(NewUserGuideResponse guideResponse);
        void onUserGuideError(int errorType,String msg);
    }

    interface CommunityNameListView extends BaseYJView {
    }

    interface AddToCommunityView extends BaseYJView {
        void onAddSuccess();
        void onAddError();
    }

    interface CommunityRefreshView extends BaseYJView {
    }

    interface FoundActivityListView extends BaseYJView {
        void onActivityListLoaded(FoundActivityBo bo);
        void onActivityListFailed(int rspCode);
    }

    interface LabelLongTextListView extends BaseYJView {
        void onLabelLoaded(LabelActivityBo response);
        void onClickError(int errType);
    }

    interface getMusicHeadView extends BaseYJView {

        void onHeadLoaded(MusicHeadDetailResponse response);
        void onHeadError();
    }
    interface IConvertId extends BaseYJView {

    }
}
