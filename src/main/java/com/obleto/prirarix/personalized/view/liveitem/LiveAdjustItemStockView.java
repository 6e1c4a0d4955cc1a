/*
 * Binds one stock-adjustment row from a spec: image, spec title, remaining and available stock,
 * the entered stock or a placeholder, and an over-limit error. Tapping the stock field opens a
 * LiveAdjustStockPw popup, which writes the new value into the same spec object. The row then
 * relays only the position to the adapter's listener.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.LiveItemSpecBo;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveAdjustItemStockView {

    public RecyclerView.ViewHolder holder;
    public Context context;
    public ImageView specImage;
    public TextView specTitle, stockRemainView, stockTotalView, errorView;
    public TextView stockInput;

    public LiveItemSpecBo spec;
    public int position;
    public LiveAdjustItemStockAdapter.OnStockChangedListener stockListener;

    public LiveAdjustStockPw stockPw;

    /**
     * The holder's item view must contain every looked-up id, and context must be an Activity
     * because the popup code casts it.
     */
    public LiveAdjustItemStockView(Context context, RecyclerView.ViewHolder holder) {
        this.holder = holder;
        this.context = context;
        initViews();
    }

    public final void initViews() {
        specImage = holder.itemView.findViewById(R.id.iv_spec_img);
        specTitle = holder.itemView.findViewById(R.id.tv_spec_title);
        stockRemainView = holder.itemView.findViewById(R.id.tv_stock_remain);
        stockTotalView = holder.itemView.findViewById(R.id.tv_stock_total);
        stockInput = holder.itemView.findViewById(R.id.et_stock);
        errorView = holder.itemView.findViewById(R.id.tv_error);

        // The click reads the spec and position fields at tap time, so it uses whatever bind last
        // stored.
        CommonTools.setClickListener(stockInput, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showStockPw(spec, position);
            }
        });
    }

    public void bind(LiveItemSpecBo live, int position) {
        this.spec = live;
        this.position = position;
        if (spec != null) {
            ImageLoaderUtils.setImageRound(4f, spec.getSkuSmallImg(), specImage, R.drawable.image_load_default1);
            // Joins both spec levels with a slash, e.g. "Red" and "XL" give "Red/XL"; an empty
            // second level gives just "Red".
            specTitle.setText(spec.getSpecLevel1Val() + (TextUtils.isEmpty(spec.getSpecLevel2Val()) ? "" : "/" + spec.getSpecLevel2Val()));
            stockRemainView.setText("剩余库存：" + spec.getSpecStock());
            stockTotalView.setText("可用库存：" + spec.getAvailableStock());
            // A negative changed stock, such as -1 from a cleared popup, shows the 请输入 placeholder
            // instead of a number.
            if (spec.getChangedStock() >= 0) {
                stockInput.setText(spec.getChangedStock() + "");
            } else {
                stockInput.setText("请输入");
            }
            // With 50 available, 60 shows the error while -1 or 50 hide it; an unparsable popup
            // entry stored as Integer.MAX_VALUE always shows it.
            if(spec.getChangedStock() > spec.getAvailableStock()) {
                // 显示错误
                errorView.setVisibility(View.VISIBLE);
            } else {
                // 隐藏错误
                errorView.setVisibility(View.GONE);
            }
        }
    }

    public void addListener(LiveAdjustItemStockAdapter.OnStockChangedListener stockListener) {
        this.stockListener = stockListener;
    }

    public final void showStockPw(final LiveItemSpecBo spec, int position) {

        // Closes an open popup before rebinding it, and creates the popup once per row wrapper.
        if (stockPw != null && stockPw.isShowing()) {
            stockPw.dismiss();
        }

        if (stockPw == null) {
            stockPw = new LiveAdjustStockPw((Activity)context);
        }
        stockPw.bind(spec, position, new LiveAdjustStockPw.OnStockChangedListener() {
            @Override
            public void onStockChanged(LiveItemSpecBo spec,int position) {
                if (stockListener != null) {
                    stockListener.onStockChanged(position);
                }
            }
        });

        stockPw.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER,0, 0);
    }

}
