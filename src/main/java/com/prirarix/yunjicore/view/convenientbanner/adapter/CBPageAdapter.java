/*
 * Builds banner pages for a ViewPager. With looping on, getCount reports the data size times
 * LOOP_TIMES, and every pager position maps back to a datum by modulo. Each page gets a fresh
 * Holder from the creator, which makes the view and fills it with that datum. A tap reports the
 * datum's index, not the pager position.
 */
package com.prirarix.yunjicore.view.convenientbanner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.holder.Holder;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * Pages of a banner: each page's view comes from a Holder the creator makes and shows one datum.
 * Looping repeats the data LOOP_TIMES times.
 */
public class CBPageAdapter<T> extends PagerAdapter {

    private static final int LOOP_TIMES = 300;
    private final CBViewHolderCreator<Holder<T>> creator;
    private final List<T> datas;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(CBViewHolderCreator<Holder<T>> creator, List<T> datas) {
        this.creator = creator;
        this.datas = datas;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    /** The middle of the repeated pages, on a first page, so that it can turn either way. */
    public int startItem() {
        // With 4 items this is 4 * 150 = 600, and 600 % 4 = 0. The pager opens on the first datum
        // with 600 pages before it and 599 after.
        return canLoop && getRealCount() > 0 ? getRealCount() * (LOOP_TIMES / 2) : 0;
    }

    public int toRealPosition(int position) {
        int count = getRealCount();
        // For example, 603 % 4 = 3. When the data is empty getCount is 0, so no page asks for a
        // datum.
        return count == 0 ? 0 : position % count;
    }

    @Override
    public int getCount() {
        return canLoop ? getRealCount() * LOOP_TIMES : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int real = toRealPosition(position);
        Holder<T> holder = creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), real, datas.get(real));
        // The listener is read at tap time, so one set after the page was built still gets the
        // tap.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(real);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes notifyDataSetChanged rebuild every page, as it must when setCanLoop changes the
        // count.
        return POSITION_NONE;
    }
}
