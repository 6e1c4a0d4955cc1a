/*
 * Binds the item response onto the card and then starts the QR code. It fills, in order, the
 * deposit and presell text, the new-item mark, the minimum purchase, the title and subtitle, the
 * price string, the category styling, the start time and the product image, and then calls
 * dialog.loadQrCode. itemType and itemId must be set before the response arrives, since they are
 * only passed on to loadQrCode. Null data or any error stops before that call, so no QR code is
 * requested in those cases.
 */
package com.obleto.prirarix.personalized.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;

class NewGoodsQrCodeDialog$6 extends BaseYJSubscriber {
    NewGoodsQrCodeDialog dialog;
int itemType,itemId;
@Override
    public void doNext(BaseYJBo t) {
        bindItem((QrcodeItemBo)t);

    }

    @Override
    public void doNextError(int errorCode, String errorMessage) {
        KLog.e("errorMessage=" + errorMessage);
    }

    @Override
    public void onError(Throwable e) {
        KLog.e(e.toString());
    }

    protected void bindItem(QrcodeItemBo bo) {

        if (bo.getData() == null) return;

        QrcodeItemBo.DataBean data = bo.getData();

        // Only category 3 can show the deposit line; every other category hides it.
        if (bo.getData().getItemCategory() == 3) {
            /*** 定金预售,定金 ***/
            if (TextUtils.isEmpty(bo.getData().getDepositText())) {
                if (dialog.depositView.getVisibility() != View.GONE) dialog.depositView.setVisibility(View.GONE);
            } else {
                if (dialog.depositView.getVisibility() != View.VISIBLE) dialog.depositView.setVisibility(View.VISIBLE);
                dialog.depositView.setText(bo.getData().getDepositText());
            }
        } else {
            if (dialog.depositView.getVisibility() != View.GONE) dialog.depositView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(bo.getData().getPresellInfo())){
            dialog.presellView.setVisibility(View.GONE);
        }else {
            dialog.presellView.setVisibility(View.VISIBLE);
            dialog.presellView.setText(bo.getData().getPresellInfo());
        }

        //设置新品标签
        dialog.newItemView.setVisibility(data.isNewItem() ? View.VISIBLE : View.GONE);

        // 多件起购
        if(data.getItemPurchaseMin() > 1){
            // Shown only for a minimum above 1; for example, 3 gives "3件起售 " with its trailing
            // space.
            dialog.purchaseMinView.setVisibility(View.VISIBLE);
            dialog.purchaseMinView.setText(data.getItemPurchaseMin() + "件起售 ");
        }else{
            dialog.purchaseMinView.setVisibility(View.GONE);
        }

        //标题
        dialog.bindSubtitle(bo.getData().getItemCategory(), bo.getData().getSubtitle(),
                dialog.titleView, dialog.subtitleView);

        dialog.titleView.setText(bo.getData().getItemName());

        //设置价格
        StringBuilder priceBuilder = new StringBuilder();
        // Category 3 prices from actualPrice with a 到手价 prefix, and other categories from
        // itemPrice. 起 is added whenever max and min prices differ, then the channel value unless
        // StringUtils.a returns true. A formatted amount of 99 with differing prices and no
        // channel value gives "￥99起".
        if (bo.getData().getItemCategory() == 3){
            priceBuilder.append ("到手价");
            priceBuilder.append("￥");
            priceBuilder.append(CommonTools.a(bo.getData().getActualPrice()));
        }else {
            priceBuilder.append("￥");
            priceBuilder.append(CommonTools.a(bo.getData().getItemPrice()));
        }

        if (bo.getData().getMaxPrice() != bo.getData().getMinPrice()) {
            priceBuilder.append("起");
        }

        if (!StringUtils.a(bo.getData().getItemChannelValue())) {
            priceBuilder.append(bo.getData().getItemChannelValue());
        }
        // bindCategoryStyle and applyColorSpans restyle this text next, so the ￥ and the order of
        // 起 before ( that they rely on come from here.
        dialog.priceView.setText(priceBuilder.toString());

        // categoryView and startTimeView are passed as the label and its line, so
        // bindCategoryStyle may show startTimeView; the start-time check below runs later and sets
        // its final visibility.
        dialog.bindCategoryStyle(bo.getData(), dialog.categoryView, dialog.startTimeView, dialog.priceView, dialog.titleView);

        // A startTime of 0 hides the view, even if bindCategoryStyle has just shown it.
        if(bo.getData().getStartTime() == 0){
            dialog.startTimeView.setVisibility(View.GONE);
        }else{
            dialog.startTimeView.setVisibility(View.VISIBLE);
            dialog.startTimeView.setText(DateUtils.a(bo.getData().getStartTime()) + "开抢");
        }

        // A preset itemImage is kept; the server image fills it only when it is empty, and then it
        // stays for later binds.
        if (TextUtils.isEmpty(dialog.itemImage)) {
            dialog.itemImage = bo.getData().getItemImage();
        }
        ImageLoaderUtils.setImageCrop(dialog.itemImage, dialog.productImageView, dialog.imageSize, dialog.imageSize);

        // Called last, so the QR code is only requested after all item views are filled.
        dialog.loadQrCode(itemType, itemId);
    }

}
