/*
 * Declares view callbacks for matter-publish search: hot labels, recent goods, label search and
 * item search. Each view pairs a loaded callback with a complete callback and has no error
 * callback. The first three views share MatterPublishSearchBo, while SearchItemsView uses
 * SearchItemBo.
 */
package com.obleto.foundlib.contract;

import com.obleto.foundlib.bo.MatterPublishSearchBo;
import com.obleto.foundlib.bo.SearchItemBo;
import com.obleto.prirarix.base.view.BaseYJView;

public interface MatterPublishSearchContract {

    /**
     * Declares no members and does not extend BaseYJView.
     */
    interface SearchMarking {//搜索来源

    }

    interface GetHotLabelListView extends BaseYJView {
        void onHotLabelsLoaded(MatterPublishSearchBo response);
        void onHotLabelsComplete();
    }

    interface GetRecentTwoMonthBugGoodsView extends BaseYJView {
        void onRecentGoodsLoaded(MatterPublishSearchBo response);
        void onRecentGoodsComplete();
    }

    interface SearchLabelView extends BaseYJView {

        void onSearchLabelLoaded(MatterPublishSearchBo response);
        void onSearchLabelComplete();

    }

    interface SearchItemsView extends BaseYJView {

        void onSearchItemsLoaded(SearchItemBo response);
        void onSearchItemsComplete();

    }
}
