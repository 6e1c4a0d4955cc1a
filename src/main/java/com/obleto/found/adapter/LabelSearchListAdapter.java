/*
 * Topic version of the hot search list. It uses the same rank numbering and colours and shows the
 * topic name with a "#" prefix, the score, and a join count formatted by a string resource. A tap
 * opens a label detail screen chosen by topic type 0, 1 or 2. Any other type ignores the tap.
 */
package com.obleto.found.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.HotTopicBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class LabelSearchListAdapter extends CommonBaseQuickAdapter<HotTopicBo, BaseViewHolder> {
    public LabelSearchListAdapter(@Nullable List<HotTopicBo> data) {
        super(R.layout.yj_market_label_search_item, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, final HotTopicBo bo) {
        // Adapter position 0 becomes rank 1 and shows as "1.".
        int rank = helper.getAdapterPosition() + 1;
        TextView tvRank = (TextView) helper.getView(R.id.tv_rank);
        tvRank.setText(rank + ".");

        // Each rank gets an explicit colour, so recycled rows are recoloured correctly.
        if (rank == 1) {
            tvRank.setTextColor(Cxt.getColor(R.color.text_FFCF43));
        } else if (rank == 2) {
            tvRank.setTextColor(Cxt.getColor(R.color.text_D0D0D0));
        } else if (rank == 3) {
            tvRank.setTextColor(Cxt.getColor(R.color.text_FF8F66));
        } else {
            tvRank.setTextColor(Cxt.getColor(R.color.text_8F8996));
        }

        // The "#" is added only for a non-empty name, so "Travel" shows as "#Travel" and an empty
        // name is hidden.
        if (StringUtils.isNullOrEmpty(bo.getHotTopicName())) {
            helper.setVisible(R.id.tv_name, false);
        } else {
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_name, "#" + bo.getHotTopicName());
        }

        helper.setText(R.id.tv_hot_num, bo.getHotTopicScore() + "");

        // Inserts the join-user count into the format from the string resource.
        helper.setText(R.id.tv_join, String.format(Cxt.getStr(R.string.yj_market_join_num),bo.getHotTopicJoinUser()));
        CommonTools.setClickListenerWithId(helper.getConvertView(), 3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Type 0 opens ACT_LabelDetail with the "label_list_fragment" origin. Type 1 opens
                // it with a from-page of 1 and "ACT_FoundActive". Type 2 opens
                // ACT_LabelDetailBlack.
                if (bo.getHotTopicType() == 0) {
                    ACT_LabelDetail.start(mContext, bo.getHotTopicId(), bo.getHotTopicName(),"label_list_fragment");
                } else if (bo.getHotTopicType() == 1) {
                    ACT_LabelDetail.startWithFromPage(mContext, bo.getHotTopicId(), bo.getHotTopicName(),1,"ACT_FoundActive");
                } else if (bo.getHotTopicType() == 2) {
                    ACT_LabelDetailBlack.launchFromPage(mContext, bo.getHotTopicId(), bo.getHotTopicName(),1);
                }
            }
        });
    }
}
