/*
 * Binds each activity item to a row that shows the formatted creation date, a banner image and the
 * content text. Tapping the row opens a destination chosen by the item's type and reports the
 * click with its one-based position.
 */
package com.obleto.found.ui.foundmessage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.foundlib.bo.AmListListbo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundActiveAdapter extends CommonAdapter<AmListListbo> {
    public FoundActiveAdapter(Context context, List<AmListListbo> list) {
        super(context, R.layout.yj_market_found_active_item, list);
    }

    @Override
    public void convert(ViewHolder holder, final AmListListbo item, final int position) {
        holder.setText(R.id.tv_date, DateUtils.formatTime(item.getCreateTime()));
        // The banner is loaded at an exact pixel size converted from 345 by 120 dp. The rectangle
        // placeholder shows until the image arrives.
        ImageLoaderUtils.setImageExactlySize(item.getImg(), (ImageView) holder.getView(R.id.iv_banner),
                CommonTools.dpToPx(345), CommonTools.dpToPx(120), R.drawable.placeholde_rectangle);
        String content = item.getContent();
        // Null or empty content is written as an empty string, so a reused row never keeps the
        // previous item's text.
        if (EmptyUtils.isEmpty(content)) {
            holder.setText(R.id.tv_content, "");
        } else {
            holder.setText(R.id.tv_content, content);
        }
        CommonTools.setClickListener(holder.getConvertView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Type 0 opens a label detail page, type 1 opens a special topic by id, and type 2
                // opens the item's URL. Any other type neither navigates nor sends a tracking
                // event.
                int advType = item.getType();
                if (0 == advType) {
                    // A label type of 0 uses start. Any other label type uses startWithFromPage
                    // with the extra argument 1. Both branches report the same tracking event.
                    if (item.getLabelType() == 0) {
                        ACT_LabelDetail.start(mContext, item.getTypeId(),"","ACT_FoundActive");
                        // The position is the adapter's zero-based index, so the first row is
                        // reported as "1". The target id is prefixed with "TOP_", for example
                        // "TOP_37" for type id 37.
                        YJReportTrack.trackClickListItem("10205","","",item.getTitle(),(position + 1) + "","TOP_" + item.getTypeId(),"24",null);
                    } else {
                        ACT_LabelDetail.startWithFromPage(mContext, item.getTypeId(),"",1,"ACT_FoundActive");
                        YJReportTrack.trackClickListItem("10205","","",item.getTitle(),(position + 1) + "", "TOP_" + item.getTypeId(),"24",null);
                    }

                } else if (1 == advType) {//专场
                    // The type id is turned into a string by concatenating it with an empty
                    // string. The tracking id then uses the "SUB_" prefix.
                    ACTLaunch.getInstance().openSpecialTopicById(item.getTypeId() + "");
                    YJReportTrack.trackClickListItem("10205","","",item.getTitle(),(position + 1) + "","SUB_" + item.getTypeId(),"2",null);
                } else if (2 == advType) {
                    ACTLaunch.getInstance().openWebUrl(item.getUrl());
                    YJReportTrack.trackClickListItem("10205","","",item.getTitle(),(position + 1) + "","WEB_" + item.getUrl(),"23",null);
                }
            }
        });
    }
}
