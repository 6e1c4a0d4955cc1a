/*
 * Supplies a list of AreaEntity objects to an AdapterView and shows each one's name in the
 * spinner_item layout. getView inflates a new row only when no recycled view is passed and stores
 * a ViewHolder in the view's tag. On reuse it reads the holder back from that tag. The caller's
 * list is used by reference, so changes to it appear once the adapter is told to refresh.
 */
package com.prirarix.obleto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.AreaEntity;

import java.util.List;

public class AreaAdapter extends BaseAdapter
{
    private List<AreaEntity> areaList;
    private Context context;

    public AreaAdapter(Context context,List<AreaEntity> areaList) {
        this.context = context;
        this.areaList = areaList;
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return areaList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int prosition, View contentView, ViewGroup arg2) {
        ViewHolder holder;
        // The holder finds spinner_name once per inflated row, so later binds skip findViewById.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(
                    R.layout.spinner_item, null);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);

        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // The list must be non-null, because getCount and getView read it directly.
        holder.nameText.setText(areaList.get(prosition).getName());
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
