package com.obleto.found.adapter;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.view.SelectionHeartVideoItemView;
import com.obleto.foundlib.bo.SelectionHeartViewBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

public class LongTextMoreBlackAdapter extends LongTextMoreAdapter implements SelectionHeartVideoItemView.OnPraiseListener {

    public LongTextMoreBlackAdapter(Context applicationContext, List<UserTextBo> dataList) {
        super(applicationContext, dataList);
    }

    @Override
    public void convert(BaseViewHolder helper, UserTextBo item) {
        try {
            // The layout root must be a SelectionHeartVideoItemView. Any failure in binding,
            // including a failed cast, is caught and only logged, so one bad item does not break
            // the list.
            SelectionHeartVideoItemView selectionHeartVideoItemView = (SelectionHeartVideoItemView) helper.itemView;
            selectionHeartVideoItemView.setOnPraiseListener(this);
            selectionHeartVideoItemView.setVersion(version);
            selectionHeartVideoItemView.setQueryChannel(queryChannel);
            selectionHeartVideoItemView.setLabelId(labelId);
            selectionHeartVideoItemView.setFromPage(fromPage);
            selectionHeartVideoItemView.bindUserText(helper.getAdapterPosition(), item, 0);
            // Video exposure is reported only when showType is 4. It is reported on every full
            // bind, so a rebind reports again.
            if(showType == 4) {
                YJReportTrack.trackRecExposure("10290", "20407", "视频曝光", item.getRecId() + "", helper.getAdapterPosition() + "", item.getRecId() + "", "", "", "", "");
            }
        } catch (Exception e) {
            YjLog.appInfoLog("LongTextMoreBlackAdapter", "捕获异常 " + e.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_long_text_more_video_white_item_layout;
    }

    @Override
    public void onPraised(SelectionHeartViewBo selectionHeartViewBo) {
        super.onPraised(selectionHeartViewBo);
        // Only 0 counts as cancelling a like; any other value is reported as a like.
        if(selectionHeartViewBo.getIsPraise() == 0) {
            YJReportTrack.trackChannelContent("10290", "20411", "点赞", selectionHeartViewBo.getRecId(), selectionHeartViewBo.getPosition(), "取消点赞");
        } else {
            YJReportTrack.trackChannelContent("10290", "20411", "点赞", selectionHeartViewBo.getRecId(), selectionHeartViewBo.getPosition(), "点赞");
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload, do a full bind. Only the first payload is read, and anything that is
        // not a Bundle is ignored.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        if (payloads.get(0) instanceof Bundle == false) {
            return;
        }
        Bundle bundle = (Bundle) payloads.get(0);
        int praise = bundle.getInt("praise");
        // A missing key reads as 0. A count of 0 or less clears the text and hides the view.
        holder.setText(R.id.tv_praise, praise <= 0 ? "" : StringUtils.formatCountNonNegative(praise));
        holder.setVisible(R.id.tv_praise, praise > 0);
    }

}
