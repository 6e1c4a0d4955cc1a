/*
 * Shows a store's upgrade groups as a paged two-column grid that loads more pages through the
 * refresh layout's load-more. initView2 shows a loading view, reads the store code, sets up the
 * refresh layout and the adapter, and registers the presenter last. lazyLoad, onLoadMore and
 * onRetry all request the page at pageIndex. The presenter answers through showUpgrades, which
 * flattens each group into a title row plus item rows, or through showFailure. itemList is the
 * list the adapter holds, so rows change by mutating it and calling notifyDataSetChanged.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.selfshop.UpgradeBo;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopUpgradeAdapter;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopNewHomePresenter;
import com.obleto.prirarix.personalized.base.shop.BaseShopFragment;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfShopChildUpgradeFragment extends BaseShopFragment implements SelfShopContract.IUpgradeView, OnLoadMoreListener, SelfShopUpgradeAdapter.OnRetryListener {

    @BindView(R2.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;
    @BindView(R2.id.rv_modle_list)
    RecyclerView mRvModleList;

    public SelfShopNewHomePresenter presenter;
    public SelfShopUpgradeAdapter adapter;
    public LoadViewHelper loadViewHelper;

    /**
     * Read from the "storeCode" argument; stays null if the fragment has no arguments.
     */
    public String storeCode;
    public boolean showLabel;
    public boolean editable;
    /**
     * The zero-based page to request next; it only advances after a non-empty page that is not the
     * last one.
     */
    public int pageIndex = 0;
    /**
     * The adapter is handed this same list instance, so it must be mutated in place, never
     * reassigned.
     */
    public List<UpgradeBo.ItemData> itemList = new ArrayList<>();
    /**
     * Maps a title string to the running item count under that title, so a title seen on an
     * earlier page gets no second title row.
     */
    public Map<String, Integer> titleCounts = new HashMap<>();

    public static SelfShopChildUpgradeFragment newInstance(String storeCode) {
        SelfShopChildUpgradeFragment fragment = new SelfShopChildUpgradeFragment();
        Bundle arguments = new Bundle();
        arguments.putString("storeCode", storeCode);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_self_shop_child;
    }

    @Override
    public void initView2() {
        // The loading view wraps the refresh layout and stays up until showUpgrades or showFailure
        // restores it.
        loadViewHelper = new LoadViewHelper(mSrlRefreshLayout);
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);

        // The order matters: storeCode must be read before any load, and the presenter comes last,
        // so lazyLoad's null check covers calls made before setup finishes.
        readArguments();
        initRefreshLayout();
        initAdapter();
        initPresenter();
    }

    @Override
    public void onShopVisible() {
        mRvModleList.scrollToPosition(0);
    }

    @Override
    public void lazyLoad() {
        // Always requests the current pageIndex, so load-more and retry reuse it; after a failure
        // the same page is asked for again.
        if (presenter != null) {
            presenter.loadUpgradeList(storeCode, pageIndex);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        lazyLoad();
    }

    @Override
    public void onRetry() {
        // Puts the loading view back before re-requesting, since showFailure replaced the list
        // with a single placeholder row.
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
        lazyLoad();
    }

    public final void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeCode = bundle.getString("storeCode");
        }
    }

    public final void initPresenter() {
        // The same key 4 is used to register the presenter, fetch it and attach this view; all
        // three must match.
        putPresenter(4, new SelfShopNewHomePresenter(context, 4));
        presenter = getPresenter13(4, SelfShopNewHomePresenter.class);
        presenter.putView(4, this);
    }

    public final void initAdapter() {
        mRvModleList.setBackground(new ShapeBuilder().corners(8f, 8f, 0f, 0f).solidRes(R.color.bg_f2f2f2).build());
        UIUtils.setMargins2(mRvModleList, 8f, 0f, 8f, 0f);
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        mRvModleList.setLayoutManager(manager);
        adapter = new SelfShopUpgradeAdapter(activity, manager, itemList);
        // The adapter takes the flag values current at creation; later changes arrive through
        // setEditable and setShowLabel.
        adapter.setHideActions(showLabel);
        adapter.setOpenItemDirect(editable);
        adapter.setOnGotoHomeListener(gotoHomeListener);
        adapter.setOnRetryListener(this);
        mRvModleList.setAdapter(adapter);
        mRvModleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Passes true once the first visible position exceeds 10 (from position 11 on),
                // otherwise false, on every scroll event.
                int firstPos = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (hideStickyActionListener != null) {
                    hideStickyActionListener.hideStickyAction(firstPos>10);
                }
            }
        });
    }

    public final void initRefreshLayout(){
        // Pull-to-refresh is off, so nothing here sets pageIndex back to 0; only load-more moves
        // paging forward.
        mSrlRefreshLayout.setEnableRefresh(false);
        mSrlRefreshLayout.setEnableLoadMore(true);
        mSrlRefreshLayout.setEnableOverScrollBounce(true);
        mSrlRefreshLayout.setRefreshFooter(new SmartLoadFooter(activity));
        mSrlRefreshLayout.setFooterHeight(48f);
        mSrlRefreshLayout.setDragRate(0.5f);
        mSrlRefreshLayout.setReboundDuration(300);
        mSrlRefreshLayout.setOnLoadMoreListener(this);
        mSrlRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Reports the recycler as detached while the header is being dragged, and attached
                // otherwise.
                if (isDragging) {
                    if (shopPurposeListener != null) {
                        shopPurposeListener.recyclerViewDetached(mRvModleList);
                    }
                } else {
                    if (shopPurposeListener != null) {
                        shopPurposeListener.recyclerViewAttached(mRvModleList);
                    }
                }
            }
        });
    }

    @Override
    public void showUpgrades(List<UpgradeBo> upgrades, int totalPages) {
        if (upgrades.size() > 0) {
            // A first page replaces any rows already shown, such as a failure placeholder.
            if (pageIndex == 0) {
                itemList.clear();
            }
            appendItems(upgrades);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if(null != loadViewHelper) {
                loadViewHelper.restore();
            }

            if(null != mSrlRefreshLayout) {
                mSrlRefreshLayout.finishLoadMore();
            }

            // With totalPages 3, pages 0 and 1 advance pageIndex to 1 and then 2; page 2 matches 3
            // - 1, so no-more-data is set and pageIndex stays at 2.
            if (pageIndex == totalPages - 1) {
                if (null != mSrlRefreshLayout) mSrlRefreshLayout.setNoMoreData(true);
            } else {
                pageIndex++;
            }
        } else {
            // An empty first page shows one placeholder row and turns load-more off; an empty
            // later page only ends the load-more.
            if (null != mSrlRefreshLayout) mSrlRefreshLayout.finishLoadMore();
            if (pageIndex == 0) {
                if (null != loadViewHelper) {
                    loadViewHelper.restore();
                }
                itemList.clear();
                // The single-flag constructor builds the empty-state row that the adapter shows in
                // place of items.
                itemList.add(new UpgradeBo.ItemData(true));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (null != mSrlRefreshLayout) mSrlRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showFailure(int what, int optype, String msg) {
        // finishLoadMore(false) ends the load as failed; on later pages existing rows stay and
        // pageIndex is unchanged, so the next load-more asks for the same page.
        if (null != mSrlRefreshLayout) mSrlRefreshLayout.finishLoadMore(false);
        if (pageIndex == 0) {
            if(null != loadViewHelper) {
                loadViewHelper.restore();
            }
            itemList.clear();
            // The two-flag constructor builds a placeholder distinct from the empty case; its
            // retry reaches onRetry through the listener set in initAdapter.
            itemList.add(new UpgradeBo.ItemData(true, true));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: page 0 has "A" with 3 items, giving a title row plus 3 item rows with A mapped to
     * 3. Page 1 has "A" with 2 items, giving only 2 item rows with A mapped to 5. Rows are always
     * appended at the end, so they land after any groups that came in between.
     */
    public final void appendItems(List<UpgradeBo> upgrades) {
        for (UpgradeBo upgrade : upgrades) {
            // Appending "" turns a null title into the string "null", so the map key is never
            // null.
            String key = upgrade.getTitle() + "";
            if (!titleCounts.keySet().contains(key)) {
                titleCounts.put(key, upgrade.getItemBos().size());
                UpgradeBo.ItemData dataTitle = new UpgradeBo.ItemData();
                dataTitle.setTitle(upgrade.getTitle());
                itemList.add(dataTitle);

                for (ItemBo itemBo : upgrade.getItemBos()) {
                    UpgradeBo.ItemData data = new UpgradeBo.ItemData();
                    data.setItem(itemBo);
                    itemList.add(data);
                }
            } else {
                int count = titleCounts.get(key);
                count += upgrade.getItemBos().size();
                titleCounts.put(key, count);

                for (ItemBo itemBo : upgrade.getItemBos()) {
                    UpgradeBo.ItemData data = new UpgradeBo.ItemData();
                    data.setItem(itemBo);
                    itemList.add(data);
                }
            }
        }
    }

    /**
     * Stores the flag for an adapter built later and forwards it to an existing adapter without a
     * redraw.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (adapter != null) {
            adapter.setOpenItemDirect(editable);
        }
    }

    /**
     * Unlike setEditable, this also calls notifyDataSetChanged so rows already shown are redrawn
     * with the new flag.
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        if (adapter != null) {
            adapter.setHideActions(showLabel);
            adapter.notifyDataSetChanged();
        }
    }
}
