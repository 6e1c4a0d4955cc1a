/*
 * Makes one text view per whole number from minValue to maxValue for a WheelView, with index 0
 * being minValue. getItem formats the value and appends the label. setLabel tells the registered
 * observers, so a wheel showing this adapter builds its items again.
 */
package com.prirarix.obleto.view.datapicker.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Wheel items for the whole numbers from minValue to maxValue, each shown with the format (plain
 * digits when none is given) and the label after it, e.g. "05月".
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
        observable.notifyChanged();
    }

    /**
     * Reuses a given TextView. A new one is centred, with 18sp text and 8dp of top and bottom
     * padding turned into pixels by the screen density, e.g. 24px at density 3.
     */
    private TextView textView(View convertView) {
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns null outside the range; WheelView puts a blank view there instead.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // For example, minValue 1, index 4 and format %02d give 05; Locale.US keeps the digits
        // ASCII.
        String text = format != null ? String.format(Locale.US, format, value) : Integer.toString(value);
        TextView view = textView(convertView);
        view.setText(label != null ? text + label : text);
        return view;
    }

    @Override
    public int getItemsCount() {
        // A maxValue below minValue gives no items instead of a negative count; 1 to 12 gives 12.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        // Reused views are cleared so no old number shows in padding rows.
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
