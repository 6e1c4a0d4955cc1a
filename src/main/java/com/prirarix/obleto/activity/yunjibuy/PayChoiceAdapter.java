package com.prirarix.obleto.activity.yunjibuy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * The payment ways of the pay-choice list, one PayChoiceItem row each (icon, name, selected mark).
 * The list is the screen's own: it changes the selection in place and refreshes.
 */
public class PayChoiceAdapter extends BaseAdapter {
    private final Context context;
    private final List<PayChoiceBo> choiceBos;

    public PayChoiceAdapter(Context context, List<PayChoiceBo> choiceBos) {
        this.context = context;
        this.choiceBos = choiceBos;
    }

    @Override
    public int getCount() {
        return choiceBos == null ? 0 : choiceBos.size();
    }

    @Override
    public PayChoiceBo getItem(int position) {
        return choiceBos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayChoiceItem item;
        if (convertView == null) {
            item = new PayChoiceItem(context);
            convertView = item.getView();
            convertView.setTag(item);
        } else {
            item = (PayChoiceItem) convertView.getTag();
        }
        item.setData(getItem(position));
        return convertView;
    }
}
