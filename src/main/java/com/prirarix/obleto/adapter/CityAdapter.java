/*
 * Supplies a list of CityEntity objects to an AdapterView and shows each one's name in the
 * spinner_item layout. A row is inflated only when no recycled view is passed, and its ViewHolder
 * is kept in the view's tag for reuse. The caller's list is used by reference, so edits to it
 * appear after the adapter refreshes.
 */
package com.prirarix.obleto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.CityEntity;

import java.util.List;

public class CityAdapter extends BaseAdapter
{
    private List<CityEntity> cityList;
    private Context context;

    public CityAdapter(Context context,List<CityEntity> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return cityList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int prosition, View contentView, ViewGroup arg2) {
        ViewHolder holder;
        if (contentView == null) {
            // The row is inflated without a parent, and its holder is attached so later calls can
            // read it back from the tag.
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.spinner_item, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The list entry at the position supplies the name, so the list must be non-null and the
        // position in range.
        holder.nameText.setText(cityList.get(prosition).getName());
        return contentView;
    }

    class ViewHolder
    {
        TextView nameText;

        public ViewHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.spinner_name);
        }
    }
}
