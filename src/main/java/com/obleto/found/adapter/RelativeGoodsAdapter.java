/*
 * Binds a list of ItemBo goods into rows showing image, name, price, commission and an optional
 * category badge, then picks which of the buy, sell, detail and earnings views to show from the
 * item's package type and page type and from whether the current user is a seller. The row view
 * and its buy, sell and detail buttons each carry the row position as a tag. The single onClick
 * passes every tap, with that position, to the registered onItemClickListener.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class RelativeGoodsAdapter extends CommonAdapter<ItemBo> implements View.OnClickListener {

    /**
     * Same list handed to the superclass; convert compares the position with its last index to
     * hide the divider on the final row.
     */
    public  List<ItemBo> items;
    public String sourceTag;
    public int itemMode;
    public interface onItemClickListener{
        void onItemClick(View view, int position);
    }
    public onItemClickListener clickListener;
    public void setClickListener(onItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    @Override
    public void onClick(View v) {
        if(clickListener!=null){
            // Relies on the Integer position tag that convert sets on each view before attaching
            // this listener.
            clickListener.onItemClick(v, (int)v.getTag());
        }
    }

    public RelativeGoodsAdapter(Context context, List<ItemBo> items, int mode) {
        super(context, R.layout.yj_market_relative_goods_item, items);
        this.items = items;
        itemMode = mode;

    }
    public void setSourceTag(String tag) {
        sourceTag = tag;
    }
    @Override
    public void convert(ViewHolder holder, ItemBo itemBo, int position) {
        // Null items are skipped without touching any view in the row.
        if(itemBo==null)return;

        ImageView iv = holder.getView(R.id.iv_goods_img);
        ImageLoaderUtils.setImageDefault( itemBo.getItemImgSmall(), iv,R.drawable.placeholde_square);
        // Category 1 shows the sale label and category 3 the earnest label in tv_special; any
        // other category hides it, which also clears a badge left over from a recycled row.
        if(itemBo.getItemCategory()==1){
            holder.setText(R.id.tv_special, holder.getContext().getString(R.string.yj_market_sale));
            holder.setVisible(R.id.tv_special,true);
        }else if(itemBo.getItemCategory()==3){
            holder.setText(R.id.tv_special, holder.getContext().getString(R.string.yj_market_earnest));
            holder.setVisible(R.id.tv_special,true);
        }else{
            holder.setVisible(R.id.tv_special,false);
        }
        holder.setText(R.id.tv_goods_name, itemBo.getItemName());
        holder.setText(R.id.tv_goods_price, "¥ "+itemBo.getItemPrice());
        // Concatenation with the empty string turns the commission into a String for setText.
        holder.setText(R.id.tv_earn, "" + itemBo.getMinCommission());
        //是否显示分割线
        if (position == items.size() - 1) {
            holder.setVisible(R.id.cutline,false);
        } else {
            holder.setVisible(R.id.cutline,true);
        }


        TextView tv_buy = holder.getView(R.id.tv_buy);
        TextView tv_sell = holder.getView(R.id.tv_sell);
        TextView tv_detail =  holder.getView(R.id.tv_detail);
        TextView tv_divide =  holder.getView(R.id.tv_divide);
        TextView tv_earn_str =  holder.getView(R.id.tv_earn_str);
        TextView tv_earn =  holder.getView(R.id.tv_earn);
        // Tags are reset on every bind so a recycled row reports its new position to onClick.
        tv_buy.setTag(position);
        tv_sell.setTag(position);
        tv_detail.setTag(position);
        holder.getConvertView().setTag(position);

        tv_buy.setOnClickListener(this);
        tv_sell.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        holder.getConvertView().setOnClickListener(this);

        // Package type 2 overrides seller state, and only the detail button shows. Otherwise
        // sellers get either buy alone or buy, sell and the earnings views, and non-sellers get
        // buy alone.
        if(itemBo.getPackageType() == 2){
            tv_buy.setVisibility(View.GONE);
            tv_sell.setVisibility(View.GONE);
            tv_divide.setVisibility(View.GONE);
            tv_earn_str.setVisibility(View.GONE);
            tv_earn.setVisibility(View.GONE);
            tv_detail.setVisibility(View.VISIBLE);
        }else {
            if (Authentication.getInstance().isSeller()) {

                // Buy alone shows when the shop summary member type is not 3 and the item's page
                // type is 1. Any other combination gives the full seller layout, with sell and
                // commission visible.
                if (BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType() != 3
                        && itemBo.getPageType() == 1) {
                    tv_buy.setVisibility(View.VISIBLE);
                    tv_sell.setVisibility(View.GONE);
                    tv_divide.setVisibility(View.GONE);
                    tv_earn_str.setVisibility(View.GONE);
                    tv_earn.setVisibility(View.GONE);
                    tv_detail.setVisibility(View.GONE);
                } else {
                    tv_buy.setVisibility(View.VISIBLE);
                    tv_sell.setVisibility(View.VISIBLE);
                    tv_divide.setVisibility(View.VISIBLE);
                    tv_earn_str.setVisibility(View.VISIBLE);
                    tv_earn.setVisibility(View.VISIBLE);
                    tv_detail.setVisibility(View.GONE);
                }
            } else {
                  tv_buy.setVisibility(View.VISIBLE);
                  tv_sell.setVisibility(View.GONE);
                  tv_divide.setVisibility(View.GONE);
                  tv_earn_str.setVisibility(View.GONE);
                  tv_earn.setVisibility(View.GONE);
                  tv_detail.setVisibility(View.GONE);
            }
        }


    }
}
