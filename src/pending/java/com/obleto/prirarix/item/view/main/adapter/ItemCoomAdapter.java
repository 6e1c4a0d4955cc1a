/*
 * Binds goods cells whose width depends on how many items the adapter holds. Each bind sizes the
 * cell and a square image, then shows or hides the sold-count badge and the sold-out mask. It also
 * fills the price and image, and forwards a cell tap with its item and position to an Action2
 * listener.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.TodayhotItemBo;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;

import rx.functions.Action2;

public class ItemCoomAdapter extends CommonAdapter<TodayhotItemBo> {
    /**
     * Total width shared by four cells when the adapter holds four or more items.
     */
    private int gridWidth ;
    /**
     * Total width shared by three cells when the adapter holds exactly three items.
     */
    private int threeItemWidth ;
    private int layoutType;
    /**
     * 商品item点击监听
     */
    private Action2<TodayhotItemBo, Integer> itemClickListener;

    /**
     * Kept across binds and recomputed only for three or for four or more items. With fewer items
     * it keeps its previous value, which starts at 0.
     */
    private int itemWidth ;

    @Override
    public void convert(ViewHolder holder, TodayhotItemBo bo, int position) {
        bindItem(holder, bo,position);
    }

    /**
     * 设置项
     */
    protected void bindItem(ViewHolder holder, final TodayhotItemBo item, final int position) {
        // For example, gridWidth 1000 with 6 items gives cells of 250. With exactly 3 items the
        // width is threeItemWidth / 3 instead.
        if(mDatas.size()>=4){
            itemWidth = gridWidth/4;
        }

        if(mDatas.size() == 3){
            itemWidth = threeItemWidth/3;
        }

        View view = holder.findView(R.id.iv_aphla);
       // Layout type 1 shows the iv_aphla overlay; any other type hides it.
       if(layoutType == 1){
           ViewModifyUtils.setVisibility(view, 0);
       }else{
           ViewModifyUtils.hide(view);
       }

        ConstraintLayout itemLayout = holder.findView(R.id.cl_item_layout);
        ViewGroup.LayoutParams itemLp = itemLayout.getLayoutParams();
        // Layout params are reassigned only when the width differs, which avoids an extra layout
        // request on rebind.
        if(itemLp.width != itemWidth){
            itemLp.width = itemWidth;
            itemLayout.setLayoutParams(itemLp);
        }

        ViewModifyUtils.setOnClick(itemLayout, v -> {
            if (itemClickListener != null){
                itemClickListener.call(item, position);
            }
        });

        ImageView imageView = holder.getView(R.id.iv_goods_pic);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // The goods image is kept square at the cell width.
        if(lp.width != itemWidth || lp.height != itemWidth){
            lp.height = lp.width = itemWidth;
            imageView.setLayoutParams(lp);
        }
        TextView tvNum = holder.findView(R.id.tv_num);
        LinearLayout layoutNum = holder.findView(R.id.layout_num);
        // An empty sold-stock string hides the badge. Hot day type 1 gets the hot background and
        // icon with a padding of 2. Any other type gets the plain background and no icon.
        if(TextUtils.isEmpty(item.getSaledStock())){
            ViewModifyUtils.hide((View) layoutNum);
       }else{
           ViewModifyUtils.setVisibility((View) layoutNum, View.VISIBLE);
           if (item.getHotDayType() != 1){
               layoutNum.setBackgroundResource(R.drawable.bg_special_trrow);
               ViewModifyUtils.setLeftDrawablePadding(tvNum, null, 0);
           }else {
               layoutNum.setBackgroundResource(R.drawable.bg_special);
               ViewModifyUtils.setLeftDrawablePadding(tvNum, R.drawable.ic_special_hot, 2);
           }
           tvNum.setText(item.getSaledStock());
       }

        // The mask appears only when surplus stock is exactly 0.
        ViewModifyUtils.setVisibility((View) holder.getView(R.id.ll_goods_icon_mask), item.getSurplusStock() == 0 ? View.VISIBLE : View.GONE);

        //设置商品

        ItemBindDataUtils.bindPrice(holder, R.id.tv_goods_price, item, mDatas.size());
        ImageLoaderUtils.setImageRandomRound(item.getTransparentImage(),
                holder.getView(R.id.iv_goods_pic), 4, R.drawable.image_load_default1, 0, 0, 15);
    }

    /**
     * Protected, so only subclasses or classes in this package can create the adapter.
     */
    protected ItemCoomAdapter() {
        super(null);

    }
}
