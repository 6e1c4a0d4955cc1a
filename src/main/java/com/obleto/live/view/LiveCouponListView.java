/*
 * Shows a live room's coupons in a paged RecyclerView, ten per page, with loading, empty and retry
 * states drawn through LoadViewHelper. The host calls setCouponParams after bindViewHolder has
 * built the adapter. That call starts a permission check and the first page load, which run
 * independently; each stamps the permission flag onto coupons and adjusts hintView, so either may
 * finish first. Load-more increments pageIndex, refreshData resets it to zero, and replies for a
 * page that is no longer current are dropped. Deleting goes through a confirmation dialog and
 * removes the row from both coupons and the adapter.
 */
package com.obleto.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveCouponResponse;
import com.obleto.foundlib.bo.LiveHasShopCouponResponse;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.adapter.LiveCouponAdapter;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveCouponListView extends YJBaseItemView {
    private RecyclerView recyclerView;
    private LoadViewHelper loadViewHelper;
    private LiveRoomModel roomModel;
    private LiveCouponAdapter adapter;
    /**
     * Given to the adapter at construction and kept in step with loaded pages; used for emptiness
     * checks and to stamp the permission flag when it arrives after the list.
     */
    private List<LiveCouponBo> coupons = new ArrayList<>();
    private boolean canEdit;
    private int liveId;
    /**
     * Zero-based page of the latest request: incremented on load-more, reset by refreshData and
     * retry, and rolled back when a later page fails.
     */
    private int pageIndex = 0;
    private YJDialog deleteDialog;
    private OnAddCouponClickListener addCouponListener;
    /**
     * Set to true only by loadCouponPermission; nothing here sets it back to false.
     */
    private boolean hasCouponConfigPerm;
    /**
     * Supplied by the host and toggled without null checks, so it must be non-null before any
     * reply arrives.
     */
    private View hintView;

    public void setCouponParams(boolean canEdit, int liveId, View hintView) {
        this.liveId = liveId;
        this.canEdit = canEdit;
        this.hintView = hintView;
        // adapter exists only after bindViewHolder has run initRecyclerView, so calling this
        // earlier throws NullPointerException.
        adapter.setEditable(canEdit);
        loadCouponPermission(this.liveId);
        getData();
    }

    public void refreshData() {
        // Resetting before the request makes any later-page reply still in flight stale, so
        // getData drops it.
        pageIndex = 0;
        getData();
    }

    //删除优惠券
    private void deleteCoupon(final int id, final int position) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchBaseBoByPairVal(liveId, id).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                if (bo != null && bo.getErrorCode() == 0) {
                    // The item is looked up before adapter.remove shifts positions; in the reverse
                    // order coupons would lose the next entry instead.
                    coupons.remove(adapter.getItem(position));
                    adapter.remove(position);
                    CommonTools.showGlobalToastMessage("删除成功");
                } else {
                    CommonTools.showGlobalToastMessage("删除失败");
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                CommonTools.showGlobalToastMessage("" + message);
            }
        });
    }

    //判断是否有优惠券配置权限(true即为有权限，false无权限)
    public void loadCouponPermission(int liveid) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchHasShopCoupon(liveid).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<LiveHasShopCouponResponse>() {
            @Override
            public void doNext(LiveHasShopCouponResponse response) {
                // A null reply or a false flag changes nothing, leaving the hint and the
                // empty-view button as they were.
                if (response != null && response.isData()) {
                    //有优惠券页面配置权限则设为true
                    hasCouponConfigPerm = true;
                    if (hasCouponConfigPerm) {
                        if (!CollectionUtils.isEmpty(coupons)) {
                            // Covers coupons loaded before the permission arrived; pages loaded
                            // afterwards are stamped in getData.
                            for (LiveCouponBo couponBo : coupons) {
                                couponBo.setHasCouponConfigPerm(hasCouponConfigPerm);
                            }
                        }
                    }

                    //没有直播间编辑权限
                    if (!canEdit) {
                        // Without edit rights the hint is shown whenever the permission check
                        // succeeds, whatever the list holds.
                        hintView.setVisibility(View.VISIBLE);
                    } else {
                        //有直播间编辑权限
                        if (adapter.getEmptyView() != null) {
                            View emptyView = adapter.getEmptyView();
                            // The empty view may not exist yet; if it is built later,
                            // showEmptyState applies the same button visibility.
                            View button = emptyView.findViewById(R.id.load_button_text);
                            if (button != null) {
                                if (hasCouponConfigPerm) {
                                    button.setVisibility(View.VISIBLE);
                                } else {
                                    button.setVisibility(View.GONE);
                                }
                            }
                        }
                        // With edit rights the hint appears only when coupons are already loaded.
                        if (!CollectionUtils.isEmpty(coupons)) {
                            if (hasCouponConfigPerm) {
                                hintView.setVisibility(View.VISIBLE);
                            } else {
                                hintView.setVisibility(View.GONE);
                            }
                        } else {
                            hintView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void doNextError(int i, String s) {

            }
        });
    }

    private void dismissLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    public LiveCouponListView(@NonNull Context context) {
        super(context);
    }

    public LiveCouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        recyclerView = (RecyclerView) viewHolder.findRawView(R.id.rv);
        // The helper stays null until this runs, so showLoading, dismissLoading and showEmptyState
        // do nothing before binding.
        loadViewHelper = new LoadViewHelper(recyclerView);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // coupons is the initial data; setNewData later swaps in each first-page list.
        adapter = new LiveCouponAdapter(coupons);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before fetching; getData captures this value, and a failure rolls it
                // back.
                pageIndex++;
                getData();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_delete_in_my_coupon_list) {
                    LiveCouponBo couponBo = (LiveCouponBo) adapter.getItem(position);
                    // The position is captured now and used by deleteCoupon only after the user
                    // confirms and the server agrees.
                    showDeleteDialog(couponBo.getCouponConfig().getId(), position);
                }
            }
        });
    }

    private void showDeleteDialog(final int id, final int position) {
        // A new dialog is built on each tap; only confirming starts the delete request.
        deleteDialog = new YJDialog(context, "优惠券删除后将无法使用\n" + "是否确认删除？", "确定", "取消").setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                deleteCoupon(id, position);
            }
        }).setStyle(YJDialog.Style.Style2);
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    private void showEmptyState() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            // Editors get an empty layout whose add button appears only with config permission and
            // forwards taps to addCouponListener.
            adapter.setEmptyViewWithMessage(R.layout.coupon_list_empty, "这里什么都没有呢～");
            View emptyView = adapter.getEmptyView();
            // The result is used without a null check, so coupon_list_empty must contain
            // load_button_text.
            View button = emptyView.findViewById(R.id.load_button_text);
            if (hasCouponConfigPerm) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            hintView.setVisibility(View.GONE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addCouponListener != null) {
                        addCouponListener.onAddCouponClick();
                    }
                }
            });
        }
    }

    private void showLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    public void getData() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // Only first-page loads show the full loading state; later pages use the adapter's
        // load-more footer.
        if (pageIndex == 0) {
            showLoading();
        }
        // Captured so the callbacks can tell whether pageIndex moved while the request was in
        // flight: with page 1 pending, refreshData sets pageIndex to 0 and the page 1 reply is
        // discarded.
        final int requestPage = pageIndex;
        roomModel.fetchCoupon(liveId, 0, requestPage, 10).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<LiveCouponResponse>() {
            @Override
            public void doNext(LiveCouponResponse response) {
                if (requestPage != pageIndex) {
                    return;
                }
                dismissLoading();
                if (response != null && response.getData() != null && response.getData().getCouponConfigList() != null && response.getData().getCouponConfigList().size() > 0) {
                    List<LiveCouponBo> couponConfigList = response.getData().getCouponConfigList();
                    if (hasCouponConfigPerm) {
                        if (!CollectionUtils.isEmpty(couponConfigList)) {
                            for (LiveCouponBo couponBo : couponConfigList) {
                                couponBo.setHasCouponConfigPerm(hasCouponConfigPerm);
                            }
                        }
                    }
                    // Page 0 replaces both lists; later pages append to both and end the footer's
                    // loading.
                    if (pageIndex == 0) {
                        coupons.clear();
                        coupons.addAll(couponConfigList);
                        adapter.setNewData(couponConfigList);
                    } else {
                        coupons.addAll(couponConfigList);
                        adapter.addData(couponConfigList);
                        adapter.loadMoreComplete();
                    }
                    if (canEdit) {
                        if (hasCouponConfigPerm) {
                            hintView.setVisibility(View.VISIBLE);
                        } else {
                            hintView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An empty or missing list on page 0 clears everything and shows an empty
                    // state chosen by canEdit; on a later page it marks the end of the data.
                    if (pageIndex == 0) {
                        coupons.clear();
                        adapter.setNewData(new ArrayList<LiveCouponBo>());
                        if (canEdit) {
                            showEmptyState();
                        } else {
                            loadViewHelper.showEmptyWithImage(R.drawable.common_empty_list_circle, "这里什么都没有呢～", 37);
                        }
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void doNextError(int errorCode, String message) {
                if (requestPage != pageIndex) {
                    return;
                }
                dismissLoading();
                // With nothing loaded, the whole list becomes a retry state that restarts from
                // page 0; otherwise the failed page is rolled back, so a failed page 2 returns
                // pageIndex to 1 and the next load-more asks for page 2 again.
                if (CollectionUtils.isEmpty(coupons)) {
                    loadViewHelper.showErrorWithRetry(0, "", "", 37, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            pageIndex = 0;
                            getData();
                        }
                    });
                } else {
                    if (requestPage > 0) {
                        pageIndex--;
                    }
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_live_coupon_list_view;
    }

    public void setOnAddCouponClickListener(OnAddCouponClickListener addCouponListener) {
        this.addCouponListener = addCouponListener;
    }

    /**
     * Raised when an editor taps the add button in the empty state.
     */
    public interface OnAddCouponClickListener {
        void onAddCouponClick();
    }
}
