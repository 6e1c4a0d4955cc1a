package com.prirarix.yunjicore.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 碎片Adapter
 */
public class FragmentAdapter<T> extends FragmentStatePagerAdapter {
	private List<T> list;
	private String[] mTabNames;

	/**
	 * 构造方法
	 *
	 * @param fm 碎片管理者
	 * @param list 需要使用的碎片数组
	 */
	@Deprecated
	public FragmentAdapter(FragmentManager fm, List<T> list) {
		// Behavior 0 is BEHAVIOR_SET_USER_VISIBLE_HINT.
		this(fm, list, 0);
	}

	/**
	 * 构造方法
	 *
	 * @param fm 碎片管理者
	 * @param list 需要使用的碎片数组
	 * @param behavior status
	 */
	public FragmentAdapter(FragmentManager fm, List<T> list, int behavior) {
		super(fm, behavior);
		this.list = list;
	}

	/**
	 * 构造方法
	 *
	 * @param fm 碎片管理者
	 * @param list 需要使用的碎片数组
	 * @param mTabNames tab标题
	 */
	public FragmentAdapter(FragmentManager fm, List<T> list, String[] mTabNames) {
		// The one-argument super constructor uses that same default behavior.
		super(fm);
		this.list = list;
		this.mTabNames = mTabNames;
	}

	@Override
    public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
    public Fragment getItem(int position) {
		// Every list element must be a Fragment, or this cast throws ClassCastException.
		return (Fragment)list.get(position);
	}

	@Override
    public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged() destroy and recreate every page, so list
		// changes always show.
		return POSITION_NONE;
	}

	public CharSequence getPageTitle(int position) {
        // Without titles every page gets an empty title. With titles, the array must be at least
        // as long as the list.
        if(mTabNames == null){
            return "";
        }
		return mTabNames[position];
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}


}
