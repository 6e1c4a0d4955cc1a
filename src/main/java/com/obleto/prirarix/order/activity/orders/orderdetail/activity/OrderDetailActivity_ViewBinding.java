/*
 * Connects an OrderDetailActivity to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each view in source by resource id, casts it to the field's declared
 * type and stores it on the activity. Fourteen of those views also get a debouncing click listener
 * that sends every click to the activity's single onViewClicked method, and the binding keeps its
 * own reference to each of them. unbind reverses all of this: it nulls every activity field,
 * detaches the fourteen listeners and drops the kept references. The constructor must complete
 * before unbind runs, and unbind may run only once.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.views.MoreLinearLayout;
import com.obleto.prirarix.personalized.view.ENoticeView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    public OrderDetailActivity target;

    /**
     * These are kept references to the clickable views, one per button. unbind needs them to
     * detach the listeners, because by that point it has already nulled the activity's own fields.
     */
    public View moreTvView;
    public View cancelOrderView;
    public View contactServiceView;
    public View mindoderOrderView;
    public View checkLogisticsView;
    public View confirmReceiptView;
    public View commentOrderView;
    public View lessonBeginView;
    public View deleteOrderView;
    public View modifyOrderView;
    public View doPayView;
    public View noticeBuyerView;
    public View refundView;
    public View extendReceiptView;

    /**
     * Must run on the main thread, like any access to Android views. Every lookup here is
     * required: ButterKnife's Utils throws IllegalStateException naming the description string
     * when the id is absent from source, so a layout missing any of these ids fails at bind time
     * instead of leaving a null field. If a lookup throws partway through, the fields and
     * listeners set before it stay in place and no binding object is returned, so unbind can never
     * run for it.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", RelativeLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The CheckBox is bound to R.id.orderlist_cb_rightshow. A view of a different class under
        // that id makes the cast fail with IllegalStateException.
        target.mImgEye = Utils.findRequiredViewAsType(source, R.id.orderlist_cb_rightshow, "field 'mImgEye'", CheckBox.class);
        // Bound without a type check, so the field holds a plain View of whatever class the layout
        // uses.
        target.tvTitleLine = Utils.findRequiredView(source, R.id.view_line, "field 'tvTitleLine'");

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        target.topnavBack = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'topnavBack'", ImageView.class);
        target.topNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'topNavTitle'", TextView.class);
        target.headviewRoot = Utils.findRequiredViewAsType(source, R.id.headview_root, "field 'headviewRoot'", ConstraintLayout.class);
        target.moreLy = Utils.findRequiredViewAsType(source, R.id.more_linear_layout, "field 'moreLy'", MoreLinearLayout.class);
        // One local id is reused for every clickable view. It is reassigned before each
        // findRequiredView and castView pair, so any error reports the id that was actually looked
        // up.
        int id = R.id.more;
        // The view is found once and then cast, so the activity field and the listener
        // registration share the same instance.
        View targetMore = Utils.findRequiredView(source, id, "field 'moreTv' and method 'onViewClicked'");
        target.moreTv = Utils.castView(targetMore, id, "field 'moreTv'", TextView.class);
        moreTvView = targetMore;
        // The anonymous listener captures the constructor's target parameter, not this.target, so
        // nulling this.target in unbind does not stop it; only detaching it does. ButterKnife's
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has been posted back to the main thread. Its enabled flag is shared by all instances, so
        // a quick second tap on the same button or on any other debounced button is dropped.
        moreTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Each remaining button repeats the same steps: find, cast, keep the reference, then
        // attach a listener. onViewClicked receives the clicked view as its only clue to which
        // button fired.
        id = R.id.cancel_order_tv;
        View cancelOrderTvView = Utils.findRequiredView(source, id, "field 'cancelOrderTv' and method 'onViewClicked'");
        target.cancelOrderTv = Utils.castView(cancelOrderTvView, id, "field 'cancelOrderTv'", TextView.class);
        cancelOrderView = cancelOrderTvView;
        cancelOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.contact_customer_service_tv;
        View contactCustomerServiceTvView = Utils.findRequiredView(source, id, "field 'contactServiceTv' and method 'onViewClicked'");
        target.contactServiceTv = Utils.castView(contactCustomerServiceTvView, id, "field 'contactServiceTv'", TextView.class);
        contactServiceView = contactCustomerServiceTvView;
        contactServiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.mindoder_order_tv;
        View mindoderOrderTvView = Utils.findRequiredView(source, id, "field 'mindoderOrderTv' and method 'onViewClicked'");
        target.mindoderOrderTv = Utils.castView(mindoderOrderTvView, id, "field 'mindoderOrderTv'", TextView.class);
        mindoderOrderView = mindoderOrderTvView;
        mindoderOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.check_logistics_tv;
        View checkLogisticsTv = Utils.findRequiredView(source, id, "field 'checkLogisticsTv' and method 'onViewClicked'");
        target.checkLogisticsTv = Utils.castView(checkLogisticsTv, id, "field 'checkLogisticsTv'", TextView.class);
        checkLogisticsView = checkLogisticsTv;
        checkLogisticsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.confirm_receipt;
        View confirmReceiptIdView = Utils.findRequiredView(source, id, "field 'confirmReceiptTv' and method 'onViewClicked'");
        target.confirmReceiptTv = Utils.castView(confirmReceiptIdView, id, "field 'confirmReceiptTv'", TextView.class);
        confirmReceiptView = confirmReceiptIdView;
        confirmReceiptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.comment_order_tv;
        View commentOrderIdView = Utils.findRequiredView(source, id, "field 'commentOrderTv' and method 'onViewClicked'");
        target.commentOrderTv = Utils.castView(commentOrderIdView, id, "field 'commentOrderTv'", TextView.class);
        commentOrderView = commentOrderIdView;
        commentOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.lesson_begin_order_tv;
        View lessonBeginOrderIdView = Utils.findRequiredView(source, id, "field 'lessonBeginTv' and method 'onViewClicked'");
        target.lessonBeginTv = Utils.castView(lessonBeginOrderIdView, id, "field 'lessonBeginTv'", TextView.class);
        lessonBeginView = lessonBeginOrderIdView;
        lessonBeginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.delte_order_tv;
        View delteOrderTvView = Utils.findRequiredView(source, id, "field 'delteOrderTv' and method 'onViewClicked'");
        target.delteOrderTv = Utils.castView(delteOrderTvView, id, "field 'delteOrderTv'", TextView.class);
        deleteOrderView = delteOrderTvView;
        deleteOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.modify_order_tv;
        View modifyOrderTvView = Utils.findRequiredView(source, id, "field 'modifyOrderTv' and method 'onViewClicked'");
        target.modifyOrderTv = Utils.castView(modifyOrderTvView, id, "field 'modifyOrderTv'", TextView.class);
        modifyOrderView = modifyOrderTvView;
        modifyOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.goto_pay_tv;
        View gotoPayTvView = Utils.findRequiredView(source, id, "field 'doPayTv' and method 'onViewClicked'");
        target.doPayTv = Utils.castView(gotoPayTvView, id, "field 'doPayTv'", TextView.class);
        doPayView = gotoPayTvView;
        doPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.notfyingBuyer_order_tv;
        View notfyingBuyerOrderTvView = Utils.findRequiredView(source, id, "field 'noticeBuyerTv' and method 'onViewClicked'");
        target.noticeBuyerTv = Utils.castView(notfyingBuyerOrderTvView, id, "field 'noticeBuyerTv'", TextView.class);
        noticeBuyerView = notfyingBuyerOrderTvView;
        noticeBuyerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        id = R.id.tv_refund;
        View refundTvView = Utils.findRequiredView(source, id, "field 'tvRefund' and method 'onViewClicked'");
        target.tvRefund = Utils.castView(refundTvView, id, "field 'tvRefund'", TextView.class);
        refundView = refundTvView;
        refundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // This is the last clickable view. Once the constructor returns, every kept reference is
        // non-null, and unbind relies on that when it calls setOnClickListener on each one without
        // a null check.
        id = R.id.od_extendreceipt;
        View extendReceiptTvView = Utils.findRequiredView(source, id, "field 'extendReceiptTv' and method 'onViewClicked'");
        target.extendReceiptTv = Utils.castView(extendReceiptTvView, id, "field 'extendReceiptTv'", TextView.class);
        extendReceiptView = extendReceiptTvView;
        extendReceiptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // From here to the end of the constructor, views are bound without a click listener and
        // without a kept reference in this binding.
        target.orderFloatImg = Utils.findRequiredViewAsType(source, R.id.order_float, "field 'orderFloatImg'", ImageView.class);
        target.orderFloatLayout = Utils.findRequiredViewAsType(source, R.id.mfloat_layout, "field 'orderFloatLayout'", LinearLayout.class);
        target.shareCloseImg = Utils.findRequiredViewAsType(source, R.id.share_closeButton, "field 'shareCloseImg'", ImageView.class);
        target.eNoticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'eNoticeView'", ENoticeView.class);
        target.statusContentTv = Utils.findRequiredViewAsType(source, R.id.order_status_content, "field 'statusContentTv'", TextView.class);
        target.newTitleRl = Utils.findRequiredViewAsType(source, R.id.new_topnav_layout, "field 'newTitleRl'", RelativeLayout.class);
        target.qwIconFl = Utils.findRequiredViewAsType(source, R.id.qwIconFl, "field 'qwIconFl'", FrameLayout.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.iconIv, "field 'iconIv'", ImageView.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this.target first is what lets the guard above catch a repeated call.
        this.target = null;

        // Activity fields are nulled in the same groups they were bound in. The views themselves
        // are left unchanged here, apart from the listener removal below.
        target.rootview = null;
        target.appbar = null;
        target.toolbar = null;

        target.mImgBack = null;
        target.tvTitle = null;
        target.mImgEye = null;
        target.tvTitleLine = null;

        target.mRecyclerView = null;

        target.topnavBack = null;
        target.topNavTitle = null;
        target.headviewRoot = null;
        target.moreLy = null;

        target.moreTv = null;
        target.cancelOrderTv = null;
        target.contactServiceTv = null;
        target.mindoderOrderTv = null;
        target.checkLogisticsTv = null;
        target.confirmReceiptTv = null;
        target.commentOrderTv = null;
        target.lessonBeginTv = null;
        target.delteOrderTv = null;
        target.modifyOrderTv = null;
        target.doPayTv = null;
        target.noticeBuyerTv = null;
        target.tvRefund = null;
        target.extendReceiptTv = null;

        target.orderFloatImg = null;
        target.orderFloatLayout = null;
        target.shareCloseImg = null;
        target.eNoticeView = null;
        target.statusContentTv = null;
        target.newTitleRl = null;
        target.qwIconFl = null;
        target.iconIv = null;
        target.closeButton = null;


        // Listeners are removed through the kept references because the activity fields were just
        // nulled. Removing them drops each anonymous listener's hold on the activity, which the
        // views would otherwise keep alive.
        moreTvView.setOnClickListener(null);
        moreTvView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;
        contactServiceView.setOnClickListener(null);
        contactServiceView = null;
        mindoderOrderView.setOnClickListener(null);
        mindoderOrderView = null;
        checkLogisticsView.setOnClickListener(null);
        checkLogisticsView = null;
        confirmReceiptView.setOnClickListener(null);
        confirmReceiptView = null;
        commentOrderView.setOnClickListener(null);
        commentOrderView = null;
        lessonBeginView.setOnClickListener(null);
        lessonBeginView = null;
        deleteOrderView.setOnClickListener(null);
        deleteOrderView = null;
        modifyOrderView.setOnClickListener(null);
        modifyOrderView = null;
        doPayView.setOnClickListener(null);
        doPayView = null;
        noticeBuyerView.setOnClickListener(null);
        noticeBuyerView = null;
        refundView.setOnClickListener(null);
        refundView = null;
        extendReceiptView.setOnClickListener(null);
        extendReceiptView = null;
    }
}
