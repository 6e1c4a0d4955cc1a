/*
 * Binds one coupon row of the stay-coupon list and runs its claim button. The constructor finds
 * the child views and wires the click handler, then setData fills the texts for one of three
 * styles. setData also reads the locally stored claim count through RushCouponUtils to set the
 * button state. A click sends the claim request, updates the button from the result, and sends a
 * tracking event. updateCollectStatus is the single place that maps a claimed count and a maximum
 * onto the button's label and enabled state.
 */
package com.obleto.prirarix.personalized.view.livecoupon;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class LiveCommonStayCouponView
{
	public View itemView;
	public TextView priceView;
	public TextView conditionView;
	public TextView nameView;
	public TextView dateView;
	public TextView collectStatusView;

	/**
	 * couponInfo and style are written only by setData, but the click handler reads both, so a
	 * click before setData would dereference a null couponInfo.
	 */
	public LiveCouponBo.Info couponInfo;
	// 优惠券样式
	public @Style
	int style;

	public LiveCommonStayCouponView(BaseViewHolder helper)
	{
		this.itemView = helper.itemView;
		// initView must run here because it also installs the click listener; every field it
		// assigns is null until then.
		initView();
	}

	/**
	 * 1: 通用券样式(单张子券)
	 * 2: 通用券样式(多张子券)
	 * 3: 指定商品券样式(多张子券)
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Style
	{
	}

	public void setData(LiveCouponBo.Info info, @Style int style)
	{
		this.couponInfo = info;
		this.style = style;
		// Only nameView is null-checked, so a row layout without tv_coupon_name still binds; the
		// other views are used without a check.
		if(this.nameView != null)
		{
			this.nameView.setText(info.getName());
		}
		conditionView.setText(String.format(Cxt.get().getString(R.string.yj_found_coupon_condition), CommonTools.formatMoney(info.getUseValue())));
		// refreshCollectStatus reads the local database and calls back synchronously, so the
		// button state is set before setData returns.
		RushCouponUtils.refreshCollectStatus(couponInfo, new RushCouponUtils.CollectListener()
		{
			@Override
			public void onResult(int result, int collectCount, int maxCount)
			{
				updateCollectStatus(collectCount, maxCount);
			}
		});
		// A style other than 1, 2 or 3 leaves the price and date views untouched; only the name,
		// condition and button are bound.
		if(style == 1)
		{
			priceView.setText(buildPriceText(info.getValue(),24));
			// A validity type of 1 shows a relative period built from getValidityAfterTime; any
			// other type shows concrete dates, formatted differently for each style.
			if(info.getValidityType() == 1){
				dateView.setText(String.format(Cxt.getStr(R.string.yj_found_str_coupon_valid_time_relative),info.getValidityAfterTime()));
			}else{
				dateView.setText(String.format("%s - %s", DateUtils.formatDateDot(info.getStartTime()), DateUtils.formatDateDot(info.getEndTime())));
			}
		}
		else if(style == 2)
		{
			priceView.setText(buildPriceText(info.getValue(),30));
			if(info.getValidityType() == 1){
				dateView.setText(String.format(Cxt.getStr(R.string.yj_found_str_coupon_valid_time_relative),info.getValidityAfterTime()));
			}else{
				dateView.setText(String.format("%s-%s", DateUtils.formatMonthDayShort(info.getStartTime()), DateUtils.formatMonthDayShort(info.getEndTime())));
			}
		}
		else if(style == 3)
		{
			priceView.setText(buildPriceText(info.getValue(),24));
			if(info.getValidityType() == 1){
				dateView.setText(String.format(Cxt.getStr(R.string.yj_found_str_coupon_valid_time_relative),info.getValidityAfterTime()));
			}else{
				// Style 3 shows only the end date inside a formatted resource string, not a
				// start-end range.
				dateView.setText(String.format(Cxt.getStr(R.string.str_found_coupon_valid_date), DateUtils.formatDateDot(info.getEndTime())));
			}
		}
	}

	/**
	 * Builds a two-size span with a small currency sign at 12 followed by the formatted amount at
	 * textSize. Styles 1 and 3 pass 24, and style 2 passes 30.
	 */
	public final SpannableStringBuilder buildPriceText(double value, int textSize)
	{
		return new SpanUtils().append("¥").setFontSize(12,true).append(CommonTools.formatMoney(value)).setFontSize(textSize,true).create();
	}

	public final void initCollectClick()
	{
		CommonTools.setClickListener(collectStatusView, new Consumer()
		{
			@Override
			public void accept(Object o) throws Exception
			{
				// A new RushCouponUtils is made per click, so each click also builds its own
				// LiveModel inside rushCoupon.
				new RushCouponUtils().rushCoupon(itemView.getContext(),couponInfo.getLiveId(),couponInfo,new RushCouponUtils.CollectListener()
				{
					@Override
					public void onResult(int result, int collectCount, int maxCount)
					{
						// Any non-zero result is treated as the coupon being gone: the button gets
						// a fixed label and is disabled.
						if(result == 0){
                            updateCollectStatus(collectCount,maxCount);
                        }else{
						    collectStatusView.setText("已领完");
						    collectStatusView.setEnabled(false);
                        }
					}
				});
				// Tracking is sent as soon as the claim is started, before the request's result
				// arrives, so it counts taps, not successful claims.
				Map<String,String> data = new HashMap<>();
				data.put("channel_name","示例app");
				data.put("live_id",couponInfo.getLiveId() + "");
				data.put("content_id",couponInfo.getFullcouponId() + "");
				/**领取优惠券上报*/
				if(style == 1 || style == 2)
				{
					YJReportTrack.trackOthersMap("80067","26296","非指定商品券-立即领取/继续领取",data);
				}else if(style == 3){
					// Only style 3 adds item_id and reports under a different event id; a style
					// outside 1 to 3 sends nothing.
					data.put("item_id",couponInfo.getItemId() + "");
					YJReportTrack.trackOthersMap("80644","26291","领券弹窗-立即领取/继续领取",data);
				}
			}
		});
	}


	public final void initView()
	{
		priceView = itemView.findViewById(R.id.tv_price);
		conditionView = itemView.findViewById(R.id.tv_price_condition);
		nameView = itemView.findViewById(R.id.tv_coupon_name);
		dateView = itemView.findViewById(R.id.tv_coupon_date);
		collectStatusView = itemView.findViewById(R.id.tv_collect_status);
		initCollectClick();
	}

	/**
	 * Maps the counts to three button states. For example, 0 of 3 gives the first-claim label,
	 * enabled; 1 of 3 gives the continue label, enabled; and 3 of 3, or any count above the
	 * maximum, is disabled.
	 */
	public final void updateCollectStatus(int collectCount, int maxCount)
    {
        if(collectCount == 0){
            collectStatusView.setText("立即领取");
            collectStatusView.setEnabled(true);
        }else if(collectCount < maxCount){
            collectStatusView.setText("继续领取");
            collectStatusView.setEnabled(true);
        }else{
            collectStatusView.setText("已达上限");
            collectStatusView.setEnabled(false);
        }
    }
}
