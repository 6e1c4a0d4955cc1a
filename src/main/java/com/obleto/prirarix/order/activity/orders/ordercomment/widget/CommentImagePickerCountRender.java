/*
 * Renders the count tile of the comment media picker grid, which the list adapter creates for view
 * type 3. The constructor inflates the tile and sets its height to one grid column. bind shows
 * "n/3" for one or two picked images and a prompt otherwise. A tap on the tile reaches the
 * adapter's item click listener as a child click with id 0.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.nineimg.base.AbstractRender;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.nineimg.base.AbstractViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;

/**
 * @说明 选择图片适配器render
 */
public class CommentImagePickerCountRender extends AbstractRender {
    public AbstractRenderAdapter adapter;
    public ViewHolder viewHolder;

    public CommentImagePickerCountRender(ViewGroup viewGroup, AbstractRenderAdapter adapter) {
        this.adapter = adapter;
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_picker_comment, viewGroup, false);
        // The screen width minus five 10dp gaps, divided by four columns, with integer division
        // truncating. For example, a 1080px screen at 3x density gives 10dp = 30px, then (1080 -
        // 150) / 4 = 232px. Only the height is set, so the tile's width comes from the grid.
        int size = (PhoneUtils.getScreenWidth(viewGroup.getContext()) - PhoneUtils.dpToPx(viewGroup.getContext(), 10.0F) * 5) / 4;
        RelativeLayout layout = rootView.findViewById(R.id.image_count_layout);
        // This cast throws ClassCastException unless the tile layout's parent in the inflated XML
        // is a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
        params.height = size;
        layout.setLayoutParams(params);

        viewHolder = new ViewHolder(rootView, adapter);
    }

    @Override
    public void bind(int index) {
        CommentSelectBo bo = (CommentSelectBo) adapter.getItem(index);
        int count = bo.getImgSize();
        // A count of 1 or 2 gives "1/3" or "2/3". A count of 0, 3 or more, or a negative count
        // shows the add-photo text instead.
        if((count > 0) && (count < 3) ){
            viewHolder.countText.setText(count+"/3");
        }else{
            viewHolder.countText.setText("添加照片");
        }
    }

    public AbstractViewHolder getViewHolder() {
        return viewHolder;
    }

    public class ViewHolder extends AbstractViewHolder {
        public TextView countText;
        public View countLayout;

        public ViewHolder(View itemView, final AbstractRenderAdapter adapter) {
            super(itemView);
            countText = (TextView) itemView.findViewById(R.id.comment_pickimg_iv);
            countLayout = itemView.findViewById(R.id.image_count_layout);

            countLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so it follows later moves of
                    // the item. Id 0 separates this tile from the video tile, which sends 1.
                    adapter.itemClickListener.onItemChildClick(v, getLayoutPosition(), 0);
                }
            });
        }
    }

}
