package com.prirarix.obleto.view;

import android.view.View;

/*
 * Note that this is not a PagerAdapter but a adapter for providing views for
 * ViewPagerExtensions
 */
public interface TabsAdapter
{
	/*
	 * This is supplied with the position of the tab
	 * 
	 * @return View for Tab position
	 */
	public View getView(int position);
}
