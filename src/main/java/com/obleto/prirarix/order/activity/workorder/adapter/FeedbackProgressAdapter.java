/*
 * Binds one step of a feedback progress timeline: a dot and connecting lines styled by the row's
 * place in the list, the operation text, the handling time and a four-column picture grid. The
 * first row is highlighted and the last row has no line below it. The picture grid keeps its
 * PicAdapter across recycled rows and only swaps the picture list on later binds.
 */
package com.obleto.prirarix.order.activity.workorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.FeedbackProgressBo;

public class FeedbackProgressAdapter extends BaseQuickAdapter<FeedbackProgressBo.FeedbackProgressData, BaseViewHolder> {
    public final int spacing;

    public FeedbackProgressAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.mContext = context;
        this.spacing = PhoneUtils.dpToPx(this.mContext, 12.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackProgressBo.FeedbackProgressData item) {
        int position = helper.getAdapterPosition();
        // With three steps, position 0 gets the highlighted dot and no top line, while positions 1
        // and 2 get the gray dot with a top line.
        if (position == 0) {
            helper.setImageResource(R.id.dot_iv, R.drawable.yj_order_ic_progress_highlight);
            helper.setGone(R.id.top_line, false);
        } else {
            helper.setImageResource(R.id.dot_iv, R.drawable.yj_order_ic_progress_gray);
            helper.setGone(R.id.top_line, true);
        }

        // With three steps, getItemCount() is 3, so the bottom line shows for positions 0 and 1
        // and is hidden for 2.
        helper.setGone(R.id.bottom_line, position != this.getItemCount() - 1);
        helper.setText(R.id.desc_tv, item.getWoOperateExplain());
        helper.setText(R.id.create_time_tv, item.getHandlerTime());
        final GridView grid = (GridView)helper.getView(R.id.pics_gv);
        if (!CollectionUtils.isEmpty(item.getPicList())) {
            grid.setVisibility(View.VISIBLE);
            // Created once per grid view; later binds of a recycled row call updatePics instead.
            if (grid.getAdapter() == null) {
                grid.setNumColumns(4);
                grid.setHorizontalSpacing(this.spacing);
                grid.setVerticalSpacing(this.spacing);
                grid.setAdapter(new PicAdapter(this.mContext, item.getPicList()));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        PicAdapter adapter = (PicAdapter)parent.getAdapter();
                        adapter.openPicture(pos);
                    }
                });
            } else {
                ((PicAdapter)grid.getAdapter()).updatePics(item.getPicList());
            }
        } else {
            grid.setVisibility(View.GONE);
        }

    }
}
