/*
 * Shows hot search keywords as a numbered list. The rank is the adapter position plus one, the
 * first three ranks each get their own colour, and the rest share one colour. Tapping a row opens
 * search with that row's keyword.
 */
package com.obleto.found.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.foundsearch.ACT_SearchTrunk;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.HotKeyBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class HotSearchListAdapter extends CommonBaseQuickAdapter<HotKeyBo, BaseViewHolder> {
    public HotSearchListAdapter(@Nullable List<HotKeyBo> data) {
        super(R.layout.yj_market_hot_search_item, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, final HotKeyBo bo) {
        // Adapter position 0 becomes "1.". The adapter position includes any header offset.
        int rank = helper.getAdapterPosition() + 1;
        TextView tvRank = (TextView) helper.getView(R.id.tv_rank);
        tvRank.setText(rank + ".");

        // Every branch sets a colour, so a recycled row cannot keep a top-three colour.
        if (rank == 1) {
            tvRank.setTextColor(Cxt.getColor(R.color.text_FFCF43));
        } else if (rank == 2) {
            tvRank.setTextColor(Cxt.getColor(R.color.text_D0D0D0));
        } else if (rank == 3) {
            tvRank.setTextColor(Cxt.getColor(R.color.text_FF8F66));
        } else {
            tvRank.setTextColor(Cxt.getColor(R.color.text_8F8996));
        }

        // An empty or null keyword hides the name view. Visibility is reset on each bind.
        if (StringUtils.isNullOrEmpty(bo.getHotKey())) {
            helper.setVisible(R.id.tv_name, false);
        } else {
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_name, bo.getHotKey());
        }

        // The score is shown unformatted.
        helper.setText(R.id.tv_hot_num, bo.getHotKeyScore() + "");
        CommonTools.setClickListenerWithId(helper.getConvertView(), 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyword is read from bo when the tap happens.
                ACT_SearchTrunk.launchWithKeyword(mContext, -1, bo.getHotKey());
            }
        });
    }
}
