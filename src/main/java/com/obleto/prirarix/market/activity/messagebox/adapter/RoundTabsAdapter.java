/*
 * Base for tab strips whose getView inflates a tab layout and sizes it to an equal share of the
 * screen width and 48 dp high. It then hands the title and red-dot views with the matching item to
 * bindTab, which subclasses override; the default does nothing. Any exception in sizing or binding
 * goes to TryCatchAspect and is printed, and the inflated view is returned anyway.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.market.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class RoundTabsAdapter<T> implements TabsAdapter {
    public Activity activity;
    public List<T> items;
    public int screenWidth;

    public RoundTabsAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
        this.screenWidth = CommonTools.getScreenWidth(activity);
    }


    @Override
    public View getView(int position) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.yj_market_message_tab_item, null);

        try {
            // Integer division: a 1080-pixel screen with 3 items gives each tab 360. An empty list
            // throws ArithmeticException here, which the catch below handles, returning an unsized
            // view.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth / items.size(), CommonTools.dpToPx(48));

            RelativeLayout binding = convertView.findViewById(R.id.root);
            binding.setLayoutParams(lp);

            TextView categoryTv = convertView.findViewById(R.id.category_name_text);
            TextView redPoint = convertView.findViewById(R.id.red_point);

            if(position < items.size()) {
                bindTab(categoryTv, redPoint, items.get(position));
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchJoinPoint, this, null, e));
            e.printStackTrace();
        }
        return convertView;
    }

    public void bindTab(TextView tab, TextView reddot, T item) {

    }

    public static JoinPoint.StaticPart catchJoinPoint;
    static {
         initJoinPoints();
    }
    public static void initJoinPoints() {
        Factory factory = new Factory("RoundTabsAdapter.java", RoundTabsAdapter.class);
        catchJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.messagebox.adapter.RoundTabsAdapter", "java.lang.Exception", "e"), 48);
    }
}
