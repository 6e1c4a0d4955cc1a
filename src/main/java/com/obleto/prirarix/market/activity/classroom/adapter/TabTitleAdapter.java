/*
 * Builds the title view for each channel tab from a layout in the core library. With three or
 * fewer tabs, each tab gets an even share of the screen width and its text is centered; longer
 * lists get a fixed padding on both sides.
 */
package com.obleto.prirarix.market.activity.classroom.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.entitys.ClassManageBo;

import java.util.List;

public class TabTitleAdapter implements TabsAdapter {

    public Activity activity;
    public List<ClassManageBo> classList;

    public TabTitleAdapter(Activity activity, List<ClassManageBo> classList) {
        this.activity = activity;
        this.classList = classList;
    }


    /**
     * Measures the text in pixels at the same sp size as the title by scaling with scaledDensity,
     * and the cast truncates the fractional width.
     */
    public int measureTextWidth(String body, int size) {
        Paint PAINT = new TextPaint();
        PAINT.setTextSize(activity.getResources().getDisplayMetrics().scaledDensity * size);
        return (int) PAINT.measureText(body);
    }

    @Override
    public View getView(int position) {
        View    view  = LayoutInflater.from(this.activity).inflate(R.layout.itemlist_catorage_item, null);
        TextView title = (TextView) view.findViewById(R.id.category_name_text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int tabsMagin ;
        int textWidth =  0;

        // A position past the end logs "选项卡下标越界" (tab index out of range) and leaves the title
        // unset and textWidth at 0.
        if(classList.size() > position){
            title.setText(classList.get(position).getClassChannelName());
            textWidth = measureTextWidth(classList.get(position).getClassChannelName(),14);

        }else {
            YjLog.appInfoLog("TabTitleAdapter", "选项卡下标越界");
        }

        // Example: a 1080 px screen with 3 tabs gives each tab 360 px, and a title measuring 84 px
        // then gets (360 - 84) / 2 = 138 px of padding on each side. The size > 0 check avoids
        // dividing by zero when the list is empty.
        if(classList.size()<=3&&classList.size()>0){
            tabsMagin = PhoneUtils.getScreenWidth(activity)/classList.size();
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(tabsMagin, LinearLayout.LayoutParams.MATCH_PARENT);
            vlp.gravity =  Gravity.CENTER;
            view.setLayoutParams(vlp);
            tabsMagin = (tabsMagin - textWidth)/2;
            view.setPadding(tabsMagin, 0, tabsMagin, 0);
        }else {
            // With more than three tabs, or none, each tab is as wide as its text plus 15 dp of
            // padding on each side.
            tabsMagin = PhoneUtils.dpToPx(activity, 15.0F);
            view.setPadding(tabsMagin, 0, tabsMagin, 0);
        }


        return view;
    }
}
