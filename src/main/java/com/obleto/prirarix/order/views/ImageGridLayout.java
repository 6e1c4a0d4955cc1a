/*
 * Builds one row of fixed-size square thumbnails inside a FlexboxLayout from a list of picture
 * URLs and an optional video URL. setData clears the layout, drops blank picture URLs, then calls
 * addCell once per remaining picture and once more for the video, so the video cell always comes
 * last. The picture click listeners all share the same urls and views lists, which stay
 * index-aligned, and a tap passes the tapped index and the packed positions of every picture cell
 * to the browser. The video cell is kept out of views, so the browser only ever pages through
 * pictures.
 */
package com.obleto.prirarix.order.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.google.android.flexbox.FlexboxLayout;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a flex box with square thumbnails of the given pictures, then of the video: a picture opens
 * the large-picture browser at its place, the video opens in the device's player.
 */
public class ImageGridLayout {
    private final Activity activity;
    private final FlexboxLayout layout;
    private final int size;
    private final int placeholderRes;

    public ImageGridLayout(Activity activity, FlexboxLayout layout, float sizeDp, int placeholderRes) {
        this.activity = activity;
        this.layout = layout;
        // Converted from dp once here; every cell, picture or video, is exactly size by size
        // pixels.
        this.size = PhoneUtils.dpToPx(activity, sizeDp);
        this.placeholderRes = placeholderRes;
    }

    public void setData(List<String> images, String video) {
        // Clearing first makes setData a full rebind: calling it again on the same layout replaces
        // the cells instead of appending to them.
        layout.removeAllViews();
        final List<String> urls = new ArrayList<>();
        final List<View> views = new ArrayList<>();
        // A null list is treated as empty, and blank entries are skipped before any cell is made,
        // so urls and views keep the same indexes. Example: images ["a", "", "b"] gives urls ["a",
        // "b"], and tapping the cell for "b" opens the browser at index 1.
        if (images != null) {
            for (String url : images) {
                if (!StringUtils.isNullOrEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        for (int i = 0; i < urls.size(); i++) {
            final int index = i;
            ImageView image = addCell(urls.get(i));
            views.add(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are read on tap rather than at bind time, so they reflect where
                    // the cells sit then; there is one packed entry per picture, in the same order
                    // as urls.
                    List<String> positions = new ArrayList<>();
                    for (View view : views) {
                        positions.add(ViewPosition.from(view).pack());
                    }
                    LargePictureBrowseActivity.startFound(activity, urls, index, positions, null);
                }
            });
        }
        // The video URL gets a thumbnail cell of its own but is never added to urls or views.
        if (!StringUtils.isNullOrEmpty(video)) {
            final String videoUrl = video;
            addCell(videoUrl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"));
                }
            });
        }
    }

    private ImageView addCell(String url) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(size, size);
        // Only right and bottom margins of 5dp are set, so cells are spaced from their neighbours
        // while the first column and row sit flush with the box edge.
        params.setMargins(0, 0, PhoneUtils.dpToPx(activity, 5f), PhoneUtils.dpToPx(activity, 5f));
        layout.addView(image, params);
        // Loads the URL with 4dp rounded corners, showing placeholderRes until the image arrives.
        ImageLoaderUtils.setImageRound(4f, url, image, placeholderRes);
        return image;
    }
}
