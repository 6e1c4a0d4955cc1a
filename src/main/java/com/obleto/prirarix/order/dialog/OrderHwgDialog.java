/*
 * Builds a dialog listing order items that can be paid together: a title with the order count in
 * red, a horizontal strip of item images and two buttons. The nested Build collects items, count
 * and callback, and create() assembles the dialog from them. Items and count are read when
 * create() runs, so set them first. The callback is read only when the right button is tapped.
 * Both buttons cancel the dialog, and only the right one then invokes the callback.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.OrderItemBo;

import java.util.List;

/**
 * 说明：可以一起付款的订单商品弹窗
 */
public class OrderHwgDialog extends BaseDialog {

    public OrderHwgDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Every field is public, and setItems, setCount and setCallback return the builder so calls
     * can be chained before create().
     */
    public static class Build {
        public Context context;
        public GenericViewHolder viewHolder;
        public List<OrderItemBo> items;
        public ItemCallBack callback;
        public int count;
        public CommonAdapter<OrderItemBo> adapter;

        public Build(Context context) {
            this.context = context;
        }


        public OrderHwgDialog create() {
            final OrderHwgDialog dialog = new OrderHwgDialog(context, R.style.dialog);
            // A new view holder is inflated on each create() call, replacing the builder's
            // previous one.
            viewHolder = new GenericViewHolder(context, R.layout.yj_order_order_hwg_dialog);
            dialog.addContentView(viewHolder.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping outside does not close the dialog, so it ends only through its buttons or
            // other cancel paths.
            dialog.setCanceledOnTouchOutside(false);

            // count is inserted as a red HTML font span. With count 3 the title reads
            // "以下3个订单中的商品可以一起付款" with the 3 in red. It stays 0 if setCount was never called.
            String title = "以下<font color='#F10D3B'>" + count + "</font>个订单中的商品可以一起付款";
            viewHolder.findTextView(R.id.dlg_title).setText(Html.fromHtml(title));
            RecyclerView recyclerView = (RecyclerView) viewHolder.findRawView(R.id.dlg_recycleview);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The 10dp spacing is converted once and shared by every row's binding.
            final int margin = PhoneUtils.dpToPx(context, 10f);

            adapter = new CommonAdapter<OrderItemBo>(context, R.layout.yj_order_order_hwg_item, items) {
                @Override
                public void convert(ViewHolder viewHolder, OrderItemBo itemBo, int position) {
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.dlg_img);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // The width and height declared in the item layout are read before the margins
                    // change and are passed as the exact image load size.
                    int w = params.width;
                    int h = params.height;
                    // The first image gets a 23dp leading margin and every image a 10dp trailing
                    // gap. Both branches set all margins, so a recycled view that was first does
                    // not keep the 23dp offset.
                    if (position == 0) {
                        params.setMargins(PhoneUtils.dpToPx(mContext, 23), 0, margin, 0);
                    } else {
                        params.setMargins(0, 0, margin, 0);
                    }

                    imageView.setLayoutParams(params);
                    ImageLoaderUtils.setImageExactlySize(itemBo.getItemImg(), imageView, w, h, R.drawable.placeholde_square);
                }
            };
            viewHolder.findTextView(R.id.dlg_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            viewHolder.findTextView(R.id.dlg_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is cancelled before the callback runs, and a missing callback
                    // just closes it.
                    dialog.cancel();
                    if (null != callback) {
                        callback.onConfirm();
                    }
                }
            });
            recyclerView.setAdapter(adapter);

            return dialog;
        }

        public Build setCallback(ItemCallBack callback) {
            this.callback = callback;
            return this;
        }

        public Build setItems(List<OrderItemBo> items) {
            this.items = items;
            return this;
        }

        public Build setCount(int count) {
            this.count = count;
            return this;
        }

    }

    /**
     * Implemented by the caller to act when the user confirms paying the orders together.
     */
    public interface ItemCallBack {
        void onConfirm();
    }
}
