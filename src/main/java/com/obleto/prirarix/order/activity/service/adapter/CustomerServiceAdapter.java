/*
 * Shows one customer-service agent row, with the avatar and name from goods, as a single-item
 * block in a vlayout delegate list, and turns a tap into an online service chat. A tap takes the
 * order id from the goods' clew detail. loadData then shows the loading dialog and asks
 * CustomerServiceModel for a service chat. On success the response data opens online service; on
 * error loadData calls itself until retryCount passes 3, then opens online service with null.
 * retryCount and the model are shared across taps; the model is created lazily.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.model.CustomerServiceModel;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

public class CustomerServiceAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public ServiceGoodsBo goods;
    /**
     * Stays null when the adapter is built with a null activity, so both loading helpers check it
     * first.
     */
    public LoadingDialog loadingDialog;
    public String orderId;
    public CustomerServiceModel model;
    /**
     * Counts consecutive failed fetches. It is reset to 0 on success and on giving up, so each tap
     * begins with a full set of retries.
     */
    public int retryCount = 0;

    public CustomerServiceAdapter(Activity activity, ServiceGoodsBo goods) {
        this.activity = activity;
        this.goods = goods;
        if (activity != null) {
            loadingDialog = new LoadingDialog(activity);
        }
    }

    /**
     * 显示loading
     */
    public final void showLoading() {
        // The isShowing check keeps each retry from showing the same dialog again while it is
        // still up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭loading
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 获取客服会话并打开在线客服，失败时重试，超过次数后直接打开
     */
    public final void loadData() {
        showLoading();
        if (model == null) {
            model = new CustomerServiceModel();
        }
        // Each call starts a new request; a retry calls loadData again rather than resubscribing
        // to the old one.
        model.fetchServiceChat(orderId, 0, 0)
                .compose(RxLife.bindOnDestroyByContext(activity))
                .subscribe(new BaseYJSubscriber<BaseResponse>() {

                    @Override
                    public void doNext(BaseResponse baseResponse) {
                        dismissLoading();
                        retryCount = 0;
                        ACTOrderLaunch.getInstance().openOnlineService(baseResponse == null ? null : baseResponse.getData());
                    }

                    @Override
                    public void doNextError(int code, String errMsg) {
                        // Traced from 0: failures raise the count to 1, 2, 3 and 4, with a new
                        // request each time. The fifth failure sees 4 > 3, so one tap makes at
                        // most five requests before opening the service without session data.
                        if (retryCount > 3) {
                            dismissLoading();
                            retryCount = 0;
                            ACTOrderLaunch.getInstance().openOnlineService(null);
                        } else {
                            retryCount++;
                            loadData();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Without goods the block is empty, so no agent row is created or bound.
        if (goods == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConstraintLayout constraint = (ConstraintLayout) holder.getView(R.id.cl_customer_service);
        ImageView headImg = (ImageView) holder.getView(R.id.iv_head_icon);
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        if (goods != null) {
            ImageLoaderUtils.setImageCircle(goods.getHeadUrl(), headImg, R.drawable.icon_new2018cirle);
            nameTv.setText(goods.getCustomerServiceName());
            CommonTools.setClickListener(constraint, new Consumer() {
                @Override
                public void accept(Object obj) throws Exception {
                    if (model == null) {
                        model = new CustomerServiceModel();
                    }
                    // With no clew detail no request is made and orderId keeps its earlier value,
                    // possibly null. The report below then sends that value, or an empty string
                    // for null.
                    if (goods.getClewDetailVo() != null) {
                        orderId = goods.getClewDetailVo().getOrderId();
                        loadData();
                    }
                    String woCode = goods.getWoCode();
                    YjReportEvent.others()
                            .withPageId("80477")
                            .withPointId("24383")
                            .withOrderIdCamel(StringUtils.isNotEmptyObject(orderId) ? orderId : "")
                            .withWoCode(StringUtils.isNotEmptyObject(woCode) ? woCode : "")
                            .send();
                }
            });
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return ViewHolder.createViewHolder(activity, viewGroup, R.layout.yj_order_adapter_custormer_service);
    }
}
