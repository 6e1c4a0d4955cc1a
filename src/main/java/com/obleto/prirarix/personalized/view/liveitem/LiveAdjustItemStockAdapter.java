/*
 * Recycler adapter listing item specs for stock adjustment. Each bind wraps the row in a new
 * LiveAdjustItemStockView, which shows the spec and opens an input popup. The adapter passes it
 * the listener whose onStockChanged reports the edited row's position.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.LiveItemSpecBo;

import java.util.List;

public class LiveAdjustItemStockAdapter extends CommonBaseQuickAdapter<LiveItemSpecBo, LiveAdjustItemStockAdapter.ViewHolder> {

    public Context context;
    public List<LiveItemSpecBo> stockList;
    public OnStockChangedListener stockListener;

    public LiveAdjustItemStockAdapter(Context context, List<LiveItemSpecBo> stockList) {
        super(R.layout.yj_item_layout_adjust_item_live_stock_item, stockList);
        this.context = context;
        this.stockList = stockList;
    }

    @Override
    public void convertItem(ViewHolder helper, LiveItemSpecBo item) {

        LiveAdjustItemStockView specView = new LiveAdjustItemStockView(context,helper);

        // Subtracts header rows to index stockList, the same list given to the superclass; with
        // one header, adapter position 3 reads index 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        specView.bind( stockList.get(position), position);
        specView.addListener(stockListener);
    }

    public class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view){
            super(view);
        }
    }

    /**
     * Only rows bound after this call get the listener.
     */
    public void setOnClickListener(OnStockChangedListener stockListener) {
        this.stockListener = stockListener;
    }

    public interface OnStockChangedListener {
        void onStockChanged(int position);
    }

}
