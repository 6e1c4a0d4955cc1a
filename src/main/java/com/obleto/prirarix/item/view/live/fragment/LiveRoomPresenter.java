/*
 * Runs the live room's goods requests (delete, list, query by ids, insert) through a LiveRoomModel
 * and hands each outcome to the view interface for that request. The model is registered under
 * presenterId when the presenter is built, and every request fetches it again with getModel2 under
 * the same id. Each subscriber sends server errors to doNextError and turns thrown errors into
 * code -1 with an empty message, so every view gets exactly one success or one error callback per
 * request. The list request also rewrites each item's flash-sale fields and selectability before
 * the view sees it.
 */
package com.obleto.prirarix.item.view.live.fragment;

import android.content.Context;

import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.view.live.bo.MyLiveGoodsListBo;
import com.obleto.prirarix.item.view.live.bo.MyLiveGoodsListResponse;
import com.obleto.prirarix.item.view.live.bo.QueryFlashSaleItemListByIdsResponse;
import com.obleto.prirarix.item.view.live.bo.QueryLiveGoodsListByIdsResponse;
import com.obleto.prirarix.item.view.live.contract.LiveRoomContract;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresenter extends BasePresenter {

    /**
     * Builds the presenter and registers its model, so it must run before any request method.
     */
    public LiveRoomPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model is stored under presenterId, the same key getModel2 reads later; a different
        // key here would leave the request methods without a model.
        putModel(presenterId, new LiveRoomModel());
    }

    /**
     * Each static *ViewId accessor below returns presenterId, and each *View accessor passes
     * straight to getView. So every success and error view resolves against the same id, and only
     * the interface class passed in tells them apart. Being static, they also let separate
     * subscriber classes holding a presenter reference reach the presenter's views.
     */
    public static int getFeatureErrorViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getFeatureErrorView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getMyGoodsViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getMyGoodsView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getQueryGoodsErrorViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getQueryGoodsErrorView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getQueryGoodsViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getQueryGoodsView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getDeleteGoodsErrorViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getDeleteGoodsErrorView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getDeleteGoodsViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getDeleteGoodsView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getFeatureViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static int getInsertGoodsErrorViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getInsertGoodsErrorView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getInsertGoodsViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getInsertGoodsView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static BaseYJView getFeatureView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getSuggestErrorViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getSuggestErrorView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getSuggestViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getSuggestView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    public static int getMyGoodsErrorViewId(LiveRoomPresenter presenter) {
        return presenter.presenterId;
    }

    public static BaseYJView getMyGoodsErrorView(LiveRoomPresenter presenter, int id, Class viewClass) {
        return presenter.getView(id, viewClass);
    }

    /**
     * Deletes the goods named by ids, passing takeDown unchanged to the model. A loading dialog
     * covers the whole request.
     */
    public void deleteGoods(String ids, int takeDown) {
        // The dialog is final so the subscriber can close it. It is shown before subscribing so it
        // is already up if a result comes back at once.
        final YJLoadingDialog dialog = new YJLoadingDialog(context);
        dialog.showWithText("删除中...");

        this.subscribe2(getModel2(presenterId, LiveRoomModel.class).requestLiveGoods(ids, takeDown), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo baseYJBo) {
                LiveRoomContract.IBatchDeleteMyLiveGoods view = (LiveRoomContract.IBatchDeleteMyLiveGoods) getDeleteGoodsView(LiveRoomPresenter.this,
                        getDeleteGoodsViewId(LiveRoomPresenter.this), LiveRoomContract.IBatchDeleteMyLiveGoods.class);
                view.onBatchDeleteSuccess(baseYJBo);
                // The dialog is closed only after the view has been told of the success.
                dialog.dismiss();
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                LiveRoomContract.IBatchDeleteMyLiveGoods errorView = (LiveRoomContract.IBatchDeleteMyLiveGoods) getDeleteGoodsErrorView(LiveRoomPresenter.this,
                        getDeleteGoodsErrorViewId(LiveRoomPresenter.this), LiveRoomContract.IBatchDeleteMyLiveGoods.class);
                errorView.onBatchDeleteError(code, errorMsg);
                // This is the only place the dialog closes on failure. It is reached both for
                // server error codes and, through onError, for thrown errors.
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Sending thrown errors through doNextError makes sure the dialog is dismissed on
                // that path too.
                doNextError(-1, "");
            }
        });
    }

    /**
     * Loads one page of the user's live goods and turns each entry into the ItemBo the list shows.
     * isSelectMode is final so the subscriber can read it when deciding which items may be picked.
     */
    public void loadMyGoodsList(int page, int pageSize, int sortType, int isDisabled, final boolean isSelectMode) {
        this.subscribe2(getModel2(presenterId, LiveRoomModel.class).queryMyLiveGoodsList(page, pageSize, sortType, isDisabled), new BaseYJSubscriber<MyLiveGoodsListResponse>() {
            @Override
            public void doNext(MyLiveGoodsListResponse response) {
                // A null response or null data leaves this list empty, so the view gets an empty
                // list through the success callback, not an error.
                List<ItemBo> data = new ArrayList<>();
                if (response != null && response.getData() != null) {
                    List<MyLiveGoodsListBo> list = response.getData();
                    for (MyLiveGoodsListBo liveGoodsListBo : list) {
                        // The entry's ItemBo is changed in place, and the list keeps the server's
                        // order.
                        ItemBo itemBo = liveGoodsListBo.getItempolymerBo();
                        // A flash-sale entry is always flagged. Its price, commission, activity id
                        // and start and end times are copied over only when a flash-sale bean is
                        // present; otherwise only the flag changes.
                        if (liveGoodsListBo.isFlashSale()) {
                            itemBo.setFlashSale(true);
                            QueryFlashSaleItemListByIdsResponse.FlashSaleItemBean bean = liveGoodsListBo.getFlashSaleItem();
                            if (null != bean) {
                                itemBo.setItemSalePrice(bean.getItemPrice());
                                itemBo.setMinSaleCommission(bean.getMinCommission());
                                itemBo.setSaleLimitActivityId(bean.getLimitActivityId());
                                itemBo.setSaleStartTime(bean.getStartTime());
                                itemBo.setSaleEndTime(bean.getEndTime());
                            }
                        }
                        // canSelect is only ever set to false here, never to true, so an item that
                        // fails neither test keeps the value it came with. Example: with
                        // isSelectMode false, an entry of type 2 is made unselectable whatever its
                        // disabled value; with isSelectMode true, a type-2 entry with disabled 0
                        // is left as it was.
                        if(!isSelectMode && liveGoodsListBo.getType() == 2) {
                            //不可选编辑模式下，置为不可选
                            itemBo.setCanSelect(false);
                        }
                        //已禁用的置为不可选
                        if(isSelectMode && itemBo.getDisabled() == 1) {
                            itemBo.setCanSelect(false);
                        }
                        data.add(itemBo);
                    }

                }
                // The view is resolved only after the whole list is built, so it receives every
                // item at once.
                LiveRoomContract.IMyLiveGoodsList view = (LiveRoomContract.IMyLiveGoodsList) getMyGoodsView(LiveRoomPresenter.this,
                        getMyGoodsViewId(LiveRoomPresenter.this), LiveRoomContract.IMyLiveGoodsList.class);
                view.onMyLiveGoodsListLoaded(data);
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                LiveRoomContract.IMyLiveGoodsList errorView = (LiveRoomContract.IMyLiveGoodsList) getMyGoodsErrorView(LiveRoomPresenter.this,
                        getMyGoodsErrorViewId(LiveRoomPresenter.this), LiveRoomContract.IMyLiveGoodsList.class);
                errorView.onMyLiveGoodsListError(code, errorMsg);
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error reaches the view as code -1 with an empty message through the
                // same error callback as server errors.
                doNextError(-1, "");
            }
        });
    }

    /**
     * Asks the model for the goods matching ids within the given live room. The view receives the
     * whole response object, not unpacked data.
     */
    public void queryGoodsByIds(List<String> ids, int liveId) {
        this.subscribe2(getModel2(presenterId, LiveRoomModel.class).queryLiveGoodsListByIds(ids, liveId), new BaseYJSubscriber<QueryLiveGoodsListByIdsResponse>() {
            @Override
            public void doNextError(int code, String errorMsg) {
                LiveRoomContract.QueryLiveGoodsListByIdsView errorView = (LiveRoomContract.QueryLiveGoodsListByIdsView) getQueryGoodsErrorView(LiveRoomPresenter.this,
                        getQueryGoodsErrorViewId(LiveRoomPresenter.this), LiveRoomContract.QueryLiveGoodsListByIdsView.class);
                errorView.onQueryLiveGoodsListByIdsError(code, errorMsg);
            }

            @Override
            public void doNext(QueryLiveGoodsListByIdsResponse response) {
                LiveRoomContract.QueryLiveGoodsListByIdsView view = (LiveRoomContract.QueryLiveGoodsListByIdsView) getQueryGoodsView(LiveRoomPresenter.this,
                        getQueryGoodsViewId(LiveRoomPresenter.this), LiveRoomContract.QueryLiveGoodsListByIdsView.class);
                view.onQueryLiveGoodsListByIdsSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error becomes code -1 with an empty message, so
                // onQueryLiveGoodsListByIdsError is the only failure callback.
                doNextError(-1, "");
            }
        });

    }

    /**
     * Adds the goods given by id, passing takeDown to the model's requestLiveGoodsExtra. Unlike
     * deleteGoods, it shows no loading dialog, so the view must show its own progress state if it
     * needs one.
     */
    public void insertGoods(String id, final int takeDown) {
        this.subscribe2(getModel2(presenterId, LiveRoomModel.class).requestLiveGoodsExtra(id, takeDown), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNextError(int code, String errorMsg) {
                LiveRoomContract.IBatchInsertMyLiveGoods errorView = (LiveRoomContract.IBatchInsertMyLiveGoods) getInsertGoodsErrorView(LiveRoomPresenter.this,
                        getInsertGoodsErrorViewId(LiveRoomPresenter.this), LiveRoomContract.IBatchInsertMyLiveGoods.class);
                errorView.onBatchInsertError(code, errorMsg);
            }

            @Override
            public void doNext(BaseYJBo response) {
                LiveRoomContract.IBatchInsertMyLiveGoods view = (LiveRoomContract.IBatchInsertMyLiveGoods) getInsertGoodsView(LiveRoomPresenter.this,
                        getInsertGoodsViewId(LiveRoomPresenter.this), LiveRoomContract.IBatchInsertMyLiveGoods.class);
                // The raw BaseYJBo is passed on, so the view reads any result fields itself.
                view.onBatchInsertSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error is reported through onBatchInsertError as code -1 with an empty
                // message.
                doNextError(-1, "");
            }
        });
    }
}
