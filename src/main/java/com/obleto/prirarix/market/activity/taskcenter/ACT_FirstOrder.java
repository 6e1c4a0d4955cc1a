/*
 * Shows a two-column grid of first-order products, optionally led by a full-width banner row.
 * initView wires the list and footer, registers a FirstOrderPresenter, and asks it for the banner
 * data first; the presenter answers through showFirstOrder or showEmptyState, and then through
 * showItemMark. pageIndex drives the whole sequence: -1 means the banner stage, and 0 and up is
 * the next order page to fetch. Pages are appended to dataList, and the scroll listener requests
 * more until the loaded item count reaches totalCount.
 */
package com.obleto.prirarix.market.activity.taskcenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.taskcenter.adapter.FirstOrderAdapter;
import com.obleto.prirarix.market.activity.taskcenter.contract.FirstOrderContract;
import com.obleto.prirarix.market.activity.taskcenter.presenter.FirstOrderPresenter;
import com.obleto.prirarix.market.entitys.FirstOrderBo;
import com.obleto.prirarix.market.entitys.FirstOrderListBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.LabelRuleUtils;
import com.obleto.prirarix.personalized.view.ItemDivider;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/market/firstorder")
public class ACT_FirstOrder extends YJSwipeBackActivity implements FirstOrderContract.FirstOrderListView, FirstOrderContract.MarkFlagView {

    @BindView(R.id.first_recycler) RecyclerView mRecyclerView;
    public FirstOrderAdapter adapter;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    public FirstOrderPresenter presenter;
    public LoadViewHelper loadViewHelper;
    /**
     * -1 while the banner response is pending; after that it holds the page number passed to the
     * next loadOrderPage call, and showFirstOrder advances it by one after each response.
     */
    public int pageIndex = -1;
    public int pageSize = 10;
    /**
     * Largest total item count reported by any page response; the scroll listener compares it with
     * the loaded count to decide whether to fetch another page.
     */
    public int totalCount;
    /**
     * Banner row, if any, at index 0, followed by every loaded order item; the same list is given
     * to FirstOrderAdapter and to LabelRuleUtils.applyMarks.
     */
    public List<FirstOrderListBo> dataList = new ArrayList<>();
    /**
     * True only when index 0 of dataList is the synthetic banner row, so that row can be left out
     * of item counts.
     */
    private boolean hasBanner;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_first_order;
    }

    /**
     * 页面的统计打点
     */
    @Override
    public String getPageId() {
        return "page-10045";
    }

    @Override
    public void initView() {
        new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        }).showTitleIcon(R.drawable.yj_market_first_order_title);

        loadViewHelper = new LoadViewHelper(mRecyclerView);

        // A transparent 12dp decoration only spaces the cards apart; nothing is drawn.
        ItemDivider divider = new ItemDivider().setDividerSize(PhoneUtils.dpToPx(activity, 12.0F))
                .setColor(R.color.transparent);
        mRecyclerView.addItemDecoration(divider);

        adapter = new FirstOrderAdapter(context, dataList);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Sets how many of the 2 grid columns each row spans, so banners and footers stretch
        // across while product cards sit two to a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                int isFullSpan = 2;
                int itemCount = adapter.getItemCount();
                // Positions at or past the inner adapter's count belong to the footer added
                // through the header/footer wrapper, so they take the full width.
                if(position >= itemCount){
                    return isFullSpan;
                }
                // Only view type 2 takes a single column; every other type, including 0, takes
                // both columns.
                return (adapter.getItemViewType(position) == 0
                        || adapter.getItemViewType(position) != 2
                ? isFullSpan : 1);
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The wrapper is what the RecyclerView shows, so data changes are reported through
        // headerAdapter rather than the inner adapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<FirstOrderListBo>() {
            @Override public void onItemClick(View view, RecyclerView.ViewHolder holder, FirstOrderListBo bo, int position) {

                // Position 0 with a sub image is the banner row built in showFirstOrder; every
                // other row is a product and opens its item detail.
                if(position == 0 && EmptyUtils.isNotEmpty(bo.getSubImg())){
                    // A subId of 0 means the banner has no topic to open, so the click does
                    // nothing.
                    if(bo.getSubId() != 0){
                        ACTLaunch.getInstance().openSpecialTopicById(bo.getSubId() + "");
                    }
                }else{
                    ACTLaunch.getInstance().openItemDetail(bo.getItemId(), 0, false);
                }

            }

            @Override public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FirstOrderListBo bo, int position) {
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(scrollListener);

        LoadingFooterMore footerMore = new LoadingFooterMore(activity);
        footerMore.setLoadingFooterBackGround(R.color.bg_F2F2F2);
        footerMore.setStyle(4);
        RecyclerViewUtils.addFooterView(mRecyclerView, footerMore);

        // The presenter must be registered before loadLatestOrders is called just below.
        initPresenter(1280);


        loadViewHelper.showLoadingByResId(R.string.new_loading);

        // Starts the banner stage; its answer arrives while pageIndex is still -1.
        presenter.loadLatestOrders();
    }

    public final void requestData(){
        presenter.loadOrderPage(pageIndex);
    }

    @Override
    public void showEmptyState() {
        // At -1 a missing banner is not fatal: the list is reset without a banner and page 0 is
        // requested instead; on any later page an error view is shown.
        if(pageIndex == -1){
            dataList.clear();
            hasBanner = false;
            pageIndex += 1;
            requestData();
        }else{
            if(loadViewHelper != null){
                loadViewHelper.showErrorSimple(null, 0, 10, new Consumer() {
                    @Override
                    public void accept(Object t) throws Exception {
                        // Retry restarts the whole sequence from the banner stage.
                        pageIndex = -1;
                        presenter.loadLatestOrders();
                    }
                });
            }

        }
    }

    @Override
    public void showFirstOrder(FirstOrderBo bo) {
        FirstOrderBo.FirstOrderList orderList = bo.data;
        // Banner stage: a banner row is kept only when the response has data, and page 0 is then
        // requested whether or not one was added.
        if(pageIndex == -1){
            dataList.clear();
            hasBanner = false;
            if(EmptyUtils.isNotEmpty(orderList)){
                FirstOrderListBo headerBo = new FirstOrderListBo();
                headerBo.setSubId(orderList.subId);
                headerBo.setSubImg(orderList.subImg);
                dataList.add(headerBo);
                hasBanner = true;
            }
            // Requests page pageIndex + 1, which is 0; the increment at the end of the method then
            // makes pageIndex 0 as well.
            presenter.loadOrderPage(pageIndex + 1);
        }else{

            loadViewHelper.restore();
            List<Integer> itemIds = new ArrayList<>();
            if(orderList != null && EmptyUtils.isNotEmpty(orderList.itemList)){
                List<FirstOrderListBo> itemList = orderList.itemList;
                dataList.addAll(itemList);

                // totalCount only grows, so a page that reports a smaller total cannot shrink it.
                if(totalCount < orderList.totalCount){
                    totalCount = orderList.totalCount;
                }

                for(ItemBo item : itemList){
                    itemIds.add(item.getItemId());
                }
                headerAdapter.notifyDataSetChanged();
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
            }else{

                // An empty first page shows the empty view; an empty later page leaves the rows
                // already shown untouched.
                if(pageIndex == 0){
                   showEmptyView();
                }
            }
            // Label marks are requested only for the ids on this page, and showItemMark applies
            // them afterwards.
            if(itemIds.size() > 0){
                presenter.loadItemMarks(itemIds);
            }
        }


        // Runs for both stages. Banner response: -1 becomes 0. First page: 0 becomes 1, so the
        // next scroll requests page 1.
        pageIndex += 1;
    }

    @Override
    public void showItemMark(@NonNull ItemMarkBo bo) {
        try {
            // A missing or empty mark payload, or a list with no rows, leaves the grid unchanged.
            if(bo == null || CollectionUtils.isEmpty(bo.data)){
                return;
            }
            if(CollectionUtils.isEmpty(dataList)){
                return;
            }
            // Marks are merged into the rows in place and the wrapper is then redrawn; any
            // exception is only logged.
            LabelRuleUtils.applyMarks(bo, dataList);
            headerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            YjLog.appInfoLog("ACT_FirstOrder", "loadSuccess, exception:" + e);
        }
    }

    public void showEmptyView(){
        if(loadViewHelper != null){
            loadViewHelper.showEmptyNoListener(null, 0, 8);
        }
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override public void onLoadNextPage(View currentView) {
            // dataList also counts the banner row when one was added, so it is left out here.
            int loadedItems = hasBanner ? dataList.size() - 1 : dataList.size();
            // Example: banner plus 20 items gives a dataList size of 21 and loadedItems of 20;
            // with totalCount 25 page pageIndex is requested, and with totalCount 20 the end
            // footer is shown.
            if(loadedItems < totalCount){
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                requestData();
            }else{
                // A total that fits in one page passes totalCount to the end footer; larger totals
                // pass pageSize.
                if(totalCount <= pageSize){
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, totalCount, LoadingFooterMore.State.TheEnd, null, 4);
                }else{
                    RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.TheEnd, null, 4);
                }
            }

        }
    };

    public final void initPresenter(int typed){
        // The presenter is stored under the given type key and this activity is bound as its view
        // under the same key, so results come back through the contract methods.
        presenter = addPresenter(typed,new FirstOrderPresenter(context, typed));
        presenter.putView(typed, this);
    }

}
