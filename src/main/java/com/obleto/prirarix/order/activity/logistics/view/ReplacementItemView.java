/*
 * Inflates a single-text row, sets the given text once in the constructor, and returns the
 * inflated view from getView for a caller to add to its own container.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obleto.prirarix.order.R;

public class ReplacementItemView {
    public Activity activity;
    public View view;
    public TextView textView;
    public ReplacementItemView(Activity activity,String cnt){
        this.activity = activity;
        view = LayoutInflater.from(activity).inflate(R.layout.yj_order_logistics_replacement,null);
        textView = (TextView) view.findViewById(R.id.replacement_tv);
        textView.setText(cnt);
    }


    public View getView() {
        return view;
    }

}
