/*
 * Renders each progress step as a timeline row: a point, a connecting line, the status name,
 * description and formatted time, plus an optional nested list of user replies. Row position
 * decides the styling: row 0 is drawn in red and the last row loses its connecting line. So the
 * order of the list passed in sets which step is highlighted. Replies are shown through a new
 * ServiceUserReplyAdapter built on each bind.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class ServiceStatusDetailAdapter extends CommonBaseQuickAdapter<ServiceGoodsBo.ProgressBo, BaseViewHolder> {
    /**
     * The same list given to the base adapter; its size is read to find the last row.
     */
    public List<ServiceGoodsBo.ProgressBo> progressList;

    public ServiceStatusDetailAdapter(List<ServiceGoodsBo.ProgressBo> progressList) {
        super(R.layout.yj_order_service_status_detail_item,progressList);
        this.progressList = progressList;
    }

    @Override
    public void convertItem(final BaseViewHolder baseViewHolder, final ServiceGoodsBo.ProgressBo progress) {
        final ImageView timePointIv = baseViewHolder.getView(R.id.iv_time_point);
        View lineView = baseViewHolder.getView(R.id.line);
        final TextView statusTv = baseViewHolder.getView(R.id.tv_status);
        TextView statusDescTv = baseViewHolder.getView(R.id.tv_status_desc);
        TextView statusTimeTv = baseViewHolder.getView(R.id.tv_status_time);
        RecyclerView replyRv = baseViewHolder.getView(R.id.rv_reply);

        if(progress !=  null){
            // Both the point and the text colors branch on position 0. With a single step, that
            // row is both first and last, so it is red and has no line.
            if(baseViewHolder.getAdapterPosition() == 0){
                timePointIv.setImageResource(R.drawable.icon_red_point);
            } else {
                timePointIv.setImageResource(R.drawable.icon_grey_point);
            }
            // Checking against the list size makes the line join each point to the next and stop
            // at the final step.
            if(baseViewHolder.getAdapterPosition() == progressList.size()-1){
                UIUtil.setViewVisibility(lineView, UIUtil.ViewState.GONE);
            }else {
                UIUtil.setViewVisibility(lineView, UIUtil.ViewState.VISIBLE);
            }

            if(baseViewHolder.getAdapterPosition() == 0){
                statusTv.setTextColor(Cxt.getColor(R.color.c_EE2532));
                statusDescTv.setTextColor(Cxt.getColor(R.color.c_EE2532));
                statusTimeTv.setTextColor(Cxt.getColor(R.color.c_EE2532));
            } else {
                statusTv.setTextColor(Cxt.getColor(R.color.bg_333333));
                statusDescTv.setTextColor(Cxt.getColor(R.color.bg_666666));
                statusTimeTv.setTextColor(Cxt.getColor(R.color.bg_666666));
            }
            statusTv.setText(progress.getStatusName());
            statusDescTv.setText(progress.getStatusDesc());
            // The time goes through DateUtils.formatDateDotMinute, the same formatter used for
            // reply times.
            statusTimeTv.setText(DateUtils.formatDateDotMinute(progress.getStatusTime()));
            // The reply list is set up only when the step has replies. Otherwise replyRv is
            // hidden.
            if(!CollectionUtils.isEmpty(progress.getProgressDetailVoList())){
                UIUtil.setViewVisibility(replyRv, UIUtil.ViewState.VISIBLE);
                setupReplyList(replyRv, progress.getProgressDetailVoList());
            } else {
                UIUtil.setViewVisibility(replyRv, UIUtil.ViewState.GONE);
            }
        }
    }

    /**
     * Builds a fresh reply list on each call. The animator cast assumes RecyclerView's default
     * SimpleItemAnimator, and disabling change animations avoids a cross-fade on rebinding.
     */
    public final void setupReplyList(RecyclerView replyRv, List<ServiceGoodsBo.ReplyBo> replyList){
        //用户回复List
        replyRv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseQuickAdapter<ServiceGoodsBo.ReplyBo, BaseViewHolder> serviceStatusAdapter = new ServiceUserReplyAdapter(replyList);
        serviceStatusAdapter.bindToRecyclerView(replyRv);
        if (replyRv.getItemAnimator() != null) {
            ((SimpleItemAnimator) replyRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        replyRv.setAdapter(serviceStatusAdapter);
    }
}
