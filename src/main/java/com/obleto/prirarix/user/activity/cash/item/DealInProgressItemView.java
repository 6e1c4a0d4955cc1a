/*
 * Inflates and fills the row for one order item; DealInItemView creates one per item and adds it
 * to its list layout. The constructor stores the separator flag, inflates the layout, looks up the
 * views and then binds the item, in that order. The hidden and hasDetail flags together decide the
 * commission visibility, which refreshVisibility applies. It is called once from initViews, before
 * the item is bound, and again from setHidden.
 */
package com.obleto.prirarix.user.activity.cash.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;
import com.obleto.prirarix.user.R;

public class DealInProgressItemView {
    public View itemView;
    public View shoppeLayout;
    public TextView shoppeView;
    public ImageView itemImageView;
    public TextView nameView;
    public TextView priceView;
    public TextView commissionView;
    public TextView commissionDetailView;
    public TextView attrView;
    public TextView countView;
    /**
     * When true, the commission texts become INVISIBLE, so they keep their space in the row.
     */
    public boolean hidden;
    /**
     * Set by bindItem. refreshVisibility changes the detail view only when this is true, so an
     * item without detail text keeps that view GONE.
     */
    public boolean hasDetail = false;
    /**
     * Only read in initViews, where it decides whether the orderlist_line view shows.
     */
    public boolean showCommission;
    public TextView labelView;
    public TextView taxView;
    public TextView taxSecondView;
    public TextView activityTagView;

    public LinearLayout marketLayout;

    public DealInProgressItemView(Context context, OrderItemBo itemBo, boolean showCommission) {
        this.showCommission = showCommission;
        // Inflated without a parent, so the caller must attach the result to a container.
        itemView = LayoutInflater.from(context).inflate(R.layout.yj_user_orderlist_item_commodity, null);
        // initViews must run before bindItem, which writes into the views it finds, and
        // showCommission must be set before initViews reads it.
        initViews();
        bindItem(context, itemBo);
    }

    public View getItemView() {
        return itemView;
    }

    public final void initViews() {
        itemImageView = (ImageView) itemView.findViewById(R.id.orderlist_commodity_img);
        nameView = (TextView) itemView.findViewById(R.id.orderlist_commodity_name);
        priceView = (TextView) itemView.findViewById(R.id.orderlist_commodity_price);
        commissionView = (TextView) itemView.findViewById(R.id.orderlist_commodity_commission);
        commissionDetailView = (TextView) itemView.findViewById(R.id.orderlist_commodity_commission2);
        attrView = (TextView) itemView.findViewById(R.id.orderlist_commodity_attr);
        countView = (TextView) itemView.findViewById(R.id.orderlist_commodity_count);
        View line = itemView.findViewById(R.id.orderlist_line);
        View describeLayout = itemView.findViewById(R.id.orderlist_describe_layout);
        // The describe layout is always hidden in these rows.
        describeLayout.setVisibility(View.GONE);
        if(showCommission) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        taxView =itemView.findViewById(R.id.tv_tax);
        taxSecondView = itemView.findViewById(R.id.tv_tax1);
        activityTagView =itemView.findViewById(R.id.tv_activite);
        marketLayout =itemView.findViewById(R.id.layout_markt);

        labelView = itemView.findViewById(R.id.orderlist_commodity_txt_label);
        shoppeLayout = itemView.findViewById(R.id.open_shoppe_layout);
        shoppeView = itemView.findViewById(R.id.open_shoppe);
        // At this point hidden is still false and hasDetail is unset, so the commission shows
        // until setHidden changes it.
        refreshVisibility();
    }

    public final void bindItem(Context context, final OrderItemBo itemBo) {
		String commission;
		// A preset commission text takes precedence; otherwise the text is built from the raw
		// value, for example "/ 利润:3.5".
		if(StringUtils.isNotEmpty(itemBo.getCommissionValueText())){
			commission = itemBo.getCommissionValueText();
		}else{
			commission =  String.format("/ 利润:%s",itemBo.getCommissionValue());
		}
        commissionView.setText(commission);
        if(StringUtils.isNotEmpty(itemBo.getCommissionValueDetail())) {
            hasDetail = true;
            commissionDetailView.setVisibility(View.VISIBLE);
            commissionDetailView.setText(itemBo.getCommissionValueDetail());
        } else {
            hasDetail = false;
            commissionDetailView.setVisibility(View.GONE);
        }
        ImageLoaderUtils.setImage(itemBo.getItemImg(), itemImageView);
        nameView.setText(itemBo.getItemName());
        priceView.setText(String.format("单价:%s",CommonTools.formatWithScale(2,itemBo.getItemPrice())));
        attrView.setText(itemBo.getItemModel());
        countView.setText(String.format("件数:%s",itemBo.getBuyCount()));
        if (itemBo.getItemType() == 11){
            labelView.setVisibility(View.VISIBLE);
        }else{
            labelView.setVisibility(View.GONE);
        }
        // The link opens a fixed gift-list URL that does not depend on the item.
        if(!StringUtils.isNullOrEmpty(itemBo.getShoppeOpen())){
            shoppeLayout.setVisibility(View.VISIBLE);
            shoppeView.setText(Html.fromHtml(itemBo.getShoppeOpen()));
            shoppeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ACTLaunch.getInstance().openWebUrl(IBaseUrl.BASE_GIFTLIST);
                }
            });
        }else if(shoppeLayout.getVisibility() == View.VISIBLE){
            shoppeLayout.setVisibility(View.GONE);
        }

        String doubleText = "";
        // The same 990-before-991 priority as cash rows, but item rows pass their deposit text to
        // the label binder.
        if (itemBo.getTags().contains(990) && !TextUtils.isEmpty(itemBo.getMultiFoldTagName())){
            doubleText = itemBo.getMultiFoldTagName();
        }else if (itemBo.getTags().contains(991) && !TextUtils.isEmpty(itemBo.getMergeTagName())){
            doubleText =itemBo.getMergeTagName();
        }
        MarkFlagUtil.bindLabelTextsNoStock(itemBo.getDepositText(),itemBo.getTags(),activityTagView,taxView,taxSecondView,doubleText,marketLayout);

    }

    /**
     * Call this after construction; refreshVisibility then uses the hasDetail value that bindItem
     * set.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        refreshVisibility();
    }

    public final void refreshVisibility() {
        // Returns early if called before initViews has looked up the views.
        if(commissionView == null) return;
        if(hidden) {
            commissionView.setVisibility(View.INVISIBLE);
            if(hasDetail) {
                commissionDetailView.setVisibility(View.INVISIBLE);
            }
        } else {
            commissionView.setVisibility(View.VISIBLE);
            if(hasDetail) {
                commissionDetailView.setVisibility(View.VISIBLE);
            }
        }
    }
}
