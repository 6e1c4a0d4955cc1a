/*
 * Feeds the shop image choices to the grid, one cell per ModifyShopImgBo in the caller's list,
 * which it keeps by reference so flag changes appear after notifyDataSetChanged. Each cell loads
 * the item's URL with a default image and shows a mark for selected items other than the first.
 * Cell size comes from the screen width read once in the constructor.
 */
package com.obleto.prirarix.user.activity.shop;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.ModifyShopImgBo;

import java.util.List;

public class ModifyShopImgAdapter extends BaseAdapter {
    private List<ModifyShopImgBo> items;
    private Context context;
    private int screenWidth;


    public ModifyShopImgAdapter(Context context, List<ModifyShopImgBo> items) {
        this.context = context;
        this.items = items;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the element; the item is read from items by index in
        // getView.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HodlerView holder = null;

        // Recycled cells reuse their holder, so the sizing in HodlerView runs only when a cell is
        // first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yj_user_item_modify_shopimg, null);
            holder = new HodlerView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HodlerView) convertView.getTag();
        }

        final ModifyShopImgBo bo = items.get(position);
        // Tile 0, the picker tile, uses phone_photo as its default image, and the others use
        // shop_bg_error.
        int defaultImg = R.drawable.shop_bg_error;
        if (position == 0) {
            defaultImg = R.drawable.phone_photo;
            ImageLoaderUtils.setImageDefault(bo.getImgUrl(), holder.imageView, defaultImg);
        } else {
            ImageLoaderUtils.setImageDefault(bo.getImgUrl(), holder.imageView, defaultImg);
        }

        // Tile 0 never shows the mark, even when its flag is set.
        if (bo.isSelected() && position != 0) {
            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class HodlerView {
        public ImageView imageView;
        public ImageView selectMark;

        public HodlerView(View view) {
            imageView = view.findViewById(R.id.modify_shopimg_img);
            selectMark = view.findViewById(R.id.modify_shopimg_select_img);
            // 图片宽度为屏幕宽度的一半，高度为宽度的一半
            int parent = screenWidth / 2;
            // A 1080 px wide screen gives 540 by 270 px image cells.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = parent;
            params.height = params.width / 2;
            imageView.setLayoutParams(params);
        }
    }
}
