/*
 * Supplies image cells for a picture grid and opens a picture browser at the tapped index. Each
 * getView loads the picture into a reused or new image view and records that view's packed
 * position at the same index, so the browser gets the URL list and matching positions together.
 * updatePics replaces the list and drops the recorded positions, which are rebuilt as cells are
 * laid out again.
 */
package com.obleto.prirarix.order.activity.workorder.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.SquareImageView;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseAdapter {
    public Context context;
    public List<String> pics;
    /**
     * Packed view positions, one per picture index, set on each getView call. They are cleared
     * only by updatePics and passed to the browser.
     */
    public List<String> viewPositions;

    public PicAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
        this.viewPositions = new ArrayList(1);
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero cells.
        return CollectionUtils.isEmpty(this.pics)?0: this.pics.size();
    }

    @Override
    public String getItem(int position) {
        return (String)this.pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    public void openPicture(int position) {
        // The context must be an Activity or the cast throws; positions of cells not laid out yet
        // are null or absent.
        LargePictureBrowseActivity.startFound((Activity)this.context, this.pics, position, this.viewPositions, null);
    }

    public void updatePics(List<String> list) {
        // A null or empty list is ignored, keeping the old pictures and positions.
        if (!CollectionUtils.isEmpty(list)) {
            this.pics = list;
            this.viewPositions.clear();
            this.notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            SquareImageView view = new SquareImageView(this.context);
            view.setScaleType(ImageView.ScaleType.CENTER);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            convertView = view;
        }

        ImageLoaderUtils.setImageDefault(this.getItem(position), (ImageView)convertView);
        // Pads with nulls so set can write this index even if cells arrive out of order; a first
        // call for position 2 on an empty list adds three nulls, then fills index 2.
        while (this.viewPositions.size() <= position) {
            this.viewPositions.add(null);
        }
        this.viewPositions.set(position, ViewPosition.from(convertView).pack());
        return convertView;
    }
}
