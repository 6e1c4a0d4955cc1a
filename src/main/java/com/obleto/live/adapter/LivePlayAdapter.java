/*
 * Feeds a ViewPager2 with one cover fragment per live room in rooms, each created on demand with
 * its room placed in the fragment arguments. The pager must be hosted by ACT_LivePlay, because the
 * constructor casts the activity to that type. Because getItemId is not overridden, the base
 * adapter keys its fragments by position, so getFragmentStore's reflective read of that private
 * cache lets getCurrentCoverFragment and stopCoverFragment look a fragment up by pager position.
 * When a page's view detaches, stopCoverFragment stops that fragment's child playback.
 */
package com.obleto.live.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;
import androidx.viewpager2.widget.ViewPager2;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.live.LiveRoomBo;
import com.obleto.live.activity.ACT_LivePlay;
import com.obleto.live.fragment.LiveCoverFragment;

import java.lang.reflect.Field;
import java.util.List;

public class LivePlayAdapter extends FragmentStateAdapter {
    public ACT_LivePlay activity;
    public List<LiveRoomBo> rooms;

    public LivePlayAdapter(@NonNull FragmentActivity fragment, List<LiveRoomBo> param) {
        super(fragment);
        // Throws ClassCastException if the host activity is not an ACT_LivePlay.
        this.activity=(ACT_LivePlay)fragment;
        this.rooms=param;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        return newCoverFragment(position);
    }

    public final LiveCoverFragment newCoverFragment(int position){
        LiveCoverFragment liveCoverFragment = LiveCoverFragment.newInstance();
        Bundle bundle=new Bundle();
        // Needs 0 <= position < rooms.size(); the room is passed as a Serializable under the key
        // LiveBundleParam.
        bundle.putSerializable("LiveBundleParam", rooms.get(position));
        liveCoverFragment.setArguments(bundle);
        return liveCoverFragment;
    }

    public LiveCoverFragment getCurrentCoverFragment(ViewPager2 viewPager){
        int position = viewPager.getCurrentItem();
        // Null when the reflective read fails, and then the method also returns null.
        LongSparseArray<Fragment> longSparseArray = getFragmentStore();
        if (longSparseArray != null){
            // The cached fragment's key equals its position, so the current item index finds it;
            // this is null if the page has not been created yet.
            return (LiveCoverFragment)longSparseArray.get(position);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        // Reports 0 pages when CollectionUtils.isEmpty says rooms is empty, so a missing room list
        // gives an empty pager.
        return CollectionUtils.isEmpty(rooms)? 0:rooms.size();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull FragmentViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only the page at position 1 triggers this: when the second room is left, the first room
        // gets source content id 13 and an empty toast text, so they apply the next time room 0 is
        // shown.
        if(holder.getAdapterPosition() == 1) {
            // 离开第二个直播间时重置首个直播间的来源Id和提示
            rooms.get(0).setSourceContentId(13);
            rooms.get(0).setOpenToast("");
        }
        // Runs after the reset for every detached page.
        stopCoverFragment(holder);

    }

    public final void stopCoverFragment(@NonNull FragmentViewHolder holder){
        LongSparseArray<Fragment> longSparseArray = getFragmentStore();
        if (longSparseArray != null){
            try {
                Fragment fragment=longSparseArray.get(holder.getAdapterPosition());
                // Only an attached LiveCoverFragment gets removeChildPlay; an uncreated or
                // detached page is skipped.
                if (fragment != null && fragment.isAdded() && fragment instanceof LiveCoverFragment){
                    ((LiveCoverFragment) fragment).removeChildPlay();
                }
            } catch (Exception e) {
                // Any failure in the lookup or stop is printed and swallowed, so detaching a view
                // never throws from here.
                e.printStackTrace();
            }
        }
    }

    // 通过反射读取 FragmentStateAdapter 内部缓存的 Fragment
    public final LongSparseArray<Fragment> getFragmentStore(){
        // Stays null if the field is missing or cannot be read, because each of those exceptions
        // is printed and dropped.
        LongSparseArray<Fragment> mFragments = null;
        try {
            Field f1 = FragmentStateAdapter.class.getDeclaredField("mFragments");
            f1.setAccessible(true);
            mFragments = (LongSparseArray<Fragment>)f1.get(this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mFragments;
    }

}
