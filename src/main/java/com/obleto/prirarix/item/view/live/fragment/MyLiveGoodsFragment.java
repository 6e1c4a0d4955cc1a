/*
 * Shows the anchor's live-room goods as a paged list with a bottom action bar that deletes the
 * selected goods (operateType 1), returns them to the host activity as goods to add (2), or stays
 * hidden (0). Arguments fill in the page, anchor id, task id and already-added goods, and
 * initView2 wires the presenters, refresh layout, adapter and clicks. lazyLoad sends the first
 * request. Each result goes through onMyLiveGoodsListLoaded, which replaces or extends the items
 * list held by the adapter. Selection flags live on each ItemBo, and refreshBottomBar recounts
 * them after every change.
 */
package com.obleto.prirarix.item.view.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.live.MyLiveGoodsActivity;
import com.obleto.prirarix.item.view.live.contract.LiveRoomContract;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.view.liveitem.LiveBroadcastItemView;
import com.obleto.prirarix.personalized.view.liveitem.LiveBroadcastSearchAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 直播-商品列表界面
 */
public class MyLiveGoodsFragment extends BaseYJFragment implements LiveRoomContract.IMyLiveGoodsList, LiveRoomContract.IBatchDeleteMyLiveGoods {

    @BindView(12941)
    SmartRefreshLayout mRefreshLayout;
    @BindView(12250)
    RecyclerView mRecyclerView;
    @BindView(11031)
    ImageView mIvSelectAll;
    @BindView(13953)
    TextView mTvSelectAll;
    @BindView(13513)
    TextView mTvDealGoods;
    @BindView(12738)
    TextView mTvSelectCount;
    @BindView(12393)
    RelativeLayout mRlBottom;

    /** 商品列表数据 */
    private List<ItemBo> items = new ArrayList<>();
    /** 当前页数 */
    private int page;
    /** 主播用户ID */
    private int anchorConsumerId;
    /** 任务ID */
    private int taskId;
    /** 是否为选择模式 */
    private boolean selectMode;
    private boolean foundEnabled;
    /** 操作类型 */
    private int operateType;

    private LiveBroadcastSearchAdapter adapter;
    private LiveRoomPresenter loadPresenter;
    private LiveRoomPresenter deletePresenter;
    private LoadViewHelper loadViewHelper;

    /** 是否是第一页 */
    private boolean firstPage = true;
    /** 已经加载了多少项 */
    private int loadedCount = 0;
    /**
     * Flipped by either select-all control; it starts false, so the first tap selects every
     * selectable row.
     */
    private boolean allSelected;
    /**
     * Goods already added, passed in as an argument; in add mode their ids are disabled in loaded
     * pages and counted toward the 100-item cap.
     */
    private List<ItemBo> completeItems = new ArrayList<>();
    /**
     * True while a batch delete is in flight, so repeat taps show a toast instead of sending
     * another request; both delete callbacks clear it.
     */
    private boolean deleting;
    /** 是否需要刷新 */
    private boolean pendingRefresh;



    public static Fragment newInstance(int page,int operateType, int anchorConsumerId, List<ItemBo> hadSelectItemBos,boolean selectMode) {
        return newInstanceWithTaskId(page,operateType,anchorConsumerId,hadSelectItemBos,selectMode,0);
    }

    public static Fragment newInstanceWithTaskId(int page,int operateType, int anchorConsumerId,List<ItemBo> hadSelectItemBos,boolean selectMode,int taskId) {
        Bundle bundle = new Bundle();
        bundle.putInt("page",page);
        bundle.putInt("operateType", operateType);
        bundle.putInt("anchorConsumerId", anchorConsumerId);
        // The cast needs a serializable list such as ArrayList; a null list is stored as null and
        // replaced with an empty list in handleArguments.
        bundle.putSerializable("completeItems", (Serializable) hadSelectItemBos);
        bundle.putInt("taskId", taskId);
        Fragment fragment = new MyLiveGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_fragment_my_live_goods;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle!= null) {
            this.page = bundle.getInt("page");
            this.operateType = bundle.getInt("operateType", 0);
            this.anchorConsumerId = bundle.getInt("anchorConsumerId");
            this.taskId = bundle.getInt("taskId");
            this.foundEnabled = FoundCommonUtil.getInstance().isSourceTypeTwo();
            this.completeItems = (List<ItemBo>) bundle.getSerializable("completeItems");
        }
        // Covers a missing bundle or a null stored list, so the loops over completeItems never see
        // null.
        if (completeItems == null) {
            completeItems = new ArrayList<>();
        }
        // An anchor id of 0, whether absent or passed in, means the current user's own goods.
        if (anchorConsumerId == 0) {
            anchorConsumerId = BoHelp.getInstance().getConsumerId();
        }
    }

    @Override
    public void initView2() {
        // loadViewHelper is created inside initRefreshLayout, and setOperateType runs after
        // initRecyclerView so that its adapter branch applies the expanded state.
        initPresenters();
        initRefreshLayout();
        initRecyclerView();
        bindClickListeners();
        setOperateType(operateType);
    }

    @Override
    public void lazyLoad() {
        // Relies on initView2 having created loadViewHelper.
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        loadGoods();
    }

    @Override
    public void onFragmentResume(boolean hidden) {
        super.onFragmentResume(hidden);
        // A refresh requested while hidden waits until the fragment is visible; the flag is
        // cleared first so the reload runs once.
        if (!hidden && pendingRefresh) {
            pendingRefresh = false;
            reloadGoods();
        }
    }

    @Override
    public void onMyLiveGoodsListLoaded(List<ItemBo> data) {

        // 添加模式下，已添加过的商品不可再选
        if (operateType == 2 && !CollectionUtils.isEmpty(data)
                && !CollectionUtils.isEmpty(completeItems)) {
            // E.g. with already-added ids {5, 9} and a loaded page of ids {3, 5}, item 5 becomes
            // unselectable and item 3 stays selectable.
            for (ItemBo bo : data) {
                for (ItemBo item : completeItems) {
                    if (bo.getItemId() == item.getItemId()) {
                        bo.setCanSelect(false);
                        break;
                    }
                }
            }
        }

        if (data != null && data.size() > 0) {
            loadViewHelper.restore();
            // The first page replaces the whole list; later pages append and notify only the new
            // range, e.g. 20 rows plus 10 new ones notifies positions 20 to 29.
            if (firstPage) {
                items.clear();
                items.addAll(data);
                adapter.notifyDataSetChanged();
            } else {
                int size = items.size();
                items.addAll(data);
                adapter.notifyItemRangeInserted(size, data.size());
            }
        } else {
            // An empty page shows the empty view only when no rows are held; an empty later page
            // leaves the existing rows in place.
            if (loadViewHelper != null && CollectionUtils.isEmpty(items)) {
                showEmptyView();
            }
        }
        // Becomes the offset passed by the next loadGoods call.
        loadedCount = items.size();
        // An empty or null page ends load-more with no more data, which stops further load-more
        // until reloadGoods resets it.
        finishRefreshLoad(CollectionUtils.isEmpty(data));
        refreshBottomBar();
    }

    @Override
    public void onMyLiveGoodsListError(int code, String message) {
        // Load-more stays enabled after a failure; if nothing has loaded yet, a tap-to-retry
        // placeholder is shown instead.
        finishRefreshLoad(false);
        if(loadedCount==0){
            showLoadingView();
        }
        refreshBottomBar();
    }

    /**
     * Each presenter is registered with the base fragment, fetched back, and given this fragment,
     * which implements both the list and the batch-delete views, as its view.
     */
    private void initPresenters() {
        putPresenter(5651363, new LiveRoomPresenter(context, 5651363));
        loadPresenter = getPresenter13(5651363, LiveRoomPresenter.class);
        loadPresenter.putView(5651363, this);

        putPresenter(5651363, new LiveRoomPresenter(context, 5651363));
        deletePresenter = getPresenter13(5651363, LiveRoomPresenter.class);
        deletePresenter.putView(5651363, this);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built over the same items list that the load and delete callbacks change,
        // so each change is followed by a notify call.
        adapter = new LiveBroadcastSearchAdapter(context, items, 2, true);
        adapter.setExpanded(selectMode);
        adapter.setOnClickListener(new LiveBroadcastItemView.ClickListenerAdapter() {
            @Override
            public void onItemClick(View v, int pos) {
                ItemBo bo = items.get(pos);
            }

            @Override
            public void onSelectChanged(View v, int pos, int status) {
                super.onSelectChanged(v, pos, status);
                // A single row's selection change only needs the bottom-bar count recomputed.
                refreshBottomBar();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        // Pull-to-refresh is off and only load-more paging is used, even when the first page does
        // not fill the screen.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Any load-more is a later page, so its results are appended rather than replacing
                // the list.
                firstPage = false;
                loadGoods();
            }
        });
        // Created once, over the refresh layout, to show the loading, empty and error
        // placeholders.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
        }
    }

    private void loadGoods() {
        // Passes loadedCount, the number of rows already held, as the offset, and a flag that is
        // true only in add mode.
        loadPresenter.loadMyGoodsList(page,anchorConsumerId,loadedCount,taskId,operateType==2);
    }

    public int getPage(){
        return page;
    }

    private void bindClickListeners() {
        CommonTools.setClickListener(mIvSelectAll, o ->
                toggleSelectAll()
        );
        CommonTools.setClickListener(mTvSelectAll, o ->
                toggleSelectAll()
        );


        // In delete mode the selected ids are joined with commas, e.g. selected ids 7 and 12 give
        // "7,12"; an empty selection or more than 100 is refused with a toast and deleting is
        // reset. In add mode the choice goes to confirmAddItems.
        CommonTools.setClickListenerWithId(mTvDealGoods, 3, o -> {
            if(operateType==1) {
                if (deleting) {
                    CommonTools.showGlobalToastMessage("正在删除中，请勿快速操作！");
                    return;
                }

                String productIds = "";
                int pos = 0;
                for (ItemBo bo : items) {
                    if (bo.isSelectItem()) {
                        productIds = productIds + bo.getItemId() + ",";
                        pos++;
                    }
                }
                if (productIds.length() > 0) {
                    // Drops the trailing comma left by the loop.
                    productIds = productIds.substring(0, productIds.length() - 1);
                }
                deleting = true;
                if (pos == 0) {
                    CommonTools.showGlobalToastMessage("请选择商品");
                    deleting = false;
                    return;
                }
                if (pos > 100) {
                    CommonTools.showGlobalToastMessage("删除商品数不能超过100");
                    deleting = false;
                    return;
                }
                deletePresenter.deleteGoods(productIds,anchorConsumerId);
            }else if(operateType==2){
                confirmAddItems();
            }
        });
    }

    /**
     * The selected rows are handed over through AddLiveItemUtils, not through the empty Intent,
     * and the host then finishes with RESULT_OK. The cap counts already-added goods too, e.g. 95
     * existing plus 6 selected is 101 and is refused.
     */
    public void confirmAddItems() {
        ArrayList<ItemBo> list = new ArrayList<>();
        int pos = 0;
        for (ItemBo bo : items) {
            if (bo.isSelectItem()) {
                list.add(bo);
                pos++;
            }
        }
        if (pos == 0) {
            CommonTools.showGlobalToastMessage("请选择商品");
            return;
        }
        if (pos + completeItems.size() > 100) {
            CommonTools.showGlobalToastMessage("添加商品数不能超过100");
            return;
        }
        Intent mIntent = new Intent();
        AddLiveItemUtils.setMyGoodsResultItems(list);
        activity.setResult(Activity.RESULT_OK, mIntent);
        activity.finish();
    }

    private void toggleSelectAll() {
        // Follows a fragment-level flag instead of reading the current rows; rows that cannot be
        // selected keep their state.
        allSelected = !allSelected;
        mIvSelectAll.setImageResource(allSelected ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);
        for (ItemBo bo : items) {
            if(bo.isCanSelect()) {
                bo.setSelectItem(allSelected);
            }
        }
        refreshBottomBar();
        adapter.notifyDataSetChanged();
    }

    private void refreshBottomBar() {
        // Also called from network callbacks, so it returns quietly once the views have been
        // unbound.
        if(mTvSelectCount==null||mTvDealGoods==null||mRlBottom==null){
            return;
        }
        int pos = 0;
        for (ItemBo bo : items) {
            // Counts only rows that are both selected and selectable, e.g. 3 of 20 shows "3/20"; 0
            // switches the button to the cccccc background.
            if (bo!=null&&bo.isSelectItem() && bo.isCanSelect()) {
                pos++;
            }
        }
        mTvSelectCount.setText(pos + "/" + items.size());
        if (pos == 0) {
            mTvDealGoods.setBackground(context.getResources().getDrawable(R.drawable.round_bg_cccccc_25dp));
        } else {
            mTvDealGoods.setBackground(context.getResources().getDrawable(R.drawable.round_bg_fa3c3c_25dp));
        }

        // The bar is hidden in browse mode (0) or when the list is empty.
        if(operateType==0||CollectionUtils.isEmpty(items)){
            mRlBottom.setVisibility(View.GONE);
        }else {
            mRlBottom.setVisibility(View.VISIBLE);
        }
    }

    private void finishRefreshLoad(boolean noMore) {
        // Covers results that arrive after the views were unbound.
        if(mRefreshLayout==null){
            return;
        }
        mRefreshLayout.finishRefresh();
        if (noMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onBatchDeleteSuccess(BaseYJBo data) {
        // Removes the selected rows locally rather than reloading, then resyncs loadedCount so the
        // next page offset matches the shorter list.
        for (Iterator<ItemBo> it=items.iterator();it.hasNext();){
            ItemBo bo = it.next();
            if(bo.isSelectItem()){
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
        if (loadViewHelper != null && CollectionUtils.isEmpty(items)) {
            showEmptyView();
        }
        loadedCount = items.size();
        CommonTools.showGlobalToastMessage("删除成功");
        ((MyLiveGoodsActivity)activity).pauseOtherFragments(page);
        deleting = false;
        refreshBottomBar();
    }

    @Override
    public void onBatchDeleteError(int code, String message) {
        // The selection is kept, so the user can try again once deleting is cleared.
        CommonTools.showGlobalToastMessage(message);
        deleting = false;
    }

    private void showEmptyView() {
        if (loadViewHelper != null) {
            int marginBottom = 60;
            // Unlike showLoadingView, this placeholder has no tap action.
            loadViewHelper.showEmptyOrError(false, false, R.drawable.empty_in_shopping_card,
                    Cxt.getStr(R.string.my_live_goods_empty), "", marginBottom, null);
        }
    }

    /** 点击空页面刷新 */
    private void showLoadingView() {
        // Tapping retries from the current offset, which is still loadedCount (0 when this is
        // shown).
        loadViewHelper.showEmptyOrError(true, false, 0, "", "", 40, o -> {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            loadGoods();
        });
    }

    public void reloadGoods() {
        // Starts over from offset 0 and re-enables load-more, which an earlier empty page may have
        // ended.
        firstPage = true;
        items.clear();
        loadedCount = 0;
        adapter.notifyDataSetChanged();
        mRefreshLayout.setNoMoreData(false);
        loadGoods();
    }

    public void markPendingRefresh() {
        // The reload runs on the next visible resume rather than now.
        this.pendingRefresh = true;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
        // Any non-zero type turns on selection mode. This runs during initView2 and can be called
        // again later, so the adapter is updated only once it exists.
        if (operateType == 0) {
            selectMode = false;
        } else {
            selectMode = true;
        }
        updateOperateViews();
        if(adapter!=null){
            adapter.setExpanded(selectMode);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateOperateViews() {
        // Type 0 changes no labels here; refreshBottomBar hides its bar.
        if (operateType == 1) {
            mTvSelectCount.setVisibility(View.GONE);
            mTvDealGoods.setText("删除");
        } else if (operateType == 2) {
            mTvSelectCount.setVisibility(View.VISIBLE);
            mTvDealGoods.setText("添加");
        }
        refreshBottomBar();
    }
}
