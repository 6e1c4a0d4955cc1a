/*
 * Supplies banner pages that each show an image loaded from a URL string through
 * CommonTools.showImage.
 */
package com.prirarix.obleto.activity.diamond;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.BigNetworkImageView;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;

public class NetworkImageHolderView implements Holder<String> {
    private BigNetworkImageView imageView;

    @Override
    public View createView(Context context) {
        // Each holder keeps the one view it created, so UpdateUI must follow createView on the
        // same instance; the view crops to fill and shows found_bg until an image loads.
        imageView = new BigNetworkImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setDefaultImageResId(R.drawable.found_bg);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // An empty URL skips loading and leaves the view's current image in place.
        if (!StringUtils.isEmpty(data)) {
            CommonTools.showImage(context, data, imageView);
        }
    }
}
