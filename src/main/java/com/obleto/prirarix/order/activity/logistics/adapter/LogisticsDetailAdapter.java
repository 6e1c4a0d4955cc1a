/*
 * Shows one package's carrier card: company name, an optional phone line, the waybill number with
 * a copy action, the company icon and an optional customer-service entry. logisticsBo is pulled
 * from orderPackageInfo once at construction and decides whether the section has a row.
 * orderPackageInfo is kept for the service switch, URL and delay flag. Each bind sets text,
 * listeners and visibility from scratch, so a reused holder carries nothing over from an earlier
 * bind.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.LogisticsWebActivity;
import com.obleto.prirarix.order.entity.LogistcsOrderBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

/**
 *  物流详情
 *
 */

public class LogisticsDetailAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public final Activity activity;
    @Nullable
    public final LogisticsBo logisticsBo;
    public final LogistcsOrderBo.OrderPackageInfo orderPackageInfo;

    /**
     * orderPackageInfo must be non-null, since getLogisticsBo is called on it straight away.
     */
    public LogisticsDetailAdapter( @NonNull Activity activity,
		    LogistcsOrderBo.OrderPackageInfo orderPackageInfo) {
        this.activity = activity;
        this.logisticsBo = orderPackageInfo.getLogisticsBo();
        this.orderPackageInfo = orderPackageInfo;
    }

    @Override
    public int getItemCount() {
        return logisticsBo == null ? 0 : 1;
    }

    /**
     * 给模块分类,模块类型一样，才共用视图
     */
    @Override
    public int getItemViewType(int position) {
        return 1007;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Returns early for a null logisticsBo or holder, on top of the zero row count already
        // returned for a null logisticsBo.
        if (logisticsBo == null || holder == null) {
            return;
        }
        TextView company = holder.getView(R.id.logisticsinfo_company_tv);
        TextView telephone = holder.getView(R.id.logisticsinfo_telephone_tv);
        TextView num = holder.getView(R.id.logisticsinfo_num_tv);
        TextView logisticsinfo_copy_img = (TextView) holder.getView(R.id.logisticsinfo_copy_img);
        ImageView companyIcon = (ImageView) holder.getView(R.id.companyIcon);
        View llLogisticService = holder.getView(R.id.llLogisticService);

        // The company name is appended to an empty string, formatted into the resource string, and
        // the result is parsed as HTML.
        company.setText(Html.fromHtml(ShowUtils.getFormattedString(activity, R.string.yj_order_show_delivercompany_logistics, logisticsBo.getDeliverCompany() + "")));
        // The phone line and its call menu appear only for a non-empty number. Otherwise the view
        // is set to GONE, so a rebound holder doesn't keep an earlier number visible.
        if (!StringUtils.isNullOrEmpty(logisticsBo.getCompanyTel())) {
            telephone.setText(Html.fromHtml(ShowUtils.getFormattedString(activity, R.string.yj_order_show_telephone_logistics, logisticsBo.getCompanyTel() + "")));
            telephone.setVisibility(View.VISIBLE);
            telephone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from logisticsBo at click time rather than captured at
                    // bind time.
                    PhoneUtils.showCallPhoneMenu( activity, v, logisticsBo.getCompanyTel());
                }
            });

        } else {
            telephone.setVisibility(View.GONE);
        }

        num.setText(Html.fromHtml(ShowUtils.getFormattedString(activity, R.string.yj_order_show_deliver_no_logistics, logisticsBo.getInvoiceNum() + "")));
        logisticsinfo_copy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw invoice number, not the formatted HTML text shown in num.
                StringUtils.copyText(activity, logisticsBo.getInvoiceNum());
            }
        });
        // Loads the company icon with a 4.0 corner radius, using placeholde_square as the
        // placeholder drawable.
        ImageLoaderUtils.setImageRound(4.0F, logisticsBo.getCompanyIcon(), companyIcon, R.drawable.placeholde_square);

        // The service entry depends on the package's switch. The URL and delay flag are captured
        // here, so a click uses the values from bind time.
        if(orderPackageInfo.isKfSwitch()) {
            CommonTools.showView(llLogisticService);
            final String kfH5Url = orderPackageInfo.getKfH5Url();
            final boolean delayShow = orderPackageInfo.isDelayShow();
            CommonTools.setClickListenerWithId(llLogisticService, 3, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // With an empty URL the click does nothing: it neither reports nor navigates.
                    // Otherwise the report event is sent before the web page is launched.
                    if(!StringUtils.isNullOrEmpty(kfH5Url)) {
                        YjReportEvent.others()
                                .withPageId("80084")
                                .withPointId("23468")
                                .withPointName("点击物流客服按钮")
                                .withContentId(logisticsBo.getInvoiceNum())
                                .send();

                        LogisticsWebActivity.launch(activity, kfH5Url, delayShow, true, 1003);
                    }
                }
            });
        } else {
            CommonTools.hideView(llLogisticService);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_logistics_item);
        return holder;
    }
}
