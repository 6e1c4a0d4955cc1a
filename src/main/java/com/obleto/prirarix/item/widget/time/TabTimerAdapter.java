/*
 * Supplies the tab views for a row of time slots, one per ActivityTimesInfo, to a tab or scroll
 * container through getCount and getView. Each item layout holds two copies of the time and alias
 * text, and each copy can get its own animated label overlay built from the entry's reverse title,
 * one red and bold, the other grey. The constructor loads a bold font from the assets, and getView
 * applies it only when it has loaded. setBos replaces the list, and later getCount and getView
 * calls read the new one.
 */
package com.obleto.prirarix.item.widget.time;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.LabelAnimTools;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.view.ScrollAdapter;
import com.obleto.xaop.annotation.CatchException;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TabTimerAdapter implements TabsAdapter, ScrollAdapter {
    private List<ActivityTimesInfo> bos;
    private View itemView;
    private LayoutInflater inflater;
    private Activity mContext;
    private Typeface mTypeface;
    private int from;

    public TabTimerAdapter(Activity context, List<ActivityTimesInfo> bos,int from) {
        this.mContext = context;
        this.bos = bos;
        this.from = from;
        initTypeFace();
    }

    /**
     * Returns null for null or empty content so callers skip adding a label. isDownUse picks red
     * bold text over grey normal text, and the centered layout params place the label in the
     * middle of the FrameLayout it joins.
     */
    private TextView getLabelText(boolean isDownUse,String content) {
        if(StringUtils.isNullOrEmpty(content)){
            return null;
        }
        TextView dayText = new TextView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dayText.setLayoutParams(params);
        dayText.setText(content);
        dayText.setTextColor(Cxt.getColor(isDownUse?R.color.text_EB1313: R.color.text_333333));
        dayText.setIncludeFontPadding(false);
        dayText.setGravity(Gravity.CENTER);
        dayText.setTextSize(16);
        dayText.getPaint().setFakeBoldText(isDownUse);
        dayText.setTypeface(mTypeface);
        return dayText;
    }

    /**
     * True when str holds at least one character in the range U+4E00 to U+9FA5; "10:00" gives
     * false, so it keeps the larger size.
     */
    private boolean hasChinese(String str){
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @CatchException
    private void initTypeFace(){
        // Leaves an already loaded font in place instead of reading the asset again.
        if(mTypeface == null){
            mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINProBold.otf");
        }
    }

    /**
     * Text with Chinese characters gets 16dp and other text 18dp, so "10:00" shows at 18dp. It
     * reads the current text, so it must run after setText.
     */
    private void setTimeViewSize(TextView time1,TextView time2){
        if(time1 != null){
            if(hasChinese(time1.getText().toString())){
                time1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }else{
                time1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        }

        if(time2 != null){
            if(hasChinese(time2.getText().toString())){
                time2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }else{
                time2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
        }

    }

    @Override
    public int getCount() {
        return bos.size();
    }

    @Override
    public View getView(int position) {
        // Each call inflates a fresh view with no reuse; position is stored as the tag so handlers
        // can map a view back to its entry.
        ActivityTimesInfo bo = bos.get(position);
        itemView = LayoutInflater.from(mContext).inflate(R.layout.yj_item_item_timetable,null);

        TextView time1 = itemView.findViewById(R.id.item_timetable_time);
        TextView lableText11 =getLabelText(false,bo.getReverseTitle());
        TextView lableText12 =getLabelText(true,bo.getReverseTitle());
        FrameLayout timeFl = itemView.findViewById(R.id.time_fl);
        FrameLayout timeFl2 = itemView.findViewById(R.id.time_fl2);
        // Labels go in at index 0, so they are drawn beneath the frame's other children.
        if(lableText11!= null&&timeFl != null){
            timeFl.addView(lableText11,0);
        }
        if(lableText12!= null&&timeFl2 != null){
            timeFl2.addView(lableText12,0);
        }

        if(mTypeface != null){
            time1.setTypeface(mTypeface);
        }

        TextView content = itemView.findViewById(R.id.item_timetable_content);
        LinearLayout llImgLayout = itemView.findViewById(R.id.ll_img_layout);
        ImageView iv_activity_img = itemView.findViewById(R.id.iv_activity_img);
        View leftView = itemView.findViewById(R.id.item_timetable_layout);
        TextView time2 = itemView.findViewById(R.id.item_timetable_time2);
        if(mTypeface != null){
            time2.setTypeface(mTypeface);
        }
        TextView content2 = itemView.findViewById(R.id.item_timetable_content2);

        View rightView = itemView.findViewById(R.id.item_timetable_layout2);
        itemView.setTag(position);
        // Tab type 1 with an image URL shows the image row in place of the first time text, with
        // ic_home_time_subsidy as the placeholder; tab type 1 without an image keeps the text but
        // turns the alias red.
        if(bo.getTabType()==1&&!TextUtils.isEmpty(bo.getActivityImgUrl())){
            llImgLayout.setVisibility(View.VISIBLE);
            time1.setVisibility(View.GONE);
            ImageLoaderUtils.loadImg(bo.getActivityImgUrl(),iv_activity_img, R.drawable.ic_home_time_subsidy);
        }else {
            llImgLayout.setVisibility(View.GONE);
            time1.setVisibility(View.VISIBLE);
        }
        if(bo.getTabType()==1&&TextUtils.isEmpty(bo.getActivityImgUrl())){
            content.setTextColor(Cxt.getColor(R.color.c_EE2532));
        }else {
            content.setTextColor(Cxt.getColor(R.color.text_808080));
        }
        time1.setText(bo.getDateTime());
        content.setText(bo.getAlias());
        time2.setText(bo.getDateTime());
        content2.setText(bo.getAlias());
        // Each label gets its own LabelAnimTools instance, animated against the time text it
        // shares a frame with.
        if (lableText11 != null) {
            new LabelAnimTools().loadAnimators(mContext).start(null, time1, lableText11);
        }
        if (lableText12 != null) {
            new LabelAnimTools().loadAnimators(mContext).start(null, time2, lableText12);
        }
        // Called last so the sizes follow the date text just set.
        setTimeViewSize(time1,time2);
        return itemView;
    }

    /**
     * Only swaps the reference; views already returned by getView are not rebuilt here.
     */
    public void setBos(List<ActivityTimesInfo> bos) {
        this.bos = bos;
    }

}
