/*
 * Declares view callbacks for material and collection lists, plus click hooks and one abstract
 * presenter base. Most views pair a loaded callback with an argument-less error callback, while
 * UserTextFocusDataView gets a status and a message. Several views share response types:
 * ItemMatterBo serves three views and TextCollectBo serves two, so the type alone does not tell
 * which list loaded.
 */
package com.obleto.foundlib.contract;

import android.content.Context;

import com.obleto.foundlib.bo.UserTextFocusResponseBo;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.personalized.bo.ItemCommunityAlbumBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew1;
import com.obleto.prirarix.personalized.bo.ItemMatterBoNew2;
import com.obleto.prirarix.personalized.bo.TextCollectBo;

public interface MatterContract {

    interface MatterAction {

    }

    interface ItemColligationView extends BaseYJView {

    }

    interface OfficialSelectionView extends BaseYJView {
        void onOfficialLoaded(ItemMatterBo response);

        /**
         * onOfficialError has the same signature in all three official-selection views. A class
         * implementing more than one of them gets a single method for all and cannot tell which
         * request failed.
         */
        void onOfficialError();
    }

    interface OfficialSelectionViewType1 extends BaseYJView {
        void onOfficialType1Loaded(ItemMatterBoNew1 response);

        void onOfficialError();
    }

    interface OfficialSelectionViewNew extends BaseYJView {
        void onOfficialNewLoaded(ItemMatterBoNew response);

        void onOfficialError();
    }

    interface MineMaterialView extends BaseYJView {
        void onMineMaterialLoaded(ItemMatterBo response);

        void onMineMaterialError();
    }

    interface ShopekeeperMatterView extends BaseYJView {
        void onShopMatterLoaded(ItemMatterBo response);

        void onShopMatterError();
    }

    interface ItemTextCollectView extends BaseYJView {
        void onTextCollectLoaded(TextCollectBo response);

        void onTextCollectError();
    }

    interface ItemSelectionHeartView extends BaseYJView {
        void onHeartLoaded(TextCollectBo response);

        void onHeartError();
    }

    /**
     * Pairs the loaded callback with a complete callback and has no error callback.
     */
    interface RecommendMatterView extends BaseYJView {

        void onRecommendLoaded(ItemMatterBoNew2 response);

        void onRecommendComplete();

    }

    interface CommunityViewType extends BaseYJView {
        void onCommunityLoaded(ItemCommunityAlbumBo response);
        void onCommunityError();

    }

    /**
     * Has the same method signatures as FoundContract.UserTextFocusData, so one class can
     * implement both with one pair of methods.
     */
    interface UserTextFocusDataView extends BaseYJView {
        void onTextFocusLoaded(UserTextFocusResponseBo response);

        void onTextFocusError(int status, String msg);
    }

    interface OfficialSelectionClickDataView extends BaseYJView {
        void onOfficialSelectionClick();

        void onOfficialSelectionSecondClick();
    }

    interface MineMaterialClickDataView extends BaseYJView {
        void onMineMaterialClick();
    }

    interface ItemCollectClickDataView extends BaseYJView {
        void onItemCollectClick();
    }

    /**
     * Like AbstractFoundPresenter, it only forwards context and actType to the BasePresenter
     * constructor, so subclasses must supply both.
     */
    abstract class AbstractMatterPresenter extends BasePresenter {

        public AbstractMatterPresenter(Context context, int actType) {
            super(context, actType);
        }
    }
}
