/*
 * Pager adapter over a fixed list of ready-made views. It copies the given list once, and a null
 * or empty list gives zero pages. Each page's view is also its key object, so isViewFromObject is
 * an identity check.
 */
package com.prirarix.obleto.view.reward;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.yunjicore.utils.CollectionUtils;

import java.util.ArrayList;

public class TaskRewardActivityAdapter extends PagerAdapter {
    private ArrayList<View> mViews = new ArrayList<>();

    public TaskRewardActivityAdapter(ArrayList<View> views) {
        if(CollectionUtils.isNotEmpty(views)){
            mViews.addAll(views);
        }
    }
    @Override
    public int getCount() {
        return mViews.size();
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The tag records the page position on the view.
        mViews.get(position).setTag(position);
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Positions outside the list are ignored rather than causing an error.
        if (!CollectionUtils.isValidIndex(mViews, position)) return;

        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
