/*
 * Binds each order in a list where the buyer can change the delivery address. convert fills in the
 * address block, the change countdown, the order time and status, one row per real item, the
 * freight, and the amount to pay or already paid. A tap on the address block goes through
 * OnChangeTimeClickListener, which calls requestChange unless the countdown reads "00:00". A
 * successful request opens the address payment page and posts a ChangeAddressEventBo on EventBus.
 * baseTime is passed to each order when its countdown text is computed, so setBaseTime should be
 * called before the list binds.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.YJMoneyView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ChangeAddressEventBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <desc>
 *     修改收货地址的适配器
 * </desc>
 */
public class ChangeAddressAdapter extends BaseQuickAdapter<OrderBo, BaseViewHolder> {




    public ChangeAddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, final OrderBo bo) {
        TextView tvOrderTime = helper.getView(R.id.order_time);
        TextView tvState = helper.getView(R.id.state);
        TextView tvfreightFee = helper.getView(R.id.orderlist_wuliufee_tv);//运费
        LinearLayout moneyLayout = helper.getView(R.id.layout_money);
        TextView realPaymentTv = helper.getView(R.id.real_payment);//实付款

        LinearLayout itemLayout = helper.getView(R.id.orderlist_itemlist_layout);//商品列表

        //地址信息
        LinearLayout addLaout = helper.getView(R.id.change_address_layout);
        TextView tvName = helper.getView(R.id.tv_address_name);
        TextView tvPhone = helper.getView(R.id.tv_address_phone);
        TextView tvAddressContent = helper.getView(R.id.tv_change_address);


        TextView tvTagTime = helper.getView(R.id.tv_address_count_down);
        TextView tvCompany = helper.getView(R.id.tv_address_company);


        tvName.setText(bo.getBuyerName());
        tvPhone.setText(bo.getBuyerPhone());
        // The parts are joined with no separator, giving the single string shown in the row and
        // later sent with the event.
        String address = bo.getBuyerProvince() + bo.getBuyerCity() + bo.getBuyerArea() + bo.getBuyerStreet() + bo.getBuyerAddress();

        tvAddressContent.setText(address);
        // The tag shows only when the flag is non-empty; otherwise it is cleared and hidden, so a
        // recycled row does not keep an older order's tag.
        if(!TextUtils.isEmpty(bo.getBuyerAddressFlag())){
            tvCompany.setText(bo.getBuyerAddressFlag());
            tvCompany.setVisibility(View.VISIBLE);

        }else {
            tvCompany.setText("");
            tvCompany.setVisibility(View.GONE);
        }
        // An exception from the countdown calculation falls back to "00:00", just as an empty
        // result does, and the click listener treats that value as expired.
        try {
            String countDownTime = bo.getModifyAddrTime(baseTime);
            if(!StringUtils.isNullOrEmpty(countDownTime)){
                tvTagTime.setText(countDownTime);
            }else {
                tvTagTime.setText("00:00");
            }

        } catch (Exception e){
            e.printStackTrace();
            tvTagTime.setText("00:00");
        }
        // The listener reads the countdown label when tapped, not the value computed during this
        // bind.
        addLaout.setOnClickListener(new OnChangeTimeClickListener(tvTagTime,"00:00", bo,address));



        tvOrderTime.setText(DateUtils.formatDateTimeMinuteRaw(bo.getOrderTime()));
        tvState.setText(bo.getOrderStatusVal());
        // The icons are drawn beside the order time view passed here.
        setOrderIcons(bo, tvOrderTime);
        // Status 7 shows the state text in grey; every other status uses red.
        if (bo.getOrderStatus() == 7) {
            tvState.setTextColor(Cxt.getColor(R.color.text_9A9A9A));
        } else {
            tvState.setTextColor(Cxt.getColor(R.color.text_F10D3B));
        }

        List<OrderItemBo> list = bo.getRealItemList();
        int imageCount = list.size();
        OrderItemBo item = null;
        // Rows are reused, so the previous order's item views are cleared before the current items
        // are added.
        itemLayout.removeAllViews();
        OrderListItemView itemView;

        //设置列表
        for (int i = 0; i < imageCount; i++) {
            item = list.get(i);

            // The boolean is true for every item except the last; for 3 items it is true, true,
            // false.
            itemView = new OrderListItemView(mContext, item, i != imageCount - 1, bo);
            itemView.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            itemLayout.addView(itemView.getRootView());
        }
        //设置运费
        String wuliufee = CommonTools.formatWithScale(2, bo.getWuliuFee());
        String freightFeeStr = Cxt.getStr(R.string.yj_order_freight_fee, wuliufee);
        tvfreightFee.setText(freightFeeStr);

        YJMoneyView realPayment = new YJMoneyView(mContext);
        realPayment.attachTo(moneyLayout);
        // The presale flag picks the total-money labels (1) or the plain labels (0). In both
        // cases, status 7 or 1 shows the user's amount to pay, and any other status shows the
        // amount paid. Any other flag value leaves the label and the amount unset by this bind.
        if (bo.getIsPreSaleOrder() == 1) {
            if (bo.getOrderStatus() == 7 || bo.getOrderStatus() == 1){
                realPaymentTv.setText(R.string.yj_order_total_money_to_pay);
                realPayment.setAmount( CommonTools.formatWithScale(2, bo.getUserPayMoney()));
            }else {
                realPaymentTv.setText(R.string.yj_order_total_money_paid);
                realPayment.setAmount( CommonTools.formatWithScale(2, bo.getPayMoney()));
            }

        }
        if (bo.getIsPreSaleOrder() == 0){
            if (bo.getOrderStatus() == 7 || bo.getOrderStatus() == 1){
                realPaymentTv.setText(R.string.yj_order_money_to_pay);
                realPayment.setAmount( CommonTools.formatWithScale(2, bo.getUserPayMoney()));
            }else {
                realPaymentTv.setText(R.string.yj_order_money_paid);
                realPayment.setAmount( CommonTools.formatWithScale(2, bo.getPayMoney()));
            }

        }

    }
    /**
     * The left icon is the buy icon when appCont is 1 and the sale icon otherwise; the VIP flag is
     * added on the right only when orderSource is 2. setCompoundDrawables needs explicit bounds,
     * so each drawable is first sized to its minimum width and height.
     */
    public final void setOrderIcons(OrderBo bo, TextView tvState){
        Drawable drawableLeft = null;
        Drawable drawableRight = null;
        int leftIcon = R.drawable.icon_order_sale;
        int rightIcon = R.drawable.yj_order_vip_flag;
        if(1 ==bo.getAppCont()){
            leftIcon= R.drawable.icon_order_buy;
        }
        drawableLeft = mContext.getResources().getDrawable(leftIcon);
        drawableRight = mContext.getResources().getDrawable(rightIcon);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        boolean isVIP = 2 == bo.getOrderSource();
        if (isVIP) {
            tvState.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        } else {
            tvState.setCompoundDrawables(drawableLeft, null, null, null);
        }
        tvState.setVisibility(View.VISIBLE);
    }


    /**
     * Defaults to 0 until setBaseTime is called.
     */
    public long baseTime = 0;

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    /**
     * 修改地址倒计时的点击监听，倒计时结束后提示超时
     */
    public class OnChangeTimeClickListener implements View.OnClickListener {
        public TextView textView;
        /**
         * The label text that means time is up; convert passes "00:00".
         */
        public String clickAfter;
        public String address;
        public OrderBo bo;

        public OnChangeTimeClickListener(TextView textView, String clickAfter, OrderBo bo, String address) {
            super();
            this.textView = textView;
            this.clickAfter = clickAfter;
            this.address = address;
            this.bo = bo;
        }

        @Override
        public void onClick(View view) {
            if (textView != null) {
                String time = textView.getText().toString();
                // An empty label, or any text other than clickAfter, counts as time remaining:
                // "12:30" requests the change, while "00:00" shows the overtime toast. A null
                // textView makes the tap do nothing.
                if (TextUtils.isEmpty(time) || !time.equalsIgnoreCase(clickAfter)) {
                    requestChange(bo, address);
                } else {
                    CommonTools.showToastFromResource(mContext, R.string.yj_order_change_address_overtime);
                }
            }
        }
    }


    public final void requestChange(OrderBo bo, String address) {
        String url = BaseYJConstants.updateAddressInfoUrl(bo.getOrderId());
        // The request runs on the IO scheduler and its result arrives on the main thread, which
        // doNext needs because it opens a screen and posts to EventBus.
        Observable
                .create((ObservableOnSubscribe<BaseYJBo>) emitter -> YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {
                    @Override
                    public void doNext(BaseYJBo result) {
                        // Builds the payment URL from the order id, status and pay time of the
                        // order bound to the tapped row, and launches it with type 1.
                        String url = BaseYJConstants.addressOrderPayUrl(bo.getOrderId(),bo.getOrderStatus(),bo.getPayTime());
                        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(url).setType(1));
                        // Subscribers receive the order together with the joined address string
                        // shown in the row.
                        EventBus.getDefault().post(new ChangeAddressEventBo(bo, address));
                    }


                    @Override
                    public void doNextError(int i, String s) {

                    }
                });
    }
}
