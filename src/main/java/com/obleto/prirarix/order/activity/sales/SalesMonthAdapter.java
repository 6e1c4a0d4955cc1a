/*
 * Renders each month of a list as a history title. Each getView inflates a row and fills its text
 * from buildHistoryTitle. exceptionPoint is set once at class load so that caught exceptions can
 * be reported to TryCatchAspect.
 */
package com.obleto.prirarix.order.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.base.BaseListAdapter;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.SalesMonthResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SalesMonthAdapter extends BaseListAdapter<SalesMonthResponse.TMonths> {
    public Activity activity;
    public static JoinPoint.StaticPart exceptionPoint;

    public SalesMonthAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces every dash with 年 and wraps the result, so "A-B" becomes "查看A年B月份历史". On null input
     * the exception is reported and printed, and the input is returned unchanged.
     */
    public final String buildHistoryTitle(String months){
        try {
            months = months.replace("-", "年");
            months = "查看" +months+"月份历史";
        }catch (Exception e){
            JoinPoint joinPoint = Factory.makeJP(exceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }

        return months;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = activity.getLayoutInflater().inflate(R.layout.yj_order_act_sales_month, viewGroup, false);
        TextView textView = (TextView)view.findViewById(R.id.sales_month);
        textView.setText(buildHistoryTitle(getItem(i).getMonth()));
        return view;
    }

    public static void initExceptionPoint() {
        Factory factory = new Factory("SalesMonthAdapter.java", SalesMonthAdapter.class);
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.sales.SalesMonthAdapter", "java.lang.Exception", "e"), 43);
    }

    static {
        initExceptionPoint();
    }
}
