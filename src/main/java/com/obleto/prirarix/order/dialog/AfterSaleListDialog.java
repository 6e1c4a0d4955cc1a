/*
 * Confirmation dialog for an after-sale request. fillContent sets the title and message and lists
 * the affected goods with name, count, model, price and picture in a RecyclerView. The list's
 * height follows its length: it wraps for up to two rows and is fixed at 264dp from three on.
 * Cancel only closes; confirm closes and then forwards the click to the listener given at
 * construction.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.entity.ApplyAfterSaleResponse;

import java.util.List;

public class AfterSaleListDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept for the layout manager and for the dp-to-pixel conversion in fillContent.
     */
    public Context context;

    public RecyclerView recyclerView;
    public TextView titleText;
    public TextView contentText;
    public TextView cancelText;
    public TextView confirmText;
    public BaseQuickAdapter adapter;

    /**
     * May be null, and then confirm only dismisses.
     */
    public View.OnClickListener listener;

    public AfterSaleListDialog(@NonNull Context context, View.OnClickListener listener) {
        super(context, R.style.yj_dialog);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    public final void initViews() {

        setContentView(com.obleto.prirarix.order.R.layout.yj_order_sales_dialog);
        recyclerView = findViewById(com.obleto.prirarix.order.R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        titleText = findViewById(com.obleto.prirarix.order.R.id.tv_title);
        contentText = findViewById(com.obleto.prirarix.order.R.id.tv_content);
        cancelText = findViewById(com.obleto.prirarix.order.R.id.tv_cancel);
        confirmText = findViewById(com.obleto.prirarix.order.R.id.tv_confirm);

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

    }

    public void fillContent(String title, String content, List<ApplyAfterSaleResponse.BusinessItem> list) {
        titleText.setText(title);
        contentText.setText(content);

        // With a null or empty list, the title and content are still set, but the list gets no
        // adapter and keeps its layout height.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // For example, two items wrap to their natural height, while three or more get a fixed
        // 264dp box and scroll inside it.
        if (list.size() < 3) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = PhoneUtils.dpToPx(context, 264.0F);
            recyclerView.setLayoutParams(layoutParams);
        }

        // A new adapter is built on each call and replaces any earlier one bound to the same
        // RecyclerView.
        adapter = new BaseQuickAdapter<ApplyAfterSaleResponse.BusinessItem, BaseViewHolder>(com.obleto.prirarix.order.R.layout.yj_order_sale_item, list) {
            @Override
            public void convert(BaseViewHolder helper, ApplyAfterSaleResponse.BusinessItem item) {
                helper.setText(com.obleto.prirarix.order.R.id.name, item.getName());
                // Count shows as x followed by the number, e.g. x2, and the price line below is
                // prefixed with the yen sign, e.g. ￥9.9.
                helper.setText(com.obleto.prirarix.order.R.id.num, "x" + item.getCount());
                helper.setText(com.obleto.prirarix.order.R.id.goods_content, item.getModel());
                helper.setText(com.obleto.prirarix.order.R.id.goods_price, "￥" + item.getPrice());
                ImageView goodsImage = helper.getView(com.obleto.prirarix.order.R.id.goods_img);
                ImageLoaderUtils.setImageDefault(item.getImage(), goodsImage, com.obleto.prirarix.order.R.drawable.placeholde_square);
            }
        };
        adapter.bindToRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.obleto.prirarix.order.R.id.tv_cancel) {
            this.dismiss();
        } else if (viewId == com.obleto.prirarix.order.R.id.tv_confirm) {
            // The dialog is dismissed before the listener runs, and the listener receives the
            // confirm view itself, so it can check the id.
            this.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
