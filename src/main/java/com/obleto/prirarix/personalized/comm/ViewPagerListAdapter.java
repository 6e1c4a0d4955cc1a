/*
 * Serves a list of Fragments to a ViewPager and remembers the one the pager last made primary, so
 * callers can reach the current page through getCurrentFragment().
 */
package com.obleto.prirarix.personalized.comm;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerListAdapter extends FragmentPagerAdapter
{
	/**
	 * The caller's list is kept, not copied, and a null list gives a count of zero.
	 */
	private List<Fragment> list;
	private Fragment currentFragment;

	public ViewPagerListAdapter(FragmentManager fm, List<Fragment> list)
	{
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position)
	{
		return this.list.get(position);
	}
	 
	@Override
	public int getCount()
	{
		return this.list == null ? 0 : this.list.size();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object)
	{
		// Recorded before delegating. It stays null until the pager first calls this method.
		currentFragment = (Fragment) object;

		super.setPrimaryItem(container, position, object);
	}

	public Fragment getCurrentFragment()
	{
		return currentFragment;
	}
}
