/*
 * Shows a paged list of records for one activity id inside a pull-to-refresh layout, with a header
 * giving the totals. showFor sets the activity id, title and subtitle, then refreshes from page 0;
 * pulling down also refreshes, and the adapter's load-more requests the next page. Each request
 * carries the generation that was current when it was sent, and responses from an older generation
 * are dropped. Tapping a record opens a detail popup centered on parentView, which setParentView
 * has to supply, and that popup is closed when this one is dismissed.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveRedPackageSendRecordAdapter;
import com.obleto.foundlib.bo.LiveRedPacketProvideListResponse;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 发出红包记录，该界面有分享红包的下半部分， 有上半部分，包括全部发出的红包的个数、金额
 */
public class LiveRedPackageSendRecordPw extends BasePopupWindow {
    public int activityId;//红包活动的ID
    /**
     * Zero-based index of the next page to request; it advances only after a page that returned
     * records.
     */
    public int pageIndex;
    /**
     * Bumped by each refresh; requests remember the value they started with, so late answers from
     * an earlier refresh can be recognised.
     */
    public int requestGeneration;
    public View taskLayout;//整个上半部分，有背景色
    public ImageView closeButton;//关闭按钮
    public TextView amountText;//显示全部发出红包的数量，金额
    public SmartRefreshLayout refreshLayout;//刷新布局
    public RecyclerView recordList;//红包记录列表
    public LiveRedPackageSendRecordAdapter adapter;
    public List<LiveRedPacketProvideListResponse.RedPacketRecord> records;
    public LoadViewHelper loadViewHelper;
    public LiveRoomModel roomModel;
    public LiveRobRedPackageDetailPw detailPopup;
    public ViewGroup parentView;
    public String title;
    public String subtitle;

    public LiveRedPackageSendRecordPw(Activity activity) {
        super(activity, false);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_red_package_send_recordl;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        records = new ArrayList<>();
        taskLayout = viewHolder.findRawView(R.id.live_rob_coupon_task_layout);
        closeButton = viewHolder.findView(R.id.iv_close);
        amountText = viewHolder.findView(R.id.tv_amount);
        refreshLayout = viewHolder.findView(R.id.srl_list);
        recordList = viewHolder.findView(R.id.rv_list);
        Drawable bg = new ShapeBuilder().cornerRadius(8).solidColor(R.color.color_F25E4C).build();
        taskLayout.setBackground(bg);
        setupRefreshLayout();
        setupRecordList();
        bindCloseButton();
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (detailPopup != null && detailPopup.isShowing()) {
                    detailPopup.dismiss();
                }
            }
        });
    }

    public final void bindCloseButton() {
        CommonTools.setClickListener(closeButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
    }

    public final void showDetailPopup(long history) {
        // One detail popup is reused; if it is already showing, it is closed first so it reopens
        // with the new record's id, title and subtitle.
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
        }
        if (detailPopup == null) {
            detailPopup = new LiveRobRedPackageDetailPw(mActivity);
        }
        detailPopup.setAnchorInfo(history, title, subtitle);
        // parentView must have been set through setParentView before a record is tapped.
        detailPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    public void showFor(int activityId, String title, String subtitle) {
        this.activityId = activityId;
        this.subtitle = subtitle;
        this.title = title;
        restartRefresh();
    }

    public final void restartRefresh() {
        refreshRecords();
    }

    public void refreshRecords() {
        // Resetting to page 0 and bumping the generation makes any in-flight request stale.
        // Example: a page 2 load-more sent at generation 3 returns after a pull-down moved it to
        // 4, so it is ignored instead of being appended to the new first page. finishRefresh(1500)
        // ends the pull-down animation after 1.5 seconds, whether or not the response has arrived.
        pageIndex = 0;
        requestGeneration++;
        loadPage();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(1500);
        }
    }

    public void loadPage() {
        // refreshLayout is only set by initView, so nothing is requested before the view exists.
        if (refreshLayout == null) {
            return;
        }
        requestRecords();
        // The loading view is created and shown only on the first load; later loads rely on the
        // refresh header or load-more footer, and each response calls restore on it.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(refreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    public final void setupRefreshLayout() {
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setEnableLoadMore(false);//没有上拉加载更多
        SimpleRefreshHeader refreshHeader = new SimpleRefreshHeader(mActivity);
        refreshLayout.setRefreshHeader(refreshHeader);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshRecords();
            }
        });

    }

    public final void setupRecordList() {
        recordList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LiveRedPackageSendRecordAdapter(mActivity, records);
        adapter.bindToRecyclerView(recordList);
        // Load-more fires when scrolling gets within two rows of the end, and it reuses pageIndex
        // as left by the last successful page.
        adapter.setPreLoadNumber(2);
        recordList.setAdapter(adapter);
        adapter.setLoadMoreView(new WhiteLoadView());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more does not bump the generation, so its response stays valid unless a
                // refresh starts meanwhile.
                loadPage();
            }
        }, recordList);
        adapter.setOnItemClickListener(new LiveRedPackageSendRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LiveRedPacketProvideListResponse.RedPacketRecord record) {
                showDetailPopup(record.getId());
            }
        });

    }

    public final void requestRecords() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }

        final int generation = requestGeneration;
        // Asks for page pageIndex of activityId with a page size of 10.
        roomModel.fetchRedPacketProvideList(activityId, pageIndex, 10)
                .compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveRedPacketProvideListResponse>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        showLoadError();
                    }

                    @Override
                    public void doNext(LiveRedPacketProvideListResponse liveRedPacketProvideListResponse) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        handleRecords(liveRedPacketProvideListResponse);
                    }
                });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public void showLoadError() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // A failed first page replaces the list with a retry view that refreshes from scratch; a
        // failed later page marks load-more as failed and keeps the rows already shown.
        if (pageIndex == 0) {
            adapter.setEmptyViewWithRetryOnly(R.layout.red_package_error, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshRecords();
                }
            });
        } else {
            adapter.loadMoreFail();
        }
    }

    public void handleRecords(LiveRedPacketProvideListResponse liveRedPacketProvideListResponse) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // Totals are written only from the first page, so later pages do not overwrite the header.
        if (liveRedPacketProvideListResponse != null && liveRedPacketProvideListResponse.getData() != null && pageIndex == 0) {
            amountText.setText(String.format("共发出%s个红包，%s元", liveRedPacketProvideListResponse.getData().getTotalCount(),
                    liveRedPacketProvideListResponse.getData().getTotalMoney()));
        }
        if (liveRedPacketProvideListResponse != null && liveRedPacketProvideListResponse.getData() != null && !CollectionUtils.isEmpty(liveRedPacketProvideListResponse.getData().getRedPacketList())) {
            // A first page replaces the rows and later pages append. Example: a first response
            // with 10 records leaves 10 rows and pageIndex 1; the next load-more asks for page 1,
            // and 4 more records leave 14 rows and pageIndex 2.
            if (pageIndex == 0) {
                records.clear();
            }
            records.addAll(liveRedPacketProvideListResponse.getData().getRedPacketList());
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            pageIndex++;
        } else {
            // An empty or missing first page clears the rows and shows the empty view; an empty
            // later page ends load-more, and pageIndex stays where it was.
            if (pageIndex == 0) {
                records.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyViewWithMessage(R.layout.red_package_empty, "什么都没有");
            } else
                adapter.loadMoreEnd();
        }
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

}
