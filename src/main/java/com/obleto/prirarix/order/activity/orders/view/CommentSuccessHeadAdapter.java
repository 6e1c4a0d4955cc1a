/*
 * Shows a single header row on the comment-success page, binding task text, a share area and an
 * optional upload-material entry from the submit response, with each button reporting a tracking
 * event. The adapter registers itself on the default EventBus when built, so onDestroy must be
 * called to unregister it. A share event received on the main thread opens a share popup, but only
 * after setShareInfo has supplied both the share response and the view it is anchored to.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.ordercomment.CommentDetailActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.widget.CommentSharePw;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.order.entity.CommentSubmitResponse;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CommentShareEventBo;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：评价成功
 */

public class CommentSuccessHeadAdapter extends BaseDelegateAdapter {

    public BaseYJActivity activity;
    public CommentSubmitResponse.DataBean commentData;
    public CommentShareResponse shareResponse;
    public View shareView;
    /**
     * Chosen once at construction and applied on every bind to the share container's visibility.
     */
    public boolean shareVisible;
    /**
     * Controls both the visibility of the upload-material button and whether an exposure event is
     * sent at bind time.
     */
    public boolean uploadEnabled;

    public CommentSuccessHeadAdapter(BaseYJActivity activity, CommentSubmitResponse.DataBean commentData, boolean shareVisible, boolean uploadEnabled) {
        super(activity);
        this.activity = activity;
        this.commentData = commentData;
        this.shareVisible = shareVisible;
        this.uploadEnabled = uploadEnabled;
        // Registering here means the instance stays reachable from the bus until onDestroy runs.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getItemCount() {
        // The adapter always holds exactly one header row, whatever the data.
        return 1;
    }

    /**
     * Both values must be non-null before a share event arrives, or showDialog returns without
     * opening anything.
     */
    public void setShareInfo(CommentShareResponse shareResponse,View view){
        this.shareResponse = shareResponse;
        this.shareView = view;
    }

    public void onDestroy(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the popup can be built and shown directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDialog(CommentShareEventBo event){
        if(event == null || event.getShareUri() == null){
            return;
        }
        Uri uri = event.getShareUri();
        String orderId = uri.getQueryParameter("orderId");
        String itemId = uri.getQueryParameter("itemId");
        String barcode = uri.getQueryParameter("barcode");
        String commentType = uri.getQueryParameter("commentType");
        // Of the query parameters, itemId is the one passed on, as the share type. A missing or
        // non-numeric itemId makes parseInt throw, and the catch below turns that into a log with
        // no popup.
        try {
            if (shareResponse != null && shareView != null){
                CommentSharePw pw = new CommentSharePw.Builder(activity)
                        .addQrCodeItem("二维码海报")
                        .addWechatItem("一键发圈")
                        .setResponse(shareResponse)
                        .setShareType(Integer.parseInt(itemId))
                        .setShareView(shareView).build();
                // Anchored at the bottom of the window that holds shareView, with no offset.
                pw.showAtLocation(shareView,Gravity.BOTTOM,0,0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Without submit data the row is left exactly as the layout inflates it, and no listeners
        // are attached.
        if(commentData == null){
            return;
        }
        ConstraintLayout cl_share = holder.getView(R.id.cl_share);
        TextView tv_check_comment = holder.getView(R.id.tv_check_comment);
        TextView tv_add_comment = holder.getView(R.id.tv_add_comment);
        View tv_upload_material = holder.getView(R.id.tv_upload_material);
        TextView tv_earn = holder.getView(R.id.tv_earn);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        TextView tv_share = holder.getView(R.id.tv_share);

        tv_earn.setText(commentData.getTaskTitle());
        tv_desc.setText(commentData.getTaskContent());
        tv_share.setText(commentData.getTaskButtonName());
        cl_share.setVisibility(shareVisible ? View.VISIBLE : View.GONE);

        // The exposure is reported on each bind, not once, so a rebind sends it again.
        if(uploadEnabled){
            YjReportEvent.exposure().withPageId("80448").withPointId("31639").send();
        }
        tv_upload_material.setVisibility(uploadEnabled ? View.VISIBLE : View.GONE);

        CommonTools.setClickListener(tv_check_comment, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The numeric itemId is turned into a String by concatenating an empty string,
                // because the detail screen takes it as text.
                CommentDetailActivity.start(activity,commentData.getOrderId(),commentData.getItemId()+"",
                        commentData.getBarcode(),commentData.getCommentType(),commentData.getSubOrderId(),0);
                YjReportEvent.others().withPageId("80448").withPointId("24013").send();
            }
        });
        CommonTools.setClickListener(tv_add_comment, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openOrderComment(null);
                // The current activity is closed 300 ms later rather than at once, which gives the
                // comment screen time to start first.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                },300);
                YjReportEvent.others().withPageId("80448").withPointId("24014").send();
            }
        });
        CommonTools.setClickListener(tv_upload_material, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The item and sub-order from the submitted comment are copied into a fresh
                // ShopItemBo tagged with fromType 1 and this page id for the item page.
                ShopItemBo bo = new ShopItemBo();
                bo.setItemId(commentData.getItemId());
                bo.setItemName(commentData.getItemName());
                bo.setItemMainImg(commentData.getItemImgUrl());
                bo.setSubOrderId(commentData.getSubOrderId());
                bo.setFromType(1);
                bo.setPageId("80448");
                // The page is opened against the activity's ll_root view, and both extra arguments
                // are empty strings.
                ACTLaunch.getInstance().openFoundItemPage(activity,(View) activity.findViewById(R.id.ll_root),bo,"","");
                YjReportEvent.others().withPageId("80448").withPointId("31640").send();
            }
        });
        /*-------------分享-------------*/
        CommonTools.setClickListener(tv_share, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The button's target is routed through UrlUtils only when it is non-empty; the
                // click is still reported either way.
                if(StringUtils.isNotEmptyObject(commentData.getTaskButtonClick())){
                    UrlUtils.filterRule(activity,commentData.getTaskButtonClick());
                }
                YjReportEvent.others().withPageId("80448").withPointId("24015").send();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_comment_success_headview);
    }
}
