/*
 * Binds a list of ChooseItemBo into rows that show each item's name. Tapping the name passes that
 * item and its position to the listener set through setOnItemChooseListener. The click handler
 * reads the listener field when the tap happens, so the listener can be set or replaced after rows
 * are bound.
 */
package com.obleto.prirarix.personalized.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ChooseItemBo;
import com.obleto.prirarix.personalized.popwin.ChoosePopWindow;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class ChooseAdapter extends CommonAdapter<ChooseItemBo> {
    /**
     * Null until set. Taps are ignored while it is null.
     */
    public ChoosePopWindow.OnItemChooseListener onItemChooseListener;


    public void setOnItemChooseListener(ChoosePopWindow.OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public ChooseAdapter(Context context, List<ChooseItemBo> datas) {
        super(context, R.layout.yj_base_choose_item_layout, datas);
    }


    @Override
    public void convert(ViewHolder holder, final ChooseItemBo item, final int position) {
        holder.getView(R.id.v_line);
        TextView tvName = holder.getView(R.id.tv_name);
        tvName.setText(item.getName());


        // The handler captures the item and position from this bind. If rows move without being
        // rebound, the position it reports is the old one.
        CommonTools.setClickListener(tvName, new Consumer() {
            @Override
            public void accept(Object o) {
                if(item != null&& onItemChooseListener != null){
                    onItemChooseListener.onItemChoose(item,position);
                }
            }
        });
    }

}
