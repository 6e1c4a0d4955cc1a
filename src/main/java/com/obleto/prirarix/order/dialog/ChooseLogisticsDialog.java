/*
 * Bottom popup offering two ways to return goods: a courier pickup or sending the item back
 * yourself. returnId and pickupType are fixed when the popup is built. The receiver and commodity
 * fields come from setters and are read only when the courier option is tapped, so they must be
 * set before then. Either option starts its screen and then closes the popup.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.CreateCourierPickupActivity;
import com.obleto.prirarix.order.activity.aftersale.NewSendBackActivity;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;

/**
 * @Description 选择物流方式
 */
public class ChooseLogisticsDialog extends BasePopupWindow {
    /**
     * Sent as a string in the pickup body, but as an int to the send-back screen.
     */
    public final int returnId;
    public final int pickupType;
    /**
     * Used only by the courier path. Any setter left uncalled leaves its field null in the request
     * body.
     */
    public String receiverName;
    public String receiverMobile;
    public String receiverAddress;
    //商品id
    public String commodityId;
    //商品描述
    public String commodityDesc;
    //商品图片
    public String commodityPicture;
    //订单号
    public String orderId;

    public ChooseLogisticsDialog(Activity mActivity, int returnId, int pickupType) {
        super(mActivity, true);
        this.returnId = returnId;
        this.pickupType = pickupType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public void setCommodityPicture(String commodityPicture) {
        this.commodityPicture = commodityPicture;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_choose_logistics_dialog;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        holder.findImageView(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        holder.findRawView(R.id.courier_pickup_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //快递员上门
                ApplyPickupOrderBody applyPickupOrderBody = new ApplyPickupOrderBody();
                // The body is built at click time, so it reflects the latest setter values.
                applyPickupOrderBody.setReturnId(String.valueOf(returnId));
                applyPickupOrderBody.setReceiverMobile(receiverMobile);
                applyPickupOrderBody.setReceiverName(receiverName);
                applyPickupOrderBody.setReceiverFullAddressDetail(receiverAddress);
                applyPickupOrderBody.setCommodityId(commodityId);
                applyPickupOrderBody.setCommodityDesc(commodityDesc);
                applyPickupOrderBody.setCommodityPicture(commodityPicture);
                applyPickupOrderBody.setOrderId(orderId);
                // The popup is dismissed after the screen is started, so the host activity is
                // still available for the launch.
                CreateCourierPickupActivity.start(mActivity, applyPickupOrderBody, pickupType);
                dismiss();
            }
        });
        holder.findRawView(R.id.self_send_back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so the outcome comes back to the host activity, not to
                // this popup.
                NewSendBackActivity.launchForResult(mActivity, returnId, pickupType);
                dismiss();
            }
        });
    }

    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);

        } else {
            dismiss();
        }
    }
}
