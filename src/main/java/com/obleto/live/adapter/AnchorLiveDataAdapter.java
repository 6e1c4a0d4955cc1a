/*
 * List adapter that shows one live statistic per row: a numeric value in a bold typeface above its
 * description. Values under 10000 are formatted directly with a pattern. Larger ones are shortened
 * by formatCountWanYi and passed to buildNumberSpan, which draws the number larger than its unit
 * suffix.
 */
package com.obleto.live.adapter;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveDataBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;

import java.util.List;

public class AnchorLiveDataAdapter  extends CommonBaseQuickAdapter<LiveDataBo, BaseViewHolder> {

    public AnchorLiveDataAdapter(List<LiveDataBo> liveData) {
        super(R.layout.yj_found_layout_author_live_data_item, liveData);
    }

    @Override
    public void convertItem(BaseViewHolder helper, LiveDataBo item) {
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        tvNum.setTypeface(TypefaceUtils.getDinBoldTypeface());
        if(item.getValue() < 10000){
            tvNum.setText(CommonTools.formatWithPattern(item.getValue(),"#.#"));
        }
        else{
            // The cast drops any fraction before shortening, e.g. 12345.9 becomes 12345.
            tvNum.setText(buildNumberSpan(StringUtils.formatCountWanYi((long) item.getValue())));
        }
        tvDesc.setText(item.getDesc());
    }

    public final SpannableStringBuilder buildNumberSpan(String  origin){
        SpannableStringBuilder ssb;
        // The 万 unit is tested first, so a string holding both units is split at 万. E.g. "1.5万"
        // gives "1.5" at size 20 and "万" at size 12. Text with neither unit is returned without
        // styling.
        if(origin.contains("万")){
            int index = origin.indexOf("万");
            ssb = new SpanUtils().append(origin.substring(0,index)).setFontSize(20,true).append("万").setFontSize(12,true).create();
        }
        else if(origin.contains("亿")){
            int index = origin.indexOf("亿");
            ssb = new SpanUtils().append(origin.substring(0,index)).setFontSize(20,true).append("亿").setFontSize(12,true).create();
        }
        else{
            ssb = new SpannableStringBuilder().append(origin);
        }
        return ssb;
    }
}
