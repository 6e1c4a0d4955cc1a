/*
 * Renders one picked-image tile of the comment picker grid, which the list adapter creates for
 * view type 2. The constructor sizes the tile to one grid column. bind loads the item's path with
 * rounded corners and a placeholder. A tap on the tile is sent to the adapter listener's
 * onItemClick. A tap on the delete button is sent to onItemLongClick.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.nineimg.base.AbstractRender;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.nineimg.base.AbstractViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;

/**
 * @说明 选择图片适配器render
 */
public class CommentImagePickerRender extends AbstractRender {
    public AbstractRenderAdapter adapter;
    public ViewHolder viewHolder;

    public CommentImagePickerRender(ViewGroup viewGroup, AbstractRenderAdapter adapter) {
        this.adapter = adapter;
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_img_item, viewGroup, false);
        // This is the same column formula the count and video tiles use, so all tiles in a row
        // have equal height.
        int size = (PhoneUtils.getScreenWidth(viewGroup.getContext()) - PhoneUtils.dpToPx(viewGroup.getContext(), 10.0F) * 5) / 4;
        RelativeLayout rlayout = rootView.findViewById(R.id.image_rl);
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) rlayout.getLayoutParams();
        params.height=size;
        rlayout.setLayoutParams(params);
        viewHolder = new ViewHolder(rootView, adapter);
    }

    @Override
    public void bind(int index) {
        CommentSelectBo bo = (CommentSelectBo)adapter.getItem(index);
        // bind always passes a null bitmap, so tiles bound through the adapter always load from
        // the path.
        loadImage(bo.getPath(),null);
    }

    /**
     * A non-null bitmap is shown directly and the path is ignored. Otherwise the path is loaded
     * with a 4.0F corner radius.
     */
    public final void loadImage(String path,Bitmap bmp){
        if(bmp != null){
            viewHolder.image.setImageBitmap(bmp);//直接显示本地图片
        } else {
            // The placeholder comes from the order module's R, while the layout and view ids above
            // come from the core module's R.
            ImageLoaderUtils.setImageRound(4.0F, path, viewHolder.image, com.obleto.prirarix.order.R.drawable.placeholde_square);
        }
    }

    public AbstractViewHolder getViewHolder() {
        return viewHolder;
    }

    public class ViewHolder extends AbstractViewHolder {
        public ImageView image;
        public ImageView deleteButton;

        public ViewHolder(View itemView, final AbstractRenderAdapter adapter) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.comment_round_pickimg_iv);
            deleteButton = (ImageView) itemView.findViewById(R.id.comment_pickimg_del);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.itemClickListener.onItemClick(v, getLayoutPosition());
                }
            });
            // Delete taps arrive through onItemLongClick, not onItemClick, so the listener tells
            // them apart from tile taps by which callback fires.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { adapter.itemClickListener.onItemLongClick(v, getLayoutPosition()); }
            });
        }
    }
}
