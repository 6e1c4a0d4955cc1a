/*
 * Shows recommendation labels: newView inflates one row layout and bindView fills it with the
 * label's description, a rounded image loaded from its image URL, and its name placed into a
 * format string from resources.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.EasyAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.LabelBo;

import java.util.List;

public class RecRelationAdapter extends EasyAdapter<LabelBo> {
    public RecRelationAdapter(List<LabelBo> list) {
        super(list);
    }

    @Override
    public View newView(int type, ViewGroup parent, GenericViewHolder holder) {
        return inflateView(R.layout.yj_market_item_rec_relation, parent);
    }

    @Override
    public void bindView(LabelBo item, int i, GenericViewHolder holder) {
        holder.findTextView(R.id.tv_label_desc).setText(item.getRecDesc());
        ImageView imageView = (ImageView) holder.findRawView(R.id.iv_label_small_icon);
        ImageLoaderUtils.setImageRandomRound2(3.0F, item.getRecImg(), imageView);
        // The surrounding text comes from the yj_market_label_name resource, with the label name
        // filled into its placeholder.
        String set = String.format(Cxt.getStr(R.string.yj_market_label_name), item.getLabelName());
        holder.findTextView(R.id.tv_label_name).setText(set);
    }
}
