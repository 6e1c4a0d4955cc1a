/*
 * Binds the hot-selling item rows. Each row shows the item name, visitor and view counts as
 * formatted strings, a rounded small image and a rounded black cover. Tapping a row opens that
 * item's detail screen. The constructor gives the base adapter the row layout, and convert fills
 * one row for a given position.
 */
package com.obleto.prirarix.market.activity.clientmanage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HotItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

/**
 * @introduction 热销商品
 */
public class HotItemAdapter extends CommonAdapter<HotItemBo.DataBean>{

    public HotItemAdapter(Context context, List<HotItemBo.DataBean> datas) {
        super(context, R.layout.yj_market_item_hotitem, datas);
    }

    @Override
    public void convert(ViewHolder holder, final HotItemBo.DataBean data, int position) {
        ImageView iv = (ImageView) holder.getView(R.id.iv_hot);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_uv = (TextView) holder.getView(R.id.tv_visitor_count);
        TextView tv_pv = (TextView) holder.getView(R.id.tv_visitor_volume);
        View view_line = holder.getView(R.id.view_line);
        View v_cover = holder.getView(R.id.v_cover);
        // A new black drawable is built on every bind and not shared between rows. Its 4f corner
        // radius equals the radius passed to setImageRound below.
        Drawable drawable = new ShapeBuilder()
                .solidColor(R.color.black)
                .cornerRadius(4f)
                .build();
        v_cover.setBackground(drawable);

        // The divider is hidden only under the last row. With 5 items, position 4 hides it and
        // positions 0 to 3 show it. The else branch is needed because a recycled holder may still
        // carry GONE from an earlier last-row bind.
        if(position == mDatas.size() -1){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }

        tv_desc.setText(data.getItemName());
        tv_uv.setText(mContext.getString(R.string.yj_market_uv_count1,data.getUv()));
        tv_pv.setText(mContext.getString(R.string.yj_market_pv_count,data.getPv()));
        ImageLoaderUtils.setImageRound(4f,data.getItemImgSmall(),iv);
        // The listener captures this row's data, which is declared final so the inner class can
        // use it. Each tap therefore opens the item that was bound to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTLaunch.getInstance().openItemDetail(data.getItemId(),0,false);
            }
        });
    }
}
