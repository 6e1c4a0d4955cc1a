/*
 * Adapter for the comment media picker grid over CommentSelectBo items. getItemViewType checks the
 * item's status first: "addImages" gives type 3 (the count tile) and "addVideo" gives type 4 (the
 * video tile). After that it checks header at 0, footer at 1, and everything else is type 2 (a
 * picked image). onCreateViewHolder builds one render per type and stores it on the item view
 * under a tag key. onBindViewHolder reads the render back with the same key and calls bind. The
 * type-to-key pairing must therefore match in both methods.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.ViewGroup;

import com.prirarix.yunjicore.nineimg.base.AbstractRender;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.nineimg.base.AbstractViewHolder;
import com.prirarix.yunjicore.nineimg.base.HeaderOrFooterRender;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.CommentSelectBo;

import java.util.List;

/**
 * @说明 选择图片适配器
 */
public class CommentImagePickerListAdapter extends AbstractRenderAdapter<CommentSelectBo> {

    /**
     * The count and video renders get their own tag keys, apart from the inherited viewTagKey used
     * by header, footer and image renders.
     */
    public static final int TAG_PICK_IMG_NUM = R.id.tag_pick_img_num;
    public static final int TAG_PICK_VIDEO = R.id.tag_pick_video;

    public Context context;
    
    public CommentImagePickerListAdapter(List<CommentSelectBo> items, Context context) {
        // The list reference is stored as given, so later changes to the caller's list show up
        // here once the adapter is notified.
        this.items = items;
        this.context = context;
    }

    @TargetApi(4)
    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Each type must read the key it was stored under in onCreateViewHolder. A wrong key
        // returns null, and bind then throws NullPointerException.
        if (viewType == 3) {
            ((AbstractRender) holder.itemView.getTag(TAG_PICK_IMG_NUM)).bind(position);
        }else if(viewType == 4){
            ((AbstractRender) holder.itemView.getTag(TAG_PICK_VIDEO)).bind(position);
        } else {
            ((AbstractRender) holder.itemView.getTag(viewTagKey)).bind(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CommentSelectBo bo = getItem(position);
        // The status checks run before the header and footer checks. An "addImages" or "addVideo"
        // item at position 0 or at the last position therefore gets type 3 or 4 even when a header
        // or footer exists.
        if("addImages".equals(bo.getStatus())){
            return 3;
        }else if("addVideo".equals(bo.getStatus())){
            return 4;
        }else if(position == 0 && hasHeader()) {
            return 0;
        } else if(position == (getItemCount() -1) && hasFooter()) {
            // The footer type applies only to the last position, and only when hasFooter is true.
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                HeaderOrFooterRender headerRender = new HeaderOrFooterRender(headerView);
                AbstractViewHolder viewHolder = headerRender.getViewHolder();
                viewHolder.itemView.setTag(viewTagKey, headerRender);
                return viewHolder;
            case 1:
                HeaderOrFooterRender footerRender = new HeaderOrFooterRender(footerView);
                AbstractViewHolder viewHolder2 = footerRender.getViewHolder();
                viewHolder2.itemView.setTag(viewTagKey, footerRender);
                return viewHolder2;
            case 3:
                CommentImagePickerCountRender imgNumRender = new CommentImagePickerCountRender(viewGroup, this);
                AbstractViewHolder viewHolderPickImgNum = imgNumRender.getViewHolder();
                viewHolderPickImgNum.itemView.setTag(TAG_PICK_IMG_NUM, imgNumRender);
                return viewHolderPickImgNum;
            case 4:
                CommentVideoPickerRender imgRender = new CommentVideoPickerRender(viewGroup, this);
                AbstractViewHolder viewHolderPickVideo = imgRender.getViewHolder();
                viewHolderPickVideo.itemView.setTag(TAG_PICK_VIDEO, imgRender);
                return viewHolderPickVideo;
            // Type 2 and any other unmatched type fall through to the picked-image render.
            default:
                CommentImagePickerRender imgRender2 = new CommentImagePickerRender(viewGroup, this);
                AbstractViewHolder viewHolderPickImg = imgRender2.getViewHolder();
                viewHolderPickImg.itemView.setTag(viewTagKey, imgRender2);
                return viewHolderPickImg;
        }
    }
}
