/*
 * Binds a list in which each position holds up to two tappable icon cells. The top cell comes from
 * the first list of the shared PitItemInfo at that index, and the bottom cell comes from the
 * second list at the same index when that list is long enough. Only the first list sets the item
 * count. Each cell shows an optional tag label, a title and an image, and a tap hands that cell's
 * ItemBannerInfo to the listener set through setItemClickListener.
 */
package com.obleto.prirarix.item.view.main.pit2position2025;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;
import com.obleto.prirarix.personalized.bo.PitItemInfo;

class Pit2ItemAdapter2025 extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Set from outside after construction; while it is null, taps are ignored rather than failing.
     */
    public OnItemClickLitener itemClickListener;
    public Context context;
    /**
     * Holds both rows' data; it is read again at click time, not only at bind time.
     */
    public PitItemInfo pitItemInfo;

    public interface OnItemClickLitener {
        /**
         * 点击事件
         */
        void onItemClick(View view, ItemBannerInfo item);
    }

    public Pit2ItemAdapter2025(Context context, PitItemInfo pitItemInfo) {
        this.context = context;
        this.pitItemInfo = pitItemInfo;
    }

    public void setItemClickListener(OnItemClickLitener onItemClickLitener) {
        itemClickListener = onItemClickLitener;
    }

    @Override
    public int getItemCount() {
        // Returning 0 when no data was given keeps RecyclerView from ever calling
        // onBindViewHolder, which dereferences pitItemInfo without a null check.
        if (pitItemInfo == null) {
            return 0;
        } else {
            // Only the first list counts, so a shorter second list leaves the trailing positions
            // with just a top cell.
            return pitItemInfo.getFistItem().size();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        View llContent = holder.getView(R.id.ll_content);
        // Every position gets the same design-scaled width of 68 units, whatever its content.
        int width = ViewModifyUtils.scaleValueWithDesign(68);
        RecyclerView.LayoutParams contentLP = (RecyclerView.LayoutParams) llContent.getLayoutParams();
        contentLP.width = width;
        llContent.setLayoutParams(contentLP);
        ImageView ivIconOne = holder.getView(R.id.iv_icon_one);
        TextView lableOne = holder.getView(R.id.lable_txt_one);
        TextView tvIconOne = holder.getView(R.id.tv_icon_one);
        ConstraintLayout centerIconLayout1 = holder.getView(R.id.btn_one_layout);
        int size = 68;
        ViewModifyUtils.setLayoutSize(centerIconLayout1, size, size);
        int imgSize = 48;
        ViewModifyUtils.setLayoutSize(ivIconOne, imgSize, imgSize);
        ViewModifyUtils.setHeightWithFlags(tvIconOne, 18);
        ViewModifyUtils.setTopMarginWithFlags(tvIconOne, 2);
        ItemBannerInfo item = pitItemInfo.getFistItem().get(position);
        // Both branches set visibility because holders are recycled and may still carry a label
        // from an earlier item.
        if (StringUtils.isNullOrEmpty(item.getTag())) {
            lableOne.setVisibility(View.GONE);
        } else {
            lableOne.setText(item.getTag());
            lableOne.setVisibility(View.VISIBLE);
        }
        // Appending an empty string turns the title into text even when it is not already a
        // String.
        tvIconOne.setText(item.getTitle() + "");
        //加载图片
        ImageLoaderUtils.loadImg(item.getImg() + "", ivIconOne, R.drawable.ic_banner_bitmap);
        //点击事件
        holder.getView(R.id.btn_one_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured here is the one from this bind; the listener is replaced
                // on every bind, so a recycled holder reports its current item.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, pitItemInfo.getFistItem().get(position));
                }
            }
        });

        ImageView ivIconTwo = holder.getView(R.id.iv_icon_two);
        TextView lableTwo = holder.getView(R.id.lable_txt_two);
        TextView tvIconTwo = holder.getView(R.id.tv_icon_two);
        ConstraintLayout centerIconLayout2 = holder.getView(R.id.btn_two_layout);
        ViewModifyUtils.setLayoutSize(centerIconLayout2, size, size);
        ViewModifyUtils.setTopMarginWithFlags(centerIconLayout2, 8);
        ViewModifyUtils.setLayoutSize(ivIconTwo, imgSize, imgSize);
        ViewModifyUtils.setHeightWithFlags(tvIconTwo, 18);
        ViewModifyUtils.setTopMarginWithFlags(tvIconTwo, 2);
        // With 7 items in the first list and 6 in the second, positions 0 to 5 show both cells and
        // position 6 hides the bottom one.
        if (position < pitItemInfo.getSecondItem().size()) {
            // Set explicitly because a recycled holder may have had this cell hidden by the else
            // branch.
            centerIconLayout2.setVisibility(View.VISIBLE);
            ItemBannerInfo secondItem = pitItemInfo.getSecondItem().get(position);
            if (StringUtils.isNullOrEmpty(secondItem.getTag())) {
                lableTwo.setVisibility(View.GONE);
            } else {
                lableTwo.setText(secondItem.getTag());
                lableTwo.setVisibility(View.VISIBLE);
            }
            tvIconTwo.setText(secondItem.getTitle() + "");
            //加载图片
            ImageLoaderUtils.loadImg(secondItem.getImg() + "", ivIconTwo, R.drawable.ic_banner_bitmap);
            //点击事件
            centerIconLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size is checked again at tap time, so a second list that shrank after
                    // binding does not cause an out-of-range read.
                    if (itemClickListener != null && position < pitItemInfo.getSecondItem().size()) {
                        itemClickListener.onItemClick(view, pitItemInfo.getSecondItem().get(position));
                    }
                }
            });
        } else {
            centerIconLayout2.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every holder uses the same layout; the view type is ignored.
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_item_pit2_position_2025);
    }
}
