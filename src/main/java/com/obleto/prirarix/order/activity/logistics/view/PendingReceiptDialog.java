/*
 * Shows a dialog listing order items that cannot be cancelled by the back key or an outside tap.
 * The constructor sets the content, looks up the list and button, disables cancelling, then calls
 * initData. initData sizes the list, binds an adapter over the given items and wires the confirm
 * button. Within this code, the confirm button is the way the dialog closes: it dismisses and then
 * calls the listener's onConfirm.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.util.List;

public class PendingReceiptDialog extends BaseDialog {

    public Context context;
    public RecyclerView recyclerView;
    public TextView sureButton;
    public CommonAdapter<OrderItemBo> adapter;
    public List<OrderItemBo> orderItems;
    public ClickListener clickListener;

    /**
     * Callback run after the confirm button has dismissed the dialog.
     */
    public interface ClickListener{
        void onConfirm();
    }


    /**
     * items must be non-null because initData calls size() on it. The style comes from the core R
     * import, while order-module resources are fully qualified.
     */
    public PendingReceiptDialog(@NonNull Context context, List<OrderItemBo> items, ClickListener listener) {
        super(context, R.style.yj_dialog);
        this.context = context;
        orderItems = items;
        clickListener = listener;
        setContentView(com.obleto.prirarix.order.R.layout.yj_order_pending_receipt_dialog);
        recyclerView = findViewById(com.obleto.prirarix.order.R.id.recyclerView);
        sureButton = findViewById(com.obleto.prirarix.order.R.id.sure_btn);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initData();
    }

    public void initData(){
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerViewUtil.disableItemAnimations(recyclerView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // More than two items pins the list to 192dp so it scrolls; two or fewer let it wrap its
        // content. For example, 3 items give a fixed 192dp height. The cast requires the list's
        // parent to be a LinearLayout, and the RelativeLayout constants are the values inherited
        // from ViewGroup.LayoutParams.
        if (orderItems.size() > 2) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = PhoneUtils.dpToPx(context, 192f);
            recyclerView.setLayoutParams(params);
        } else {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            recyclerView.setLayoutParams(params);
        }

        adapter = new CommonAdapter<OrderItemBo>(context, com.obleto.prirarix.order.R.layout.yj_order_pending_dialog_item, orderItems) {
            @Override
            public void convert(ViewHolder holder, OrderItemBo orderItemBo, int position) {
                View line = holder.getView(com.obleto.prirarix.order.R.id.line_view);
                ImageView img = holder.getView(com.obleto.prirarix.order.R.id.img);
                TextView name = holder.getView(com.obleto.prirarix.order.R.id.name);
                TextView content = holder.getView(com.obleto.prirarix.order.R.id.content);

                // Loads the item image with 4f rounded corners, showing the square placeholder
                // drawable as its fallback.
                ImageLoaderUtils.setImageRound( 4f, orderItemBo.getItemImg(), img, com.obleto.prirarix.order.R.drawable.placeholde_square);
                name.setText(orderItemBo.getItemName());
                content.setText(orderItemBo.getItemModel());
                // Hides the divider under the last row only. With 3 items, position 2 hides it and
                // positions 0 and 1 show it.
                if (position == orderItems.size() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the dialog is already closing when onConfirm
                // runs.
                dismiss();
                if (clickListener != null){
                    clickListener.onConfirm();
                }
            }
        });
    }





}
