/*
 * Shows a vertical list of time slots, one layout per slot, with the slot time and its status
 * text. The row that sits at selectedPosition is drawn in dark text, and its status text is
 * coloured by matching it against known localized status strings. All other rows are grey. A tap
 * on either text reports the row's current adapter position to an optional SwitchClickListener.
 * The caller is expected to update the selection and refresh the list.
 */
package com.obleto.prirarix.market.activity.headlines.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.VerticalDateListResponse;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class VerticalDateAdapter
        extends CommonBaseQuickAdapter<VerticalDateListResponse.VerticalDateResponse.VerticalDateBo, BaseViewHolder> {

    /**
     * These fields are overwritten on every bind, so they only hold the views of the row bound
     * most recently, not those of the selected row.
     */
    public TextView timeView;
    public TextView contentView;
    /**
     * Defaults to 0, so the first row is highlighted until the caller chooses another.
     */
    public int selectedPosition;
    public SwitchClickListener switchClickListener;

    public VerticalDateAdapter(@Nullable List<VerticalDateListResponse.VerticalDateResponse.VerticalDateBo> data) {
        super(R.layout.yj_market_float_time_view, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, VerticalDateListResponse.VerticalDateResponse.VerticalDateBo item) {
        timeView = helper.getView(R.id.tvFloatTime);
        timeView.setText(item.timeStr);
        contentView = helper.getView(R.id.tvFloatContent);
        String currentText = item.headlineStatusStr;
        // Compares references, so only the exact object stored at selectedPosition is highlighted.
        // An equal but separate object is not highlighted.
        if (mData.get(selectedPosition) == item) {
            if (!StringUtils.isNullOrEmpty(currentText)) {
                // The status text is compared with localized resource strings. Each known status
                // gets its own colour, and unknown or empty text falls back to the normal dark
                // colour.
                if (Cxt.getStr(R.string.is_hot_push).equals(currentText)) {
                    contentView.setTextColor(Cxt.getColor(R.color.c_ee2523));
                } else if (Cxt.getStr(R.string.is_hot_seller).equals(currentText)) {
                    contentView.setTextColor(Cxt.getColor(R.color.c_FA7D00));
                } else if (Cxt.getStr(R.string.is_finishedh).equals(currentText)) {
                    contentView.setTextColor(Cxt.getColor(R.color.color_aaaaaa));
                } else {
                    contentView.setTextColor(Cxt.getColor(R.color.c_262626));
                }
            } else {
                contentView.setTextColor(Cxt.getColor(R.color.c_262626));
            }
            timeView.setTextColor(Cxt.getColor(R.color.c_262626));
        } else {
            // Rows that are not selected get grey time and status text, whatever their status.
            contentView.setTextColor(Cxt.getColor(R.color.color_808080));
            timeView.setTextColor(Cxt.getColor(R.color.color_808080));
        }
        contentView.setText(currentText);
        CommonTools.setClickListener(timeView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (VerticalDateAdapter.this.switchClickListener != null) {
                    // The position is read when the tap happens, so it stays correct if rows were
                    // inserted or moved after this bind.
                    VerticalDateAdapter.this.switchClickListener.onSwitchClick(helper.getAdapterPosition());
                }
            }
        });
        CommonTools.setClickListener(contentView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (VerticalDateAdapter.this.switchClickListener != null) {
                    VerticalDateAdapter.this.switchClickListener.onSwitchClick(helper.getAdapterPosition());
                }
            }
        });
    }

    public void setSwitchClickListener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    /**
     * Only stores the index. The caller must refresh the list for the highlight to move.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public interface SwitchClickListener {
        void onSwitchClick(int position);
    }

}
