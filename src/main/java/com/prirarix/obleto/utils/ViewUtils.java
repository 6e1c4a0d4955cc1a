/*
 * Builds list header spacer views in code, for use above or between list sections. Heights are
 * given in dp and turned into pixels by PhoneUtil.dip2px, so they look the same on every screen
 * density. The methods differ only in height and colour; getListHeadView3 stacks the two 10 dp
 * strips of the first two methods in one vertical layout.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;

public class ViewUtils {

    /**
     *列表之间空白区域
     * @param activity activity
     * @return 列表头分割视图
     */
    public static View getListHeadView(Activity activity){

        TextView view = new TextView(activity);
        // A 10 dp strip in bg_gray_05; getListHeadView2 is identical except for the bg_gray_15
        // colour.
        view.setHeight(PhoneUtil.dip2px(activity, 10f));
        view.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_05));

        return  view;
    }

    /**
     *列表之间空白区域
     * @param activity activity
     * @return 列表头分割视图
     */
    public static View getListHeadView2(Activity activity){
        TextView view = new TextView(activity);
        view.setHeight(PhoneUtil.dip2px(activity, 10f));
        view.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_15));

        return  view;
    }

    /** 获取列表头分隔View
     * @param activity activity
     * @return 两段颜色的列表头分割视图
     * */
    public static View getListHeadView3(Activity activity){
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Made 20 dp tall so it exactly holds the two 10 dp strips added below; view1 is added
        // first, so the gray_05 strip sits on top.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, PhoneUtil.dip2px(activity, 20)));

        TextView view1 = new TextView(activity);
        view1.setHeight(PhoneUtil.dip2px(activity, 10f));
        view1.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        view1.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_05));

        TextView view2 = new TextView(activity);
        view2.setHeight(PhoneUtil.dip2px(activity, 10f));
        view2.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        view2.setBackgroundColor(activity.getResources().getColor(R.color.bg_gray_15));
        linearLayout.addView(view1);
        linearLayout.addView(view2);

        return  linearLayout;
    }

    /**
     *列表之间空白区域
     * @param activity activity
     * @return 列表头分割视图
     */
    public static View getListHeadView4(Activity activity){

        TextView view = new TextView(activity);
        // A taller 34 dp band in text_red_03.
        view.setHeight(PhoneUtil.dip2px(activity, 34f));
        view.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        view.setBackgroundColor(activity.getResources().getColor(R.color.text_red_03));

        return  view;
    }
}
