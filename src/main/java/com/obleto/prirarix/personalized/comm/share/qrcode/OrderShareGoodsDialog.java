/*
 * Opens the order-share QR preview for one ordered item, passing that item's id and activity ids
 * to the base dialog, then building an OrderShareGoodsAdapter from the loaded response. It also
 * copies an item mark into the loaded response's item QR bean, which the page's mark view reads.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.app.Activity;

import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.OrderShareResponse;

public class OrderShareGoodsDialog extends AbsQrCodePreviewDialog<OrderShareResponse> {

    /**
     * Passed to the adapter; it is assigned only after the super constructor returns.
     */
    public OrderItemBo mOrderItemBo;

    public OrderShareGoodsDialog(Activity activity, String itemId, String sourceType, OrderItemBo data) {
        // data must be non-null, since its getters are called here.
        super(activity, itemId, data.getItemId(), data.getLimitActivityId(), data.getSpikeActivityId(), null, sourceType);
        mOrderItemBo = data;
    }

    @Override
    public boolean isBoShareable(OrderShareResponse data) {
        // Returns true for any response, including null; the adapter's binder copes with a missing
        // response by leaving the views as inflated.
        OrderShareGoodsAdapter mPagerAdapter = new OrderShareGoodsAdapter(data, getAccount(), getQrBitmap(), mOrderItemBo);
        initPager(mPagerAdapter);
        return true;
    }

    @Override
    public String getLoadingMessage() {
        return "加载中......";
    }

    @Override
    public void bindMarkBean(ItemMarkBo.MarkBean bean) {
        // Does nothing when no response is loaded; the copy below also needs both the item QR bean
        // and the mark to be non-null.
        if(getBean() == null || getBean().getData() == null){
            return;
        }

        GoodsQrCodeBo.DataBean goodsQrCodeBean = getBean().getData().getItemQrcodeBo();
        if(goodsQrCodeBean != null && bean != null){
            goodsQrCodeBean.setMark(bean.mark);
            goodsQrCodeBean.setMarkText(bean.markText);
        }

    }

    @Override
    public String getReportPrefix() {
        return "支付完成二维码";
    }

    @Override
    public boolean isSelectAllEnabled() {
        return false;
    }

    @Override
    public boolean hasShareHeader() {
        return true;
    }

    @Override
    public void onClickAfter(String shareImgUrl) {}

	@Override
	public boolean hasPreloadedQr() {
		return true;
	}
}
