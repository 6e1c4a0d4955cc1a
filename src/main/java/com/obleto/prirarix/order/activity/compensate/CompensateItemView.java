/*
 * Fills the product summary block inside an activity's root_layout. The constructor caches the
 * child views; bindItem writes one order item's image, name, price, count, an optional commission
 * and the order number; setSize resizes the image. It reads views straight from the activity, so
 * it must be created after the activity's layout is in place.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.CompensateOrderItem;
import com.obleto.prirarix.personalized.auth.Authentication;

public class CompensateItemView {
    public RelativeLayout rootLayout;
    public Activity activity;

    public ImageView itemImageView;
    public TextView itemNameTv;
    public TextView itemPriceFlagTv;
    public TextView itemPriceTv;
    public TextView itemCountTv;
    public TextView saveTv;
    public TextView savePriceTv;
    public TextView orderNoTv;

    public CompensateItemView(Activity activity) {
        this.activity = activity;
        // If root_layout is not in the activity's content, rootLayout is null and the next lookup
        // throws a NullPointerException.
        rootLayout = activity.findViewById(R.id.root_layout);
        itemImageView = rootLayout.findViewById(R.id.item_img_iv);
        itemNameTv = rootLayout.findViewById(R.id.item_name_tv);
        itemPriceFlagTv = rootLayout.findViewById(R.id.item_price_flag_tv);
        itemPriceTv = rootLayout.findViewById(R.id.item_price_tv);
        itemCountTv = rootLayout.findViewById(R.id.item_count_tv);
        saveTv = rootLayout.findViewById(R.id.save_tv);
        savePriceTv = rootLayout.findViewById(R.id.save_price_tv);
        orderNoTv = rootLayout.findViewById(R.id.order_no_tv);
    }

    public void bindItem(CompensateOrderItem.OrderItem item, String orderNo) {
        // Binding into a finishing activity is skipped entirely, including the order number.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // With a null item the product fields keep whatever they showed before, and only the order
        // number below changes.
        if (item != null) {
            ImageLoaderUtils.setImageRound(4f, item.getItemImg(), itemImageView, R.drawable.yj_order_ic_default_img);
            itemNameTv.setText(item.getItemName());
            itemPriceFlagTv.setVisibility(View.VISIBLE);
            // The price is formatted with scale 2 before display.
            itemPriceTv.setText(CommonTools.formatWithScale(2, item.getItemPrice()));
            itemCountTv.setText(Cxt.getStr(R.string.yj_order_afternum, item.getBuyCount()));

            // The commission label and value appear only for sellers whose item has a non-empty
            // commission string; otherwise both are hidden.
            if (Authentication.getInstance().isSeller()
                    && !StringUtils.isNullOrEmpty(item.getCommissionValue())) {
                saveTv.setVisibility(View.VISIBLE);
                savePriceTv.setVisibility(View.VISIBLE);
                String preText = item.getCommissionValue();
                savePriceTv.setText(preText);
            } else {
                saveTv.setVisibility(View.GONE);
                savePriceTv.setVisibility(View.GONE);
            }
        }

        // The order number is appended straight after the label text, with no separator added
        // here.
        orderNoTv.setText(Cxt.getStr(R.string.yj_order_order_number) + orderNo);
    }

    /**
     * Both sizes are converted from dp using the activity. The cast requires the image's parent to
     * be a RelativeLayout, otherwise a ClassCastException is thrown.
     */
    public void setSize(int widthDp, int heightDp) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemImageView.getLayoutParams();
        params.width = CommonTools.dpToPxWithContext(activity, widthDp);
        params.height = CommonTools.dpToPxWithContext(activity, heightDp);
        itemImageView.setLayoutParams(params);
    }
}
