/*
 * Shows a live room's coupon rules in a popup window that slides up from the bottom of the screen.
 * The base window calls initView, which finds the views, builds the list adapter over the shared
 * coupons list, creates the room model and wires the close button. show either loads the rules and
 * opens the window, or closes it if it is already open. loadCoupons fills the list from the room
 * model, or shows an empty view or an error view with retry. Tapping a row's delete icon sends a
 * request with the room id and rule id, and the row is removed once the request succeeds.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveCouponRuleResponse;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.adapter.LiveCouponAdapter;
import com.obleto.live.model.LiveRoomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LiveCouponRulesPw extends BasePopupWindow {
    public ConstraintLayout contentLayout;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public LoadViewHelper loadViewHelper;
    public LiveCouponAdapter couponAdapter;
    /**
     * Fixed at construction and sent with every fetch and delete request, so one window serves one
     * room.
     */
    public final int roomId;
    public LiveRoomModel roomModel;
    public String couponTimerKey = "SEND_COUPON_TIMER";
    /**
     * The adapter gets this same list at creation and again in setNewData, so a reload clears and
     * refills it in place instead of replacing it.
     */
    public List<LiveCouponBo> coupons = new ArrayList<>();


    public LiveCouponRulesPw(Activity activity, int roomId) {
        super(activity);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        this.roomId = roomId;
    }


    /**
     * Does nothing for a null rule or while the window is hidden; otherwise it hands the rule to
     * the adapter, which initView must already have created.
     */
    public void updateRule(LiveCouponBo.Rule rule) {
        if (rule == null) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        couponAdapter.refreshRuleCount(rule);
    }

    public final void bindCloseButton() {
        ViewModifyUtils.bindThrottledClick(closeButton, v -> dismiss());
    }

    /**
     * Creates the model only once, so later requests reuse the same instance.
     */
    public final void ensureRoomModel() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        couponAdapter = new LiveCouponAdapter(coupons, 1);
        couponAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(couponAdapter);

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the delete icon start a request; clicks on other child views are
                // ignored.
                if (view.getId() == R.id.iv_delete) {
                    LiveCouponBo data = (LiveCouponBo) adapter.getItem(position);
                    // The subscription is composed with RxLife bound to the activity, so it
                    // follows the activity's lifecycle instead of the popup's.
                    roomModel.fetchBaseBoByPairTwo(roomId, data.getCouponRule().getRuleId())
                            .compose(RxLife.bindOnDestroyByContext(mActivity))
                            .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                                @Override
                                public void doNext(BaseYJBo baseYJBo) {
                                    // The row is looked up again by rule id after the response,
                                    // since positions may have shifted meanwhile.
                                    List<LiveCouponBo> items = couponAdapter.getData();
                                    // Removes only the first row whose rule id matches;
                                    // Objects.equals also matches two null ids. If a reload has
                                    // already dropped the row, nothing is removed.
                                    for (int i = 0; i < items.size(); i++) {
                                        if (Objects.equals(items.get(i).getCouponRule().getRuleId(),
                                                data.getCouponRule().getRuleId())) {
                                            couponAdapter.remove(i);
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void doNextError(int status, String message) {
                                    // Status and message are joined with no separator, so status
                                    // 500 with message "fail" shows "500fail".
                                    CommonTools.showGlobalToastMessage(status + message);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        contentLayout = (ConstraintLayout) genericViewHolder.findRawView(R.id.csl_content);
        // Rounds only the top two corners by 16, which fits a panel that sits against the bottom
        // edge.
        Drawable build = new ShapeBuilder().solidColor(R.color.white).corners(16f, 16f, 0, 0).build();
        contentLayout.setBackground(build);
        closeButton = (ImageView) genericViewHolder.findRawView(R.id.iv_close);
        recyclerView = (RecyclerView) genericViewHolder.findRawView(R.id.rv);
        // Wraps the list so loading, empty and error states can be drawn over it; loadCoupons and
        // showLoadState depend on it.
        loadViewHelper = new LoadViewHelper(recyclerView);
        initRecyclerView();
        ensureRoomModel();
        bindCloseButton();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public void refresh() {
        loadCoupons();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_popwin_live_coupon_history;
    }


    public void show(View parentView) {
        if (!isShowing()) {
            // Starts the request before the window appears, so the loading state is already in
            // place when it opens.
            loadCoupons();
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public final void loadCoupons() {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        // The loading overlay is cleared in every outcome: by restore on success, and by
        // showLoadState on an empty list or an error.
        loadViewHelper.showLoadingByResId(R.string.loading);
        roomModel.fetchCouponRule(roomId).compose(RxLife.bindOnDestroyByContext(mActivity))
                .subscribe(new BaseYJSubscriber<LiveCouponRuleResponse>() {
                    @Override
                    public void doNext(LiveCouponRuleResponse liveCouponRuleResponse) {
                        if (loadViewHelper != null) {
                            loadViewHelper.restore();
                        }
                        // A null response, null data, null list or empty list all lead to the
                        // empty view. For example, a list of size 0 calls showLoadState(true).
                        if (liveCouponRuleResponse != null && liveCouponRuleResponse.getData() != null
                                && liveCouponRuleResponse.getData().getCouponRuleList() != null
                                && liveCouponRuleResponse.getData().getCouponRuleList().size() > 0) {
                            // Sets the server time through a static call on LiveCouponBo before
                            // the new rows are bound, so every coupon item shares it.
                            LiveCouponBo.setServerTime(liveCouponRuleResponse.getData().getServerTime());
                            List<LiveCouponBo> list = liveCouponRuleResponse.getData().getCouponRuleList();
                            // Clearing before addAll drops the rows from the previous load;
                            // without it a refresh would append duplicates.
                            coupons.clear();
                            coupons.addAll(list);
                            couponAdapter.setNewData(coupons);
                        } else {
                            showLoadState(true);
                        }
                    }

                    @Override
                    public void doNextError(int status, String message) {
                        // Logs the failure under the window's tag, then swaps the overlay for the
                        // retry view.
                        YjLog.appInfoLog("LiveCouponRulesPw", status + message);
                        showLoadState(false);
                    }
                });
    }

    // isEmpty: true shows the empty view, false shows the error view with retry
    public final void showLoadState(boolean isEmpty) {
        if (loadViewHelper != null) {
            // Clears any current overlay before drawing the new one, so the two states never
            // stack.
            loadViewHelper.restore();
            if (isEmpty) {
                loadViewHelper.showEmptyWithImage(0, "暂无优惠券", 37);
            } else {
                // Retry calls loadCoupons again, which shows the loading overlay and repeats the
                // whole fetch.
                loadViewHelper.showErrorWithRetry(0, "", "", 37, o -> loadCoupons());
            }
        }
    }
}
