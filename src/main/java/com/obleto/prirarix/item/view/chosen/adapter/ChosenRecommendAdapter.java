/*
 * Binds ItemListBean records into RecyclerView rows that all use one big-picture layout. For each
 * row, convert copies the bean's fields into a fresh ItemBo. It then passes that ItemBo to
 * BigPictureItemView along with the view holder, the row position and a typeface loaded once in
 * the constructor. The first row also gets a list background.
 */
package com.obleto.prirarix.item.view.chosen.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ItemListBean;
import com.obleto.prirarix.item.widget.itemview.BigPictureItemView;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;

import java.util.List;

public class ChosenRecommendAdapter extends CommonAdapter<ItemListBean>
{
    public Typeface typeface;
    public int screenWidth;
    public LinearLayout.LayoutParams layoutParams=null;

	public ChosenRecommendAdapter(Context context, List<ItemListBean> datas) {
		super(context, R.layout.yj_item_item_big_picture_view, datas);
		screenWidth= PhoneUtils.getScreenWidth(context);
		if(layoutParams==null) {
            layoutParams=new LinearLayout.LayoutParams(screenWidth, screenWidth*159/351);
        }
        // Loaded once here and shared by every row, instead of being fetched on each bind.
        typeface= TypefaceUtils.getDinSemiBoldTypeface();
	}

    @Override
    public void convert(ViewHolder holder, ItemListBean itemInfo, int position) {
        // A new ItemBo is built on every bind, so nothing from a previously bound row carries over
        // through this object.
        ItemBo itemBo = new ItemBo();
        itemBo.setItemId(itemInfo.getItemId());
        itemBo.setItemName(itemInfo.getItemName());
        itemBo.setSelfSupport(itemInfo.isSelfSupport());
        itemBo.setMarkType(itemInfo.getMarkType());
        itemBo.setMark(itemInfo.getMark());
        itemBo.setMarkText(itemInfo.getMarkText());
        itemBo.setItemCategory(itemInfo.getItemCategory());
        itemBo.setIsClearGoods(itemInfo.getIsClearGoods());
        itemBo.setShipmentsType(itemInfo.getShipmentsType());
        itemBo.setRewardText(itemInfo.getRewardText());
        itemBo.setDepositText(itemInfo.getDepositText());
        itemBo.setOptional(itemInfo.getOptional());
        itemBo.setFeedbackMark(itemInfo.isFeedbackMark());
        itemBo.setHasMarkFlag(itemInfo.getMarkFlag());
        itemBo.setItemChannel(itemInfo.getItemChannel());
        itemBo.setNewItem(itemInfo.isNewItem());
        itemBo.setSubtitle(itemInfo.getSubtitle());
        itemBo.setFineImg(itemInfo.getFineImg());
        itemBo.setDisabled(itemInfo.getDisabled());
        itemBo.setStock(itemInfo.getStock());
        itemBo.setItemPrice(itemInfo.getItemPrice());
        itemBo.setItemVipPrice(itemInfo.getItemVipPrice());
        itemBo.setMinDepositPrice(itemInfo.getMinDepositPrice());
        itemBo.setLabelRuleBoList(itemInfo.getLabelRuleBoList());

        // Holders are recycled, so rows other than the first must clear the background explicitly;
        // otherwise a holder that once showed row 0 would keep that background further down the
        // list.
        if(position == 0){
            holder.getView(R.id.root_view).setBackgroundResource(R.drawable.bg_item_list);
        }else{
            holder.getView(R.id.root_view).setBackground(null);
        }

        // Called only after every field has been copied, so it receives a fully populated ItemBo.
        new BigPictureItemView(holder, itemBo, position, null, typeface);
    }
}
