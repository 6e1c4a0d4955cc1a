/*
 * Builds one full-size image page for a banner carousel: createView makes the ImageView first,
 * then UpdateUI treats each item as an IUrl and loads its URL, or shows the default banner
 * drawable when there is none.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;
import com.obleto.prirarix.market.R;

/**
 * 类的作用：viewpager数据
 */
public class NetImageHolderView<T extends NetImageHolderView.IUrl> implements Holder {
    /**
     * Set by createView and used by loadImage, so createView must run before UpdateUI.
     */
    private ImageView mImageView;

    @Override
    public void UpdateUI(Context context, final int position, Object data) {
        // T erases to IUrl, so an item that does not implement IUrl fails with ClassCastException
        // here.
        T status = (T) data;
        loadImage(context, position, status);
    }

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setAdjustViewBounds(true);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(layoutParams);
        return mImageView;
    }

    public void loadImage(Context context, final int position, T ad){
        // A null or empty URL skips the loader and sets the default drawable directly; otherwise
        // that drawable is passed to the loader along with the URL.
        if(!StringUtils.isNullOrEmpty(ad.getUrl())){
            ImageLoaderUtils.setImageDefaultWithConfig565(ad.getUrl(), mImageView, R.drawable.my_shop_banner_default_icon, 0, 0);
        }else {
            mImageView.setImageResource( R.drawable.my_shop_banner_default_icon);

        }
    }

    public interface IUrl{
        String getUrl();
    }
}
