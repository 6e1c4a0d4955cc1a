/*
 * Adapter over image path strings, giving each item an ImagePickerRender. onCreateViewHolder first
 * lets the base class supply a holder, and only when that returns null does it build a render, tag
 * the item view with it and style the item from the public fields. onBindViewHolder reads the
 * render back from that tag and binds the position. The style fields are read only at creation, so
 * changes reach only holders created afterward.
 */
package com.prirarix.yunjicore.nineimg;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.nineimg.base.AbstractRender;
import com.prirarix.yunjicore.nineimg.base.AbstractRenderAdapter;
import com.prirarix.yunjicore.nineimg.base.AbstractViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.RoundAngleFrameLayout;

public class ImagePickerListAdapter extends AbstractRenderAdapter<String> {
    public int itemBackgroundRes;
    public int cornerRadius;
    public boolean showDeleteButton = false;
    /**
     * Pixel size applied to both width and height of the picked image; 0 or less keeps the
     * layout's own size.
     */
    public int pickImageSize;

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder abstractViewHolder = super.onCreateViewHolder(parent, viewType);
        if (abstractViewHolder != null) {
            return abstractViewHolder;
        }

        ImagePickerRender render = new ImagePickerRender(parent, ImagePickerListAdapter.this);
        final AbstractViewHolder itemViewHolder = render.getItemViewHolder();
        // onBindViewHolder finds the render only through this tag.
        itemViewHolder.itemView.setTag(AbstractRenderAdapter.viewTagKey, render);
        itemViewHolder.itemView.setBackgroundResource(itemBackgroundRes);
        RoundAngleFrameLayout roundAngleFrameLayout = itemViewHolder.itemView.findViewById(R.id.aftersales_img_layout);
        roundAngleFrameLayout.setRadius(cornerRadius);

        if (pickImageSize > 0) {
            ImageView pickImgIv = itemViewHolder.itemView.findViewById(R.id.aftersales_pickimg_iv);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pickImgIv.getLayoutParams();
            layoutParams.width = layoutParams.height = pickImageSize;
            pickImgIv.setLayoutParams(layoutParams);
        }

        ImageView deleteImgIv = itemViewHolder.itemView.findViewById(R.id.aftersales_delimg_iv);
        if (showDeleteButton) {
            deleteImgIv.setVisibility(View.VISIBLE);
            // With the delete icon visible, the rounded image is inset 7 dp from the top and
            // right; with it hidden, there is no inset.
            setLayoutMargin(roundAngleFrameLayout, 7);

        } else {
            deleteImgIv.setVisibility(View.GONE);
            setLayoutMargin(roundAngleFrameLayout, 0);
        }

        return itemViewHolder;
    }

    /**
     * Applies one dp value, converted by PhoneUtils.dpToPx, as both the top and right margin, with
     * zero on the left and bottom; the view must carry FrameLayout.LayoutParams or the cast fails.
     */
    public final void setLayoutMargin(View view, int top) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        int topPx = PhoneUtils.dpToPx(view.getContext(), top);
        layoutParams.setMargins(0, topPx, topPx, 0);
        view.setLayoutParams(layoutParams);

    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        AbstractRender render = (AbstractRender) holder.itemView.getTag(AbstractRenderAdapter.viewTagKey);
        render.bind(position);
    }

}
