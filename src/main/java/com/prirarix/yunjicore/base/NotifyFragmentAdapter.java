/*
 * Pager adapter whose pages are fragments held in the given list and cast to Fragment when
 * requested. Titles come from a parallel list of names. Each position query is logged and then
 * answered by the default implementation.
 */
package com.prirarix.yunjicore.base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.log.YjLog;

import java.util.List;

public class NotifyFragmentAdapter<T> extends FragmentPagerAdapter {

	private static final String TAG = "NotifyFragmentAdapter";
	private List<T> list;
	private List<String> mTabNames;

	public NotifyFragmentAdapter(FragmentManager fm, List<T> list,
                                 List<String> mTabNames) {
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
		// Each element must be a Fragment, or this cast throws ClassCastException.
		return (Fragment) list.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		YjLog.appInfoLog(TAG, "getItemPosition: name = " + object.getClass().getSimpleName());
		return super.getItemPosition(object);
	}

	public CharSequence getPageTitle(int position) {
		// When CollectionUtils reports the names empty, every title is an empty string. Otherwise
		// position indexes the name list directly, so it needs an entry for each page.
		if (CollectionUtils.isEmpty(mTabNames)) {
			return "";
		}
		return mTabNames.get(position);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}
}
