/*
 * Fills one order row of a recycler list whose layout holds four alternative sections: goods,
 * flight/ticket, cash and share. The constructor looks up every child view once from the holder.
 * bindData then stores the order, sets up click routing and passes the order to one bind method
 * chosen by logType. Each bind method sets the visibility of all four sections, so a recycled row
 * drops the section left from its previous order. bindCashOrder reads the orderBo field, so it
 * needs bindData to have set that field first.
 */
package com.obleto.prirarix.user.activity.cash.item;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;
import com.obleto.prirarix.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds view references for one row rather than being a View itself, so each instance is tied to
 * the ViewHolder it was built from.
 */
public class DealInItemView {
	public View rootView;
	public TextView orderTimeView;
	public TextView stateView;
	public TextView freightFeeView;
	public TextView payMoneyView;
	public LinearLayout itemListLayout;
	public TextView realPaymentView;

	public LinearLayout normalRootLayout;
	public LinearLayout airticketRootLayout;

	public TextView airOrderTimeView;
	public TextView airStateView;
	public TextView airFreightFeeView;
	public TextView airPayMoneyView;
	public TextView airRealPaymentView;
	public TextView airCityView, airCommissionView, airFlightView, airFlightTimeView;

	public ImageView airIconView;

	/**
	 * Reusable buffer for the current order's items; the goods branch of bindNormalOrder clears
	 * and refills it, so items from a recycled row's earlier order don't remain.
	 */
	public List<OrderItemBo> itemList = new ArrayList<OrderItemBo>();

	/**
	 * Set by bindData and read later by the click listener and by bindCashOrder.
	 */
	public OrderBo orderBo;
	public Activity activity;
	public View backView;

	public Typeface typeface;

	public ConstraintLayout shareRootLayout;
	public TextView cashOrderTimeView;
	public TextView sourceContentView;
	public TextView statusContentView;
	public TextView moneyContentView;

	public ConstraintLayout cashRootLayout;
	public ConstraintLayout cashContentLayout;
	public TextView cashTimeView;
	public TextView cashOrderContentView;
	public TextView cashOrderMoneyView;
	public TextView refundTipView;
	public TextView arrivalTimeView;
	public TextView contributoryView;
    public TextView bottomContributoryView;

	/**
	 * Looks up each child once so that every rebind of the recycled row reuses the same references
	 * instead of searching the layout again.
	 */
	public DealInItemView(Activity activity, ViewHolder holder, Typeface typeface) {
		this.activity = activity;
		this.typeface = typeface;
		orderTimeView = holder.getView(R.id.order_time);
		stateView = holder.getView(R.id.state);
		freightFeeView = holder.getView(R.id.orderlist_wuliufee_tv);
		payMoneyView = holder.getView(R.id.orderlist_payMoney);
		itemListLayout = holder.getView(R.id.orderlist_itemlist_layout);
		realPaymentView = holder.getView(R.id.real_payment);
		rootView = holder.getView(R.id.root_view);

		normalRootLayout = holder.getView(R.id.root_view_normal);
		airticketRootLayout = holder.getView(R.id.root_view_airticket);
		airOrderTimeView = holder.getView(R.id.air_order_time);
		airStateView = holder.getView(R.id.air_state);
		airFreightFeeView = holder.getView(R.id.air_orderlist_wuliufee_tv);
		airPayMoneyView = holder.getView(R.id.air_orderlist_payMoney);
		airRealPaymentView = holder.getView(R.id.air_real_payment);
		backView = holder.getView(R.id.v_back);

		airCityView = holder.getView(R.id.air_dealin_item_city);
		airCommissionView = holder.getView(R.id.air_orderlist_commodity_commission);
		airFlightView = holder.getView(R.id.air_dealin_item_flight);
		airFlightTimeView = holder.getView(R.id.air_dealin_item_flight_time);

		airIconView = holder.getView(R.id.air_dealin_item_icon);

		shareRootLayout = holder.getView(R.id.root_share_layout);
		cashOrderTimeView = holder.getView(R.id.tvOrderTime);
		sourceContentView = holder.getView(R.id.tvSourceContent);
		statusContentView = holder.getView(R.id.tvStatusContent);
		moneyContentView = holder.getView(R.id.tvMoneyContent);

		cashRootLayout = holder.getView(R.id.rootOrderGetCash);
		cashContentLayout = holder.getView(R.id.clOrderGetCash);
		cashTimeView = holder.getView(R.id.tvTime);
		cashOrderContentView = holder.getView(R.id.tvOrderContent);
		cashOrderMoneyView = holder.getView(R.id.tvOrderMoney);
		refundTipView = holder.getView(R.id.tvRefundTip);
		arrivalTimeView = holder.getView(R.id.tvArrivalTime);
        contributoryView = holder.getView(R.id.tvContributory);
        bottomContributoryView = holder.getView(R.id.orderlist_bottom_contributory);
	}

	public void bindData(final OrderBo orderBo, int position, int logTextPosition){
		if(orderBo == null){
			return;
		}

		this.orderBo = orderBo;
		// Only the row at position 0 shows the back view; other rows hide it explicitly because a
		// recycled row may have been at position 0 before.
		backView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		// A fresh listener is attached on every bind, so a click always acts on the order bound
		// last.
		this.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A jumpTag of 1 stops all navigation and only shows the order's toast text.
				if(orderBo.getJumpTag() == 1){
					CommonTools.showGlobalToastMessage(orderBo.getJumpToastContent());
					return;
				}

                // These seven logType values are exactly the ones that bindData sends to
                // bindCashOrder; every other logType falls through to routing by orderType.
                if (orderBo.logType == 47 || orderBo.logType == 49) {//进入任务中心
                    ACTLaunch.getInstance().openTaskCenter(0);
                } else if (orderBo.logType == 48 || orderBo.logType == 50) {//订单详情
                    ACTLaunch.getInstance().openOrderByAuth(DealInItemView.this.orderBo.getOrderId());
                } else if (orderBo.logType == 35 || orderBo.logType == 51 || orderBo.logType == 52) {//打开订单详情链接
                    ACTLaunch.getInstance().openWebUrl(DealInItemView.this.orderBo.getOrderDetailUrl());
                } else {
                    // An order with an empty orderType does nothing on click.
                    if (!TextUtils.isEmpty(orderBo.getOrderType())) {
                        //机票订单，点击进机票的订单详情
                        if ("2".equals(orderBo.getOrderType())) {
                            // Builds the flight detail URL from thirdOrderId, not orderId. The
                            // parameters start with "&" if the base already has a query, otherwise
                            // with "?". For example, a base ending in "/detail" and id 88 give
                            // "/detail?orderId=88&productType=yongshangFly". An empty base opens
                            // nothing.
                            String orderId = orderBo.getThirdOrderId();
                            if (!TextUtils.isEmpty(IBaseUrl.AIRTICKET_ORDERDETAIL)) {
                                StringBuffer buffer = new StringBuffer(IBaseUrl.AIRTICKET_ORDERDETAIL);
                                if (IBaseUrl.AIRTICKET_ORDERDETAIL.contains("?"))
                                    buffer.append("&").append("orderId").append("=").append(orderId).append("&productType=yongshangFly");
                                else {
                                    buffer.append("?").append("orderId").append("=").append(orderId).append("&productType=yongshangFly");
                                }
                                String url = buffer.toString();
                                ACTLaunch.getInstance().openSubWebViewUrl(url);
                            }
                        } else if ("3".equals(orderBo.getOrderType())) {//课程
                            // Same joining rule as the flight URL, but productType comes before
                            // orderId, for example "?productType=taotaoEdu&orderId=88".
                            String orderId = orderBo.getThirdOrderId();
                            if (!StringUtils.isNullOrEmpty(IBaseUrl.COURSE_ORDER_DETAIL)) {
                                StringBuffer buffer = new StringBuffer(IBaseUrl.COURSE_ORDER_DETAIL);
                                if (IBaseUrl.COURSE_ORDER_DETAIL.contains("?"))
                                    buffer.append("&").append("productType=taotaoEdu").append("&orderId=").append(orderId);
                                else {
                                    buffer.append("?").append("productType=taotaoEdu").append("&orderId=").append(orderId);
                                }
                                String url = buffer.toString();
                                ACTLaunch.getInstance().openSubWebViewUrl(url);
                            }
                        } else if ("4".equals(orderBo.getOrderType())) {//跳转订单详情链接
                            // Type 4 needs no URL building; it opens the order's own detail URL as
                            // given.
                            ACTLaunch.getInstance().openSubWebViewUrl(orderBo.getOrderDetailUrl());
                        } else {
                            //普通商品订单
                            ACTLaunch.getInstance().openOrderByAuth(DealInItemView.this.orderBo.getOrderId());
                        }
                    }
                }

			}
		});

		// logType 1 is a share record and the seven listed types are cash records. All other
		// values, including 58 (which bindNormalOrder treats specially), use bindNormalOrder.
		if(orderBo.logType == 1){
			bindShareOrder(orderBo);
		}else if(orderBo.logType == 47 || orderBo.logType == 48 || orderBo.logType == 49 || orderBo.logType == 50 || orderBo.logType == 35 || orderBo.logType == 51 || orderBo.logType == 52){
			bindCashOrder(orderBo);
		}else{
			bindNormalOrder(orderBo);
		}
	}

	/**
	 * 绑定其它类型订单
     */
	public final void bindNormalOrder(OrderBo bo){

        // This sets the flight section's freight view for every normal order before the branch,
        // even when the goods section is the one shown; a freightTag of 1 hides it.
        if (bo.getFreightTag() == 1) {
            airFreightFeeView.setVisibility(View.GONE);
        } else {
            airFreightFeeView.setVisibility(View.VISIBLE);
            airFreightFeeView.setText(String.format(activity.getString(R.string.orderlist_item_wuliufee2), CommonTools.formatWithScale(2, bo.getDeliveryFee()))
            );
        }

		// Orders of type 2 and 4 use the flight/ticket section, which shows only the first item of
		// the list.
		if("2".equals(bo.getOrderType()) || "4".equals(bo.getOrderType())){//机票
            if (!CollectionUtils.isEmpty(bo.getItemList())){
                OrderItemBo itemBo = (OrderItemBo) bo.getItemList().get(0);
                if (itemBo != null){
                    airCityView.setText(itemBo.getItemName());
                    airCommissionView.setText(String.format("利润:%s", itemBo.getCommissionValue()));

                    // A lifeOrderType of 1 marks a ticket: the number then comes from
                    // bizProductNumber instead of flightNo, and the fallback icon is the ticket
                    // drawable.
                    int orderType = bo.getLifeOrderType();
                    boolean isTicket = false ;
                    if (orderType == 1){
                        isTicket = true;
                    }

                    airFlightView.setText(isTicket ?itemBo.getBizProductNumber() :itemBo.getFlightNo());
                    airFlightTimeView.setText(itemBo.getBizExecuteTime());

					ImageLoaderUtils.setImageDefault(itemBo.getBizIcon(), airIconView,
							isTicket ?R.drawable.ticket_dealin_item_icon :R.drawable.air_dealin_item_icon);
                }
                // The commission is hidden while the dealInProgress preference is on. This runs
                // only for a non-empty item list, so with no items the view keeps its previous
                // visibility.
                if (YJPersonalizedPreference.getInstance().getDealInProgress()) {
					airCommissionView.setVisibility(View.GONE);
                } else {
					airCommissionView.setVisibility(View.VISIBLE);
                }
            }

			airOrderTimeView.setText(DateUtils.formatDateTimeMinute(bo.getOrderTime()));
			airStateView.setText(bo.getOrderStatusVal());

			airPayMoneyView.setText("");
			// Status 1 or 7 labels the amount as due and shows userPayMoney; any other status
			// shows payMoney. Both are formatted with scale 2 and followed by "元".
			if (bo.getOrderStatus() == 1 || bo.getOrderStatus() == 7) {//待付款、超时未付款
				airRealPaymentView.setText("应付款：");
				airPayMoneyView.setText(String.format("%s元", CommonTools.formatWithScale(2, bo.getUserPayMoney())));
			}else{
				airRealPaymentView.setText("实付款：");
				airPayMoneyView.setText(String.format("%s元", CommonTools.formatWithScale(2, bo.getPayMoney())));
			}

			airticketRootLayout.setVisibility(View.VISIBLE);
			normalRootLayout.setVisibility(View.GONE);
			cashRootLayout.setVisibility(View.GONE);
			shareRootLayout.setVisibility(View.GONE);
		}else{
			// Both the data list and the inflated child rows are cleared before rebuilding,
			// otherwise a recycled row would add new items after the old ones.
			itemList.clear();
			itemListLayout.removeAllViews();
			itemList.addAll(bo.getItemList());

			// With no items, every root layout is hidden and this returns before the time, price
			// and corner image below are set.
			if(null == itemList || itemList.size() <= 0){
				itemListLayout.setVisibility(View.GONE);
				airticketRootLayout.setVisibility(View.GONE);
				normalRootLayout.setVisibility(View.GONE);
				cashRootLayout.setVisibility(View.GONE);
				shareRootLayout.setVisibility(View.GONE);
				return;
			}

			itemListLayout.setVisibility(View.VISIBLE);

			// The divider shows under every item except the last. For example, 3 items give true,
			// true, false, and 1 item gives false. The flag is passed as DealInProgressItemView's
			// third argument, which toggles that row's separator line.
			boolean showDivider = itemList.size() > 1;
			for (int i = 0; i < itemList.size(); i ++) {
				OrderItemBo itemBo = itemList.get(i);
				if(i == itemList.size() - 1) showDivider = false;
				DealInProgressItemView itemView = new DealInProgressItemView(activity, itemBo, showDivider);
				// Each item's commission follows the same dealInProgress preference as the flight
				// section's commission.
				itemView.setHidden(YJPersonalizedPreference.getInstance().getDealInProgress());
				itemListLayout.addView(itemView.getItemView());
			}

			orderTimeView.setText(DateUtils.formatDateTimeMinute(bo.getOrderTime()));
			stateView.setText(bo.getOrderStatusVal());
			freightFeeView.setText(String.format(activity.getString(R.string.orderlist_item_wuliufee2), CommonTools.formatWithScale(2, bo.getDeliveryFee()))
			);

			payMoneyView.setText("");
			if (bo.getOrderStatus() == 1 || bo.getOrderStatus() == 7) {//待付款、超时未付款
				realPaymentView.setText("应付款：");
				payMoneyView.setText(String.format("%s元", CommonTools.formatWithScale(2, bo.getUserPayMoney())));
			}else{
				realPaymentView.setText("实付款：");
				payMoneyView.setText(String.format("%s元", CommonTools.formatWithScale(2, bo.getPayMoney())));
			}

			airticketRootLayout.setVisibility(View.GONE);
			normalRootLayout.setVisibility(View.VISIBLE);
			cashRootLayout.setVisibility(View.GONE);
			shareRootLayout.setVisibility(View.GONE);
            // Looked up on every bind. The corner source image shows only when a URL is present
            // and the user is a seller.
            ImageView ivOrderSource = normalRootLayout.findViewById(R.id.ivOrderSource);
            if (EmptyUtils.isNotEmpty(bo.getLeftTopImg()) && Authentication.getInstance().isSeller()) {
                ivOrderSource.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImg(bo.getLeftTopImg(), ivOrderSource);
            } else {
                ivOrderSource.setVisibility(View.GONE);
            }

            // logType 58 shows sourceContent at the bottom of the goods section; all other types
            // hide it so that a recycled row does not keep old text.
            if (bo.logType == 58){
                bottomContributoryView.setText(bo.sourceContent);
                bottomContributoryView.setVisibility(View.VISIBLE);
            }else {
                bottomContributoryView.setVisibility(View.GONE);
            }
		}
	}

	/**
	 * 绑定赚钱类订单
     */
	public final void bindCashOrder(OrderBo bo){
		// The share section is hidden further down, so all four sections are set before this
		// returns.
		airticketRootLayout.setVisibility(View.GONE);
		normalRootLayout.setVisibility(View.GONE);
		cashRootLayout.setVisibility(View.VISIBLE);
		TextView tva = cashRootLayout.findViewById(R.id.tv_tax);
		TextView tva1 = cashRootLayout.findViewById(R.id.tv_tax1);
		TextView skutage = cashRootLayout.findViewById(R.id.tv_activite);
		LinearLayout layoutMarkt = cashRootLayout.findViewById(R.id.layout_markt);
		String doubleText = "";
		// Tag 990 takes priority over 991. A tag's name is used only if it is non-empty; otherwise
		// the next check runs, and if neither matches the text stays empty.
		if (bo.getTags() != null && bo.getTags().contains(990) && !TextUtils.isEmpty(bo.getMultiFoldTagName())){
			doubleText = bo.getMultiFoldTagName();
		}else if (bo.getTags() != null && bo.getTags().contains(991) && !TextUtils.isEmpty(bo.getMergeTagName())){
            doubleText =bo.getMergeTagName();
        }

		// Cash rows pass an empty first argument, where item rows pass their deposit text.
		MarkFlagUtil.bindLabelTextsNoStock("",bo.getTags(),skutage,tva,tva1,doubleText, layoutMarkt);

		ImageView ivTag = cashRootLayout.findViewById(R.id.ivTag);
		if(EmptyUtils.isNotEmpty(bo.getMaskImg())){
			ivTag.setVisibility(View.VISIBLE);
			ImageLoaderUtils.loadImg(bo.getMaskImg(), ivTag);
		}else{
			ivTag.setVisibility(View.GONE);
		}

		ImageView ivOrderSource = cashRootLayout.findViewById(R.id.ivOrderSource);
        // A cash row with logType 48 and logTypeR 84 shows the corner image even for a user who is
        // not a seller; all others need the seller check.
        boolean limitTimeFreeBuyShare = bo.logType == 48 && bo.logTypeR == 84;
		if(EmptyUtils.isNotEmpty(bo.getLeftTopImg()) && (limitTimeFreeBuyShare
                || Authentication.getInstance().isSeller())){
			ivOrderSource.setVisibility(View.VISIBLE);
			ImageLoaderUtils.loadImg(bo.getLeftTopImg(), ivOrderSource);
		}else{
			ivOrderSource.setVisibility(View.GONE);
		}

		shareRootLayout.setVisibility(View.GONE);
		cashTimeView.setText(DateUtils.formatDateTimeMinute(bo.getOrderTime()));
		cashOrderContentView.setText(bo.sourceContent);
		cashContentLayout.setBackground(new ShapeBuilder().solid(R.color.white).radius(8).build());

		// If moneyContent is null or not numeric, parsing throws, the exception is swallowed, and
		// moneyValue stays 0, so the row shows a zero amount with no sign.
		double moneyValue = 0D;
		try {
			moneyValue = Double.parseDouble(bo.moneyContent);
		} catch (Exception ignore) {}

		String symbol = "";
		// A positive amount gets "+", zero gets no sign, and a negative amount keeps the minus
		// from its own formatting, shows the refund tip and uses the c_47B36B colour instead of
		// F10D3B. For example, "5" gives "+5" formatted with scale 2, then "元".
		if(moneyValue >= 0){
			if(moneyValue > 0){
				symbol = "+";
			}
			refundTipView.setVisibility(View.GONE);
			cashOrderMoneyView.setTextColor(ContextCompat.getColor(activity, R.color.F10D3B));
		}else{
			refundTipView.setVisibility(View.VISIBLE);
			cashOrderMoneyView.setTextColor(ContextCompat.getColor(activity, R.color.c_47B36B));
		}
		symbol += CommonTools.formatWithScale(2, moneyValue);
		symbol += "元";

		cashOrderMoneyView.setText(symbol);

		refundTipView.setVisibility(moneyValue >= 0 ? View.GONE : View.VISIBLE);
		// Besides the 48 and 50 exclusion, the arrival time also hides when bizTime is empty.
		if(bo.logType != 48 && bo.logType != 50 && !TextUtils.isEmpty(bo.bizTime)){ //48、50 不显示预计到账时间
			arrivalTimeView.setVisibility(View.VISIBLE);
			arrivalTimeView.setText(String.format("预计到账时间：%s", bo.bizTime));
		}else{
			arrivalTimeView.setVisibility(View.GONE);
		}

        // This reads the orderBo field rather than bo; the two are the same object when called
        // through bindData.
        if (TextUtils.isEmpty(orderBo.getExtendContent())) {
            contributoryView.setVisibility(View.GONE);
        } else {
            contributoryView.setVisibility(View.VISIBLE);
            contributoryView.setText(orderBo.getExtendContent());
        }
    }

	/**
	 * 绑定分享订单
     */
	public final void bindShareOrder(OrderBo bo){
		// Share rows show only the share section, and the other three are hidden here.
		airticketRootLayout.setVisibility(View.GONE);
		normalRootLayout.setVisibility(View.GONE);
		cashRootLayout.setVisibility(View.GONE);

		shareRootLayout.setVisibility(View.VISIBLE);
		cashOrderTimeView.setText(DateUtils.formatDateTimeMinute(bo.getOrderTime()));
		statusContentView.setText(bo.statusContent);
		sourceContentView.setText(bo.sourceContent);

		// The raw text is set first so that it remains if the parsing below is skipped.
		moneyContentView.setText(bo.moneyContent);
		try {
			// If the text is empty or has no "_", the money view shows the raw text set above.
			if(!TextUtils.isEmpty(bo.moneyContent)) {
				String moneyString = bo.moneyContent;
				if (moneyString.contains("_")) {
					// Expects at least three parts, as in "+_5.00_元". The styling calls follow
					// append(value), and the unit is appended afterwards. Fewer than three parts
					// throw an index exception, which the catch below handles.
					String[] split = moneyString.split("_");
					String symbol = split[0]; //符号
					String value = split[1]; //具体值
					String company = split[2]; //单位
					int fontColor = activity.getResources().getColor(R.color.F10D3B);
					moneyContentView.setText(new SpanUtils().append(symbol).append(value).
							setForegroundColor(fontColor).setFontSize(17, true).setTypeface(typeface).append(company).create());
				}
			}
		} catch (Exception e) {
			// Only the exception message is logged, and the raw text is restored because the view
			// may be half updated.
			YjLog.appInfoLog("DealInItemView", e.getMessage());
			moneyContentView.setText(bo.moneyContent);
		}
	}
}
