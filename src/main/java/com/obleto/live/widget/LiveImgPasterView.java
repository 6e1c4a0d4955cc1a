/*
 * Implements an image sticker on top of LivePasterBaseView. applyPasterInfo sizes the image from
 * the stored dp width and height, keeps their ratio for resizing, and shows the remote url or,
 * when that is empty, the local path. In edit mode the zoom and delete handles are visible. resize
 * scales along the dominant drag axis within the container, and getCurrentPasterInfo turns the
 * on-screen position and size back into dp for saving.
 */
package com.obleto.live.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.live.PasterBaseBo;

import io.reactivex.rxjava3.functions.Consumer;

public class LiveImgPasterView extends LivePasterBaseView {

    /**
     * Becomes true once loadImage finishes, whether the load succeeded or failed, and stays false
     * while the load is in progress.
     */
    public boolean loaded;
    public ImageView imageView;
    public ImageView zoomView2;
    public ImageView deleteView;

    //图片资源url(如果是网络图片)或路径(如果是本地图片)
    public String imgUrl;
    /**
     * Kept only while imgUrl is empty: applyPasterInfo stores it only in that case, and setImgUrl
     * clears it.
     */
    public String localImgUrl;
    /**
     * Width over height, fixed by applyPasterInfo; a 150 by 150 paster gives 1.0.
     */
    public float aspectRatio;

    public LiveImgPasterView(@NonNull Context context) {
        super(context);
    }

    public LiveImgPasterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveImgPasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_found_live_paster_img_type_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        super.bindViewHolder(holder);
        imageView = (ImageView) holder.findRawView(R.id.iv_paster_img);
        zoomView2 = (ImageView) holder.findRawView(R.id.iv_paster_zoom);
        deleteView = (ImageView) holder.findRawView(R.id.iv_delete);
        setZoomView(zoomView2);
        CommonTools.setClickListener(deleteView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The view does not remove itself; removal is left to the listener.
                if (pasterListener != null) {
                    pasterListener.onPasterDeleted(getPasterId());
                }
            }
        });
    }

    @Override
    public void applyPasterInfo(PasterBaseBo pasterItem) {
        super.applyPasterInfo(pasterItem);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = DpUtil.dp2px(pasterItem.getWidth());
        layoutParams.height = DpUtil.dp2px(pasterItem.getHeight());
        // Multiplying by 1f makes the division floating point, so a 300 by 200 px image gives 1.5
        // rather than 1.
        aspectRatio = 1f * layoutParams.width / layoutParams.height;
        imageView.setLayoutParams(layoutParams);

        imgUrl = pasterItem.getUrl();
        //imgUrl为空则使用本地图片路径
        localImgUrl = StringUtils.isNullOrEmpty(pasterItem.getUrl()) ? pasterItem.getLocalImgUrl() : null;
        // The remote url wins whenever it is non-empty, and the local path is loaded only as a
        // fallback.
        ImageLoaderUtils.setImage(StringUtils.isNullOrEmpty(pasterItem.getUrl()) ? pasterItem.getLocalImgUrl() : pasterItem.getUrl(), imageView);
    }

    /**
     * Describes a 150 by 150 square at 21,173 with no image, in the dp units that applyPasterInfo
     * converts with dp2px; type 2 matches getCurrentPasterInfo.
     */
    public PasterBaseBo getDefaultPasterInfo() {
        PasterBaseBo pasterBaseBo = new PasterBaseBo();
        pasterBaseBo.setId(getPasterId());
        pasterBaseBo.setType(2);
        pasterBaseBo.setX(21);
        pasterBaseBo.setY(173);
        pasterBaseBo.setWidth(150);
        pasterBaseBo.setHeight(150);
        pasterBaseBo.setUrl(null);
        pasterBaseBo.setLocalImgUrl(null);
        return pasterBaseBo;
    }

    @Override
    public PasterBaseBo getCurrentPasterInfo() {
        Point location = getCurrentLocation();
        PasterBaseBo pasterBaseBo = new PasterBaseBo();
        pasterBaseBo.setId(getPasterId());
        pasterBaseBo.setType(2);
        pasterBaseBo.setX(DpUtil.px2dp(location.x));
        pasterBaseBo.setY(DpUtil.px2dp(location.y));
        Point imgSize = getCurrentSize();
        pasterBaseBo.setWidth(DpUtil.px2dp(imgSize.x));
        pasterBaseBo.setHeight(DpUtil.px2dp(imgSize.y));
        pasterBaseBo.setUrl(imgUrl);
        // Mirrors applyPasterInfo: the local path is reported only when there is no remote url, so
        // at most one source is saved.
        pasterBaseBo.setLocalImgUrl(StringUtils.isNullOrEmpty(imgUrl) ? localImgUrl : null);
        return pasterBaseBo;
    }

    @Override
    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        if (editMode) {
            zoomView2.setVisibility(VISIBLE);
            deleteView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the handles' space in the layout, so leaving edit
            // mode does not shift the image.
            zoomView2.setVisibility(INVISIBLE);
            deleteView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public Point getCurrentSize() {
        // Uses the laid-out size, which is 0 by 0 until the image view has been measured.
        return new Point(imageView.getWidth(), imageView.getHeight());
    }

    public void loadImage() {
        // Reset before the request starts, so isLoaded reports false until one of the callbacks
        // below runs.
        loaded = false;
        // Only imgUrl is loaded here, never localImgUrl, with a zero corner radius.
        CornerTransform cornerTransform = new CornerTransform(context, 0f);
        ImageLoaderUtils.setImageDefault(context, imgUrl, cornerTransform, new CustomViewTarget<View, Drawable>(imageView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loaded = true;
            }

            @Override
            public void onResourceCleared(@Nullable Drawable placeholder) {
                //do nothing
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(resource);
                loaded = true;
                if (pasterListener != null) {
                    // Only a successful load asks the listener to confirm; a failure just marks
                    // loading as done.
                    pasterListener.onConfirmRequested();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void resize(float deltaX, float deltaY) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        int oldWidth = lp.width;
        int oldHeight = lp.height;
        Point location = getCurrentLocation();
        int imgX0 = location.x;
        int imgY0 = location.y;

        int newWidth;
        int newHeight;
        float deltaXAbs = Math.abs(deltaX);
        float deltaYAbs = Math.abs(deltaY);
        // The axis with the larger drag drives the size and the other follows the ratio. With a
        // 300 by 200 image, ratio 1.5 and a drag of 30,10, the width becomes 330 and the height
        // 220.
        if (deltaXAbs > deltaYAbs) {
            newWidth = (int) (oldWidth + deltaX);
            newWidth = Math.max(0, newWidth);
            newHeight = (int) (newWidth / aspectRatio);
        } else {
            newHeight = (int) (oldHeight + deltaY);
            newHeight = Math.max(0, newHeight);
            newWidth = (int) (newHeight * aspectRatio);
        }

        //右边不超出容器
        if (imgX0 + newWidth > containerRight) {
            newWidth = containerRight - imgX0;
            newHeight = (int) (newWidth / aspectRatio);
        }
        //下边不超出容器
        if (imgY0 + newHeight + closeSize > containerHeight) {
            newHeight = containerHeight - imgY0 - closeSize;
            newWidth = (int) (newHeight * aspectRatio);
        }

        lp.width = newWidth;
        lp.height = newHeight;
        imageView.setLayoutParams(lp);
    }

    /**
     * Only stores the path; it neither reloads the image nor clears imgUrl, so
     * getCurrentPasterInfo reports the path only while imgUrl is empty.
     */
    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Switches to a remote image at once and drops the local path.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        this.localImgUrl = null;
        ImageLoaderUtils.setImage(imgUrl, imageView);
    }
}
