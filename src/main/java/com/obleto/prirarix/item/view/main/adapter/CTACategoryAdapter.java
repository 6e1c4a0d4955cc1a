/*
 * Binds a list of TwoColumnBo cells, each showing its first entry and, when its row value is 2 and
 * a second entry exists, its second entry, each as an icon loaded from a string with a coloured
 * caption. Cell width is a fifth of the screen width less 56dp, shared by getItemWidth and
 * getItemHeight. Clicks go to the single OnItemClickLitener set through setItemClickListener, with
 * a flat index that counts two entries per cell.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.base.BaseAdapter;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.ColorUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ChannelPitPositionBo;

import java.util.List;

public class CTACategoryAdapter extends BaseAdapter {
    private Context context;
    private OnItemClickLitener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder here only ever builds CategoryViewHolder.
        bindCategory((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public CTACategoryAdapter(Context context, List<ChannelPitPositionBo.TwoColumnBo> dataList) {
        this.context = context;
        setItems(dataList);
    }

    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_item_item_pit_position, parent, false);
        // The holder gets the adapter's context, not the parent's.
        return new CategoryViewHolder(context,contentView);
    }


    public void bindCategory(CategoryViewHolder holder, final int position) {
        final View contentLayout = holder.getView(R.id.ll_content);
        // Example: a 1080px screen at density 3 gives (1080 - 168) / 5 = 182px, using integer
        // division.
        final int width = getItemWidth(context);

        getItemHeight(context);

        // Icon height is width * 48 / 64; for 182px that is 136.5, truncated to 136.
        int itemHeight = (int) (width / 64f * 48);

        // This cast only works when ll_content is the item's root view, whose params come from the
        // RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = width;
        int startMargin = PhoneUtils.dpToPx(context,10f);
        // The last cell gets only a 10dp end margin, the first 10dp start and 9dp end, and the
        // rest 9dp end. A one-item list takes the last-cell branch first, so it gets no start
        // margin.
        if(getItems().size() - 1 == position){
            layoutParams.setMargins(0,0,startMargin,0);
        }else if(position == 0){
            layoutParams.setMargins(startMargin,0, PhoneUtils.dpToPx(context,9f),0);
        }else{
            layoutParams.setMargins(0,0, PhoneUtils.dpToPx(context,9f),0);
        }

        contentLayout.setLayoutParams(layoutParams);

        /***左边图标**/
        ImageView ivOne = (ImageView) holder.getView(R.id.iv_icon_one);
        TextView tvCategoryOne = (TextView) holder.getView(R.id.tv_icon_one);
        ChannelPitPositionBo.PitPositionBo oneBo = ((ChannelPitPositionBo.TwoColumnBo) getItem(position)).getOne();

        // Without a first entry the text and image are cleared so a reused holder does not keep
        // the previous cell's content.
        if (oneBo != null) {
            tvCategoryOne.setText(oneBo.getChannelpitConfigName() + "");
            tvCategoryOne.requestLayout();

            LinearLayout.LayoutParams oneLayoutParams = new LinearLayout.LayoutParams(width, itemHeight);
            ivOne.setLayoutParams(oneLayoutParams);

            ImageLoaderUtils.loadImg(oneBo.getChannelpitConfigIco() + "", ivOne, R.drawable.ic_banner_bitmap);
            ColorUtils.setTextRgba(tvCategoryOne, oneBo.getCaptionColor(), "#666666");
        } else {
            tvCategoryOne.setText("");
            ivOne.setImageDrawable(null);
        }
        // The listener is set even when the first entry is null, so a click can pass null. The
        // index is position * 2, so cell 3 reports 6, and the entry is read again from getItem at
        // click time.
        holder.getView(R.id.btn_one_layout).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position * 2, ((ChannelPitPositionBo.TwoColumnBo) getItem(position)).getOne());
                }
            }
        });

        /*******右边图标*******/
        ChannelPitPositionBo.PitPositionBo twoBo = ((ChannelPitPositionBo.TwoColumnBo) getItem(position)).getTwo();
        // The second slot shows only when the row value is exactly 2 and the second entry is
        // non-null; otherwise it is hidden.
        if (((ChannelPitPositionBo.TwoColumnBo) getItem(position)).getRow() != 2 || twoBo == null) {//右边图标是否消失
            CommonTools.hideView(holder.getView(R.id.btn_two_layout));
        } else {
            ImageView iv_two = (ImageView) holder.getView(R.id.iv_icon_two);
            TextView tv_two = (TextView) holder.getView(R.id.tv_icon_two);
            tv_two.setText(twoBo.getChannelpitConfigName() + "");
            tv_two.requestLayout();

            LinearLayout.LayoutParams twoLayoutParams = new LinearLayout.LayoutParams(width, itemHeight);
            iv_two.setLayoutParams(twoLayoutParams);
            ImageLoaderUtils.loadImg(twoBo.getChannelpitConfigIco() + "", iv_two, R.drawable.ic_banner_bitmap);
            ColorUtils.setTextRgba(tv_two, twoBo.getCaptionColor(), "#666666");

            holder.getView(R.id.btn_two_layout).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // The second entry's index is position * 2 + 1, so cell 3 reports 7.
                        itemClickListener.onItemClick(view, position * 2 + 1, ((ChannelPitPositionBo.TwoColumnBo) getItem(position)).getTwo());
                    }
                }
            });
            // Shown again explicitly because a reused holder may have been hidden for an earlier
            // cell.
            CommonTools.showView(holder.getView(R.id.btn_two_layout));
        }
    }

    public void setItemClickListener(OnItemClickLitener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class CategoryViewHolder extends ViewHolder{

        public CategoryViewHolder(Context context,View contentView) {
            super(context,contentView);
        }
    }
    public static int getItemWidth(Context context){
        return (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context,56f)) / 5;
    }


    public static int getItemHeight(Context context){
        int itemHeight = 0;
        int itemWidth = getItemWidth(context);
        // Two icon heights plus 28dp: for width 182 at density 3, 182 / 68f * 48 = 128.47
        // truncates to 128, doubled to 256, plus 84px gives 340.
        itemHeight = (int) (itemWidth / 68f * 48) * 2 + PhoneUtils.dpToPx(context,28);
        return itemHeight;
    }

    //接口回调
    public interface OnItemClickLitener {
        /**
         * Receives the clicked view, the flat entry index, and the entry itself, which may be null
         * for a first slot.
         */
        void onItemClick(View view, int position, ChannelPitPositionBo.PitPositionBo pitPositionBo);
    }
}
