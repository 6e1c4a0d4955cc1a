/*
 * Runs search and label requests for the publish flow. Each public method takes an observable from
 * the MatterPublishModel registered in the constructor and hands it to subscribe2 together with a
 * subscriber. When a callback fires, that subscriber looks up a view contract by presenterId and
 * forwards the result to that view's loaded callback. Server errors (doNextError) and thrown
 * errors (onError) both end in the same view's complete callback, and the error code and message
 * are dropped. Two of the methods share one view type, so their results arrive through the same
 * callbacks.
 */
package com.obleto.foundlib.presenter;

import android.content.Context;

import com.obleto.foundlib.bo.MatterPublishSearchBo;
import com.obleto.foundlib.bo.SearchItemBo;
import com.obleto.foundlib.contract.MatterPublishSearchContract;
import com.obleto.foundlib.model.MatterPublishModel;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;

/**
 * @describe 搜索,发布的标签
 */
public class MatterPublishPresenter extends BasePresenter {
    /**
     * Registers the model under the given viewId. Every request below looks up both the model and
     * the view under that same viewId.
     */
    public MatterPublishPresenter(Context context, int viewId) {
        super(context, viewId);
        putModel(viewId, new MatterPublishModel());
    }

    /**
     * startNum, groupCount and randomStatus go to fetchPublishSearchA unchanged, and the result
     * reaches GetHotLabelListView.onHotLabelsLoaded.
     */
    public void loadHotLabelList(int startNum, int groupCount, int randomStatus) {
        subscribe2(getModel2(presenterId, MatterPublishModel.class).fetchPublishSearchA(startNum, groupCount, randomStatus),
                new BaseYJSubscriber<MatterPublishSearchBo>() {
                    @Override
                    public void doNext(MatterPublishSearchBo result) {
                        ((MatterPublishSearchContract.GetHotLabelListView) getView(presenterId, MatterPublishSearchContract.GetHotLabelListView.class)).onHotLabelsLoaded(result);
                    }

                    // An error code from the server and a thrown error in the next override are
                    // handled alike: the view is only told that the load ended, with no code or
                    // message.
                    @Override
                    public void doNextError(int errCode, String errMsg) {
                        ((MatterPublishSearchContract.GetHotLabelListView) getView(presenterId, MatterPublishSearchContract.GetHotLabelListView.class)).onHotLabelsComplete();
                    }

                    @Override
                    public void onError(Throwable e){
                        ((MatterPublishSearchContract.GetHotLabelListView) getView(presenterId, MatterPublishSearchContract.GetHotLabelListView.class)).onHotLabelsComplete();
                    }
                });
    }

    /**
     * Same flow and same view callbacks as loadHotLabelList, but the data comes from
     * fetchPublishSearchB, so the view cannot tell which of the two requests produced a given
     * result.
     */
    public void loadHotLabelListAlt(int startNum, int groupCount, int randomStatus) {
        subscribe2(getModel2(presenterId, MatterPublishModel.class).fetchPublishSearchB(startNum, groupCount, randomStatus),
                new BaseYJSubscriber<MatterPublishSearchBo>() {
                    @Override
                    public void doNext(MatterPublishSearchBo result) {
                        ((MatterPublishSearchContract.GetHotLabelListView) getView(presenterId, MatterPublishSearchContract.GetHotLabelListView.class)).onHotLabelsLoaded(result);
                    }

                    @Override
                    public void doNextError(int errCode, String errMsg) {
                        ((MatterPublishSearchContract.GetHotLabelListView) getView(presenterId, MatterPublishSearchContract.GetHotLabelListView.class)).onHotLabelsComplete();
                    }

                    @Override
                    public void onError(Throwable e){
                        ((MatterPublishSearchContract.GetHotLabelListView) getView(presenterId, MatterPublishSearchContract.GetHotLabelListView.class)).onHotLabelsComplete();
                    }
                });
    }

    /**
     * Only the type is sent. GetRecentTwoMonthBugGoodsView gets onRecentGoodsLoaded on success and
     * onRecentGoodsComplete on either kind of failure.
     */
    public void loadRecentTwoMonthBugGoods(int type) {
        subscribe2(getModel2(presenterId, MatterPublishModel.class).fetchPublishSearchByType(type),
                new BaseYJSubscriber<MatterPublishSearchBo>() {
                    @Override
                    public void doNext(MatterPublishSearchBo result) {
                        ((MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView) getView(presenterId, MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView.class)).onRecentGoodsLoaded(result);
                    }

                    @Override
                    public void doNextError(int errCode, String errMsg) {
                        ((MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView) getView(presenterId, MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView.class)).onRecentGoodsComplete();
                    }

                    @Override
                    public void onError(Throwable e){
                        ((MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView) getView(presenterId, MatterPublishSearchContract.GetRecentTwoMonthBugGoodsView.class)).onRecentGoodsComplete();
                    }
                });
    }

    /**
     * Keyword search over labels: randomType, searchKey and the paging pair are passed in that
     * order to fetchPublishSearchByKeyword, and results go to SearchLabelView.
     */
    public void searchLabels(int randomType, String searchKey, int startNum, int groupCount) {
        subscribe2(getModel2(presenterId, MatterPublishModel.class).fetchPublishSearchByKeyword(randomType, searchKey, startNum, groupCount),
                new BaseYJSubscriber<MatterPublishSearchBo>() {
                    @Override
                    public void doNext(MatterPublishSearchBo result) {
                        ((MatterPublishSearchContract.SearchLabelView) getView(presenterId, MatterPublishSearchContract.SearchLabelView.class)).onSearchLabelLoaded(result);
                    }

                    @Override
                    public void doNextError(int errCode, String errMsg) {
                        ((MatterPublishSearchContract.SearchLabelView) getView(presenterId, MatterPublishSearchContract.SearchLabelView.class)).onSearchLabelComplete();
                    }

                    @Override
                    public void onError(Throwable e){
                        ((MatterPublishSearchContract.SearchLabelView) getView(presenterId, MatterPublishSearchContract.SearchLabelView.class)).onSearchLabelComplete();
                    }
                });
    }

    /**
     * This request yields a SearchItemBo instead of a MatterPublishSearchBo, so its subscriber is
     * typed to that and it reports to SearchItemsView. keyword, pageIndex and pageSize go straight
     * to the model's searchItems.
     */
    public void searchItems(String keyword, int pageIndex, int pageSize) {
        subscribe2(getModel2(presenterId, MatterPublishModel.class).searchItems(keyword, pageIndex, pageSize), new BaseYJSubscriber<SearchItemBo>() {
            @Override
            public void doNext(SearchItemBo result) {
                ((MatterPublishSearchContract.SearchItemsView) getView(presenterId, MatterPublishSearchContract.SearchItemsView.class)).onSearchItemsLoaded(result);
            }

            // Both failure paths call onSearchItemsComplete, so that callback is the only sign the
            // view gets that a search failed.
            @Override
            public void doNextError(int errCode, String errMsg) {
                ((MatterPublishSearchContract.SearchItemsView) getView(presenterId, MatterPublishSearchContract.SearchItemsView.class)).onSearchItemsComplete();
            }

            @Override
            public void onError(Throwable e) {
                ((MatterPublishSearchContract.SearchItemsView) getView(presenterId, MatterPublishSearchContract.SearchItemsView.class)).onSearchItemsComplete();
            }
        });
    }
}
