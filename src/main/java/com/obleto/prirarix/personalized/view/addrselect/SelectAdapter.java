/*
 * Renders ISelectAble entries as item_area rows, each with a text label and a check mark. Row
 * views are reused through a Holder stored as the view tag. The row whose id equals the id at
 * selectedPosition shows the mark, and its label is disabled.
 */
package com.obleto.prirarix.personalized.view.addrselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.R;

import java.util.List;

public class SelectAdapter extends BaseAdapter {
    public List<ISelectAble> items;
    /**
     * -1 means nothing is selected; setting it does not redraw the rows on its own.
     */
    public int selectedPosition = -1;

    public SelectAdapter(List<ISelectAble> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the entry's own id rather than its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_area, parent, false);
            holder = new Holder();
            holder.title = convertView.findViewById(R.id.textView);
            holder.checkMark = convertView.findViewById(R.id.imageViewCheckMark);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        ISelectAble item = (ISelectAble) getItem(position);
        holder.title.setText(item.getName());
        // Compares ids, not positions, and checks the index first, so an out-of-range
        // selectedPosition marks nothing. With ids from AddressModel.toSelectables, which equal
        // positions, only that one row is marked.
        boolean selected = selectedPosition != -1 && CollectionUtils.isValidIndex(items, selectedPosition) && items.get(selectedPosition).getId() == item.getId();
        holder.title.setEnabled(!selected);
        holder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);

        return convertView;
    }

    public class Holder {
        public TextView title;
        public ImageView checkMark;
    }
}
