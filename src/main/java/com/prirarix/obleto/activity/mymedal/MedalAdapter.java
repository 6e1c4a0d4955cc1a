/*
 * Binds each medal entry to a cell inflated from itemlist_medal, loading the medal icon into a
 * NetworkImageView through CommonTools.showImage and writing the medal name into the description
 * text.
 */
package com.prirarix.obleto.activity.mymedal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.prirarix.obleto.R;
import com.prirarix.obleto.adapter.EasyAdapter;
import com.prirarix.obleto.utils.CommonTools;

import java.util.List;

public class MedalAdapter extends EasyAdapter {

    /**
     * The same list handed to EasyAdapter, kept here so applyData can read typed entries by
     * position instead of casting its object argument.
     */
    List<ShopMedalBo.DataBean> itemList;
    Context context;

    public MedalAdapter(List<ShopMedalBo.DataBean> list, Context context) {
        super(list);
        this.itemList = list;
        this.context = context;
    }

    @Override
    public View createNewView(int position, ViewGroup parent, EasyAdapter.GenericViewHolder holder) {
        return createViewFromXml(R.layout.itemlist_medal, parent);
    }

    @Override
    public void applyData(Object object, int position, EasyAdapter.GenericViewHolder holder) {
        CommonTools.showImage(context, itemList.get(position).getMedalIcon(), (NetworkImageView) holder.getChildImageView(R.id.niv_icon_medal));
        holder.showText(R.id.tv_medal_desc, itemList.get(position).getMedalName());

    }

}
