/*
 * Gives the activity's ViewPager one ImageView per URL in the post's image list. Each page is
 * built by the activity, so its size follows the activity's current imageHeights, and it gets a
 * long-press listener for its position. Pages are removed from the container when destroyed and
 * built again when instantiated.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obleto.prirarix.personalized.bo.UserTextBo;

class ImagePagerAdapter extends PagerAdapter {
    final UserTextBo userTextBo;
    final ACT_LongTextDetail activity;

    ImagePagerAdapter(ACT_LongTextDetail activity, UserTextBo userTextBo) {
        this.activity = activity;
        this.userTextBo = userTextBo;
    }

    @Override
    public int getCount() {
        return userTextBo.getImgList().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = activity.createImageView(position,userTextBo);
        container.addView(imageView);
        imageView.setOnLongClickListener(new ImageLongClickListener(this,position));

        return imageView;
    }

    /**
     * Removes only the page at position from the container.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
