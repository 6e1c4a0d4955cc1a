/*
 * Connects each ChosenRecommendModel request to a view implementing
 * ChosenRecommendContract.IRequestCallback, with model and view both looked up by presenterId.
 * Every load method subscribes through subscribe2. Success goes to one specific view callback.
 * Failure goes to onRequestError with a fixed request code: 1 member info, 2 paged items, 3
 * recommend items, 4 mark analysis. A Throwable from the stream is reported as code -1 with an
 * empty message, so the view handles one error path.
 */
package com.obleto.prirarix.item.view.chosen.presenter;

import android.content.Context;

import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.item.bo.ItemListBean;
import com.obleto.prirarix.item.bo.MemberAnalysis;
import com.obleto.prirarix.item.bo.ShopItems;
import com.obleto.prirarix.item.view.chosen.contract.ChosenRecommendContract;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;

import java.util.List;

/**
 * @deprecated 已弃用
 */
@Deprecated
public class ChosenRecommendPresenter extends BasePresenter {

    public ChosenRecommendPresenter(Context context, int presenterId) {
        super(context, presenterId);
        // The model is stored under presenterId because each load method fetches it back with
        // getModel2 using that same id.
        putModel(presenterId, new ChosenRecommendModel());
    }

    /**
     * 请求推荐商品
     * @param memberType 类型
     */
    public void loadShopItems(final int memberType){
        // Recommended items are delivered to onMoreItemsLoaded, while paged items from
        // loadPagedShopItems go to onItemsLoaded.
        subscribe2(getModel2(presenterId, ChosenRecommendModel.class).fetchRecommendItems(memberType),
                new BaseYJSubscriber<ShopItems>() {
                    @Override
                    public void doNext(ShopItems shopItems) {
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .onMoreItemsLoaded(shopItems);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Request code 3 tells the view the recommend request failed.
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .onRequestError(3, code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the stream are folded into the same callback as server
                        // errors, using code -1 and an empty message.
                        doNextError(-1, "");
                    }
                });
    }

    /**
     * 请求标签分析
     * @param items 列表
     */
    public void loadMarkAnalysis(List<ItemListBean> items){
        // Joins item ids with commas and no trailing comma. For example, ids 11, 12, 13 become
        // "11,12,13". An empty list still sends a request, with an empty string.
        StringBuilder itemIdsStr = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            itemIdsStr.append(items.get(i).getItemId());
            if (i < items.size() -1) {
                itemIdsStr.append(",");
            }
        }

        subscribe2(getModel2(presenterId, ChosenRecommendModel.class).fetchMarkAnalysis(itemIdsStr.toString()),
                new BaseYJSubscriber<MarkAnalysis>() {
                    @Override
                    public void doNext(MarkAnalysis analysis) {
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .applyMarkAnalysis(analysis);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Request code 4 marks a failed mark-analysis request.
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .onRequestError(4, code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, "");
                    }
                });
    }

    /**
     * 请求会员信息
     */
    public void loadMemberAnalysis(){
        subscribe2(getModel2(presenterId, ChosenRecommendModel.class).fetchMemberAnalysis(),
                new BaseYJSubscriber<MemberAnalysis>() {
                    @Override
                    public void doNext(MemberAnalysis analysis) {
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .showMemberTitle(analysis);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Request code 1 marks a failed member-info request.
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .onRequestError(1, code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, "");
                    }
                });
    }

    /**
     * 分页请求商品
     * @param memberType 类型
     * @param page 参数
     */
    public void loadPagedShopItems(final int memberType, int page){
        // page is forwarded unchanged, and the model fixes the page size at 10.
        subscribe2(getModel2(presenterId, ChosenRecommendModel.class).fetchPagedItems(memberType, page),
                new BaseYJSubscriber<ShopItems>() {
                    @Override
                    public void doNext(ShopItems shopItems) {
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .onItemsLoaded(shopItems);
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Request code 2 marks a failed paged-items request.
                        getView(presenterId, ChosenRecommendContract.IRequestCallback.class)
                                .onRequestError(2, code, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        doNextError(-1, "");
                    }
                });
    }

}
