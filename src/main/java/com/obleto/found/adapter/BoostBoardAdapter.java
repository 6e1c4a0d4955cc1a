package com.obleto.found.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BoostBoardBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

import java.util.List;

/**
 * The live room's boost board (top 10): each row the fan's rank, head, nickname and boost value.
 */
public class BoostBoardAdapter extends CommonBaseQuickAdapter<BoostBoardBo.BoardInfoBo, BaseViewHolder> {

    public BoostBoardAdapter(List<BoostBoardBo.BoardInfoBo> data) {
        super(R.layout.yj_found_item_boost_board, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, BoostBoardBo.BoardInfoBo item) {
        helper.setText(R.id.tv_board_rank, String.valueOf(item.getRank()));
        BoostBoardBo.UserInfoBo user = item.getUserInfoBo();
        if (user != null) {
            helper.setText(R.id.tv_board_nickname, user.getNickName());
            ImageLoaderUtils.setImageCircle(user.getHeadUrl(), (ImageView) helper.getView(R.id.iv_board_head), R.drawable.icon_new2018cirle);
        } else {
            helper.setText(R.id.tv_board_nickname, "");
            helper.setImageResource(R.id.iv_board_head, R.drawable.icon_new2018cirle);
        }
        BoostBoardBo.HotValue value = item.getLiveBoardValue();
        helper.setText(R.id.tv_board_value, value == null ? "0" : String.valueOf(value.getValue()));
    }
}
