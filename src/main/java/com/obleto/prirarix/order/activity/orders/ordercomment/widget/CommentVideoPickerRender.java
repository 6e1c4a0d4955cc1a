/*
 * Renders the video tile of the comment picker grid, which the list adapter creates for view type
 * 4. The constructor sizes the tile to one grid column. bind switches on the item's video status:
 * 1 shows the cover and play layout, and 0 shows the add-video icon. A tap on the tile reaches the
 * adapter listener as a child click with id 1. A tap on the delete icon reaches onItemLongClick.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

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
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;

/**
 * @说明 选择视频适配器render
 */
public class CommentVideoPickerRender extends AbstractRender {
    public AbstractRenderAdapter adapter;
    public ViewHolder viewHolder;

    public CommentVideoPickerRender(ViewGroup viewGroup, AbstractRenderAdapter adapter) {
        this.adapter = adapter;
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_picker_video_comment, viewGroup, false);
        // This is the same column formula the image and count tiles use, so the video tile matches
        // their height.
        int size = (PhoneUtils.getScreenWidth(viewGroup.getContext()) - PhoneUtils.dpToPx(viewGroup.getContext(), 10.0F) * 5) / 4;
        RelativeLayout rlayout = rootView.findViewById(R.id.video_layout);
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) rlayout.getLayoutParams();
        params.height=size;
        rlayout.setLayoutParams(params);
        viewHolder = new ViewHolder(rootView, adapter);
    }

    @Override public void bind(int index) {
        CommentSelectBo bo = (CommentSelectBo)adapter.getItem(index);
        // Status values other than 0 and 1 change no views, so a recycled tile keeps whatever it
        // showed last.
        if(bo.getVideoStatus() == 1){//有视频，不显示添加视频的icon，显示视频和播放按钮
            CommonTools.showView(viewHolder.playLayout);
            CommonTools.hideView(viewHolder.addVideoIcon);
            // The cover is loaded from the item's path with a 4.0F corner radius and the core
            // placeholder.
            ImageLoaderUtils.setImageRound(4.0F, bo.getPath(), viewHolder.avatar, R.drawable.placeholde_square);
        }else if(bo.getVideoStatus() == 0){//没有视频，显示添加视频的icon，不显示视频和播放按钮
            // The last cover stays in the ImageView and is only hidden with its layout, not
            // cleared.
            CommonTools.hideView(viewHolder.playLayout);
            CommonTools.showView(viewHolder.addVideoIcon);
        }
    }

    public AbstractViewHolder getViewHolder() {
        return viewHolder;
    }

    public class ViewHolder extends AbstractViewHolder {
        public View videoLayout;//视频
        public ImageView addVideoIcon;//添加视频的＋
        public ImageView avatar;//视频封面
        public ImageView deleteIcon;//删除视频的X
        public RelativeLayout playLayout;//视频封面和播放按钮布局

        public ViewHolder(View itemView, final AbstractRenderAdapter adapter) {
            super(itemView);
            videoLayout = itemView.findViewById(R.id.video_layout);
            addVideoIcon = (ImageView) itemView.findViewById(R.id.comment_add_video_iv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.comment_video_del);
            playLayout = itemView.findViewById(R.id.play_video_rl);
            avatar = (ImageView) itemView.findViewById(R.id.comment_avartar);

            // Id 1 lets one shared listener tell video tile taps apart from count tile taps, which
            // send 0.
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { adapter.itemClickListener.onItemChildClick(v, getLayoutPosition(),1); }
            });

            // As with picked-image tiles, deletion is reported through onItemLongClick rather than
            // as a normal click.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {adapter.itemClickListener.onItemLongClick(v, getLayoutPosition());
                }
            });
        }
    }
}
