/*
 * Feeds a list with rows of two ItemBo entries, each drawn by a DiamondMainItemView in type 1
 * mode, so only the last row loses its dividers.
 */
package com.prirarix.obleto.activity.diamond;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.comm.BaseListAdapter;

/**
 * 大牌精选商品列表
 */
public class DiamondProductListAdapter extends BaseListAdapter<ItemBo> {

    private Activity activity;
    private int mType = 0;//默认为0
    public DiamondProductListAdapter(Activity activity) {
        this.activity = activity;
    }
    public void setType(int type){
        this.mType=type;
    }
    @Override
    public int getCount() {
        // The row count is the item count halved and rounded up, e.g. 5 items give 3 rows; a null
        // or empty list gives 0.
        int size = getItems() == null ? 0 : getItems().size();
        if (size > 0) {
            size = size % 2 == 0 ? size / 2 : size / 2 + 1;
        }
        return size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DiamondMainItemView itemView;
        // Recycled rows keep their DiamondMainItemView in the view tag, so setData rebinds them
        // instead of inflating new ones.
        if (convertView == null) {
            itemView = new DiamondMainItemView(parent,activity);
            convertView = itemView.getView();
            convertView.setTag(itemView);
        } else {
            itemView = (DiamondMainItemView) convertView.getTag();
        }
        ItemBo infoLeft = null;
        ItemBo infoRight = null;
        // Row n shows items 2n and 2n + 1; with 5 items, row 2 gets item 4 on the left and null on
        // the right.
        if (getItems().size() > position * 2) {
            infoLeft = getItems().get(position * 2);
        }
        if (getItems().size() > position * 2 + 1) {
            infoRight = getItems().get(position * 2 + 1);
        }
        itemView.setData(infoLeft, infoRight,position,getCount(),1);
        return convertView;
    }
}
