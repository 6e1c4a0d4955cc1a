/*
 * Shows a live room's announcements as a numbered list with a delete icon on each row. convertItem
 * numbers rows from 1, indents the notice text by 25dp on every line, and registers the delete
 * icon so its taps reach the adapter's child-click listener.
 */
package com.obleto.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.LiveNoticeBo;

import java.util.List;

public class LiveNoticeAdapter extends CommonBaseQuickAdapter<LiveNoticeBo, BaseViewHolder> {

    public LiveNoticeAdapter(@Nullable List<LiveNoticeBo> data) {
        super(R.layout.layout_item_live_announce, data);
    }

    @Override
    public void convertItem(BaseViewHolder helper, LiveNoticeBo item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvContent = helper.getView(R.id.tv_announce_content);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        //序号
        tvNum.setText((helper.getAdapterPosition() + 1) + "");
        //内容
        tvContent.setText(new SpanUtils().append(item.getNotice())
                .setLeadingMargin(DpUtil.dp2px(25.0F), 0)
                .create());

        // This adapter removes nothing itself; whoever handles the child click must delete the
        // item, and the numbers of later rows change once they are bound again.
        helper.addOnClickListener(R.id.iv_delete);
    }
}
