package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.AfterSaleItemBo;

/**
 * The goods an after-sale request is about, at the top of the type choice and the apply screen
 * (their layouts include {@code yj_order_include_aftersale_item}): the goods' name and spec, and
 * the special declares below them when there are any.
 */
public class AfterSaleItemView {
    private final TextView modelView;
    private final TextView declareView;

    public AfterSaleItemView(Activity activity) {
        modelView = activity.findViewById(R.id.aftersale_item_model_tv);
        declareView = activity.findViewById(R.id.aftersale_special_declare_tv);
    }

    public void bindData(AfterSaleItemBo itemBo, String specialDeclare) {
        if (modelView != null) {
            modelView.setText(itemBo == null ? null : itemBo.getItemModel());
        }
        if (declareView != null) {
            declareView.setText(specialDeclare);
            declareView.setVisibility(TextUtils.isEmpty(specialDeclare) ? View.GONE : View.VISIBLE);
        }
    }
}
