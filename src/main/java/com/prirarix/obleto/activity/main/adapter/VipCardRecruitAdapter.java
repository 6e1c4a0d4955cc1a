/*
 * Binds recruitment-list rows: each row shows its title as HTML and, depending on the item type,
 * wires a row click that opens a topic or web page and records a tracking event. The click target
 * is read from item.extra, whose expected class depends on the type. Types 1 and 2 use
 * ExperienceCountDownBo.DataBean and type 3 uses ShopSummaryBo. A row whose extra has a different
 * class, or whose type is outside 1 to 3, gets no new listener from this bind.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.RecruitListBo;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.ExperienceCountDownBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

public class VipCardRecruitAdapter extends CommonBaseQuickAdapter<RecruitListBo,BaseViewHolder> {

   protected VipCardRecruitAdapter(){
        super(null);
    }
    @Override
    public void convertItem(BaseViewHolder holder, RecruitListBo item) {
        TextView tvExperienceInfo = holder.getView(R.id.tv_experience_info);
        // An empty title clears the text, so a recycled holder does not keep the previous row's
        // title.
        if(!TextUtils.isEmpty(item.title)) {
            tvExperienceInfo.setText(Html.fromHtml(item.title));
        }else {
            tvExperienceInfo.setText("");
        }
        switch (item.type){
            case 1:
                if(item.extra instanceof ExperienceCountDownBo.DataBean) {
                    ExperienceCountDownBo.DataBean experienceInfo = (ExperienceCountDownBo.DataBean) item.extra;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 1 opens the topic by subject id when the view flag is 1, or
                            // when the sub-document text is non-blank (whitespace-only counts as
                            // blank). Otherwise it falls back to the page URL.
                            if(experienceInfo.experienceShopView == 1){
                                ACTLaunch.getInstance().openSpecialTopicById(""+experienceInfo.experienceShopButtonSubjectId);
                            }else if(!StringUtils.isNullOrEmpty(experienceInfo.experienceShopSubDoc)&&!StringUtils.isNullOrEmpty(experienceInfo.experienceShopSubDoc.trim())){
                                ACTLaunch.getInstance().openSpecialTopicById(""+experienceInfo.experienceShopButtonSubjectId);
                            }else {
                                // Appending the current time in milliseconds as ytime gives each
                                // open a distinct URL.
                                ACTLaunch.getInstance().openWebUrl(experienceInfo.experienceShopPageUrl+"?ytime="+System.currentTimeMillis());
                            }
                            YJReportTrack.trackOperation("btn_季卡活动入口");
                        }
                    });
                }
                break;
            case 2:
                if(item.extra instanceof ExperienceCountDownBo.DataBean) {
                    ExperienceCountDownBo.DataBean experienceInfo = (ExperienceCountDownBo.DataBean) item.extra;
                    // The URL is read once at bind time, so a click uses the value held when the
                    // row was bound.
                    String pageUrl =  experienceInfo.experienceShopPageUrl;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ACTLaunch.getInstance().openWebUrl(pageUrl+"?ytime="+System.currentTimeMillis());
                            YJReportTrack.trackOperation("btn_季卡活动入口");
                        }
                    });
                }
                break;
            case 3:
                if(item.extra instanceof ShopSummaryBo) {
                    ShopSummaryBo shopSummary = (ShopSummaryBo) item.extra;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // jumpType 0 treats jumpPath as a URL and 1 as a topic id; any other
                            // value opens nothing, but the click is still tracked.
                            if(shopSummary.jumpType == 0)
                            {
                                ACTLaunch.getInstance().openWebUrl(shopSummary.jumpPath);
                            }
                            else if(shopSummary.jumpType == 1)
                            {
                                ACTLaunch.getInstance().openSpecialTopicById(shopSummary.jumpPath);
                            }
                            YJReportTrack.trackOperation("btn_季卡活动入口");
                        }
                    });
                }
                break;
        }
    }
}
