/*
 * Horizontally scrolling tab strip kept in step with a ViewPager. Once both a TabsAdapter and a
 * pager are set, initTabs fills an inner horizontal LinearLayout with one adapter view per pager
 * page and wires each view to switch pages. The private PageListener is registered on the pager.
 * It records the current page and swipe fraction, scrolls the strip to keep the active tab in
 * view, redraws, and forwards every event to an optional delegate listener. onDraw paints a
 * colored indicator under the active tab and slides it between neighbours during swipes, while
 * selectTab and selectTimeTab restyle tab contents by index.
 */
package com.prirarix.obleto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.PhoneUtil;

import java.util.ArrayList;

public class ScrollingTabsView extends HorizontalScrollView
{
	private final static String TAG = "com.astuetz.viewpager.extensions";
	private TabsAdapter mAdapter;
	private TabClickListener mClickListener;
	/**
	 * Tab views in pager order; initTabs rebuilds this list together with mContainer's children.
	 */
	private ArrayList<View> mTabs = new ArrayList<View>();
	private ViewPager mPager;
	private int mDividerColor = 0xff636363;
	private int mDividerMarginTop = 12;
	private int mDividerMarginBottom = 12;
	private int mDividerWidth = 1;
	private Context mContext;
	private Paint rectPaint;
	private Paint dividerPaint;
	private int dividerWidth = 1;
	/**
	 * Page index, and fraction 0..1 of the swipe toward the next page; both are written by
	 * PageListener.onPageScrolled and read by onDraw.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * Pixels kept to the left of the target tab when scrolling, so part of the previous tab stays
	 * visible; see scrollToChild.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 3;
	/**
	 * Last scroll target, which lets scrollToChild skip smoothScrollTo when the target has not
	 * changed.
	 */
	private int lastScrollX = 0;
	private int indicatorColor = 0xffdd3c34;
	private int underlineColor = 0x1a000000;
	private int dividerColor = 0x1a000000;
	private int tabCount;
	/**
	 * Set to the first position reported by onPageScrolled and not changed afterwards.
	 */
	private int index = -1;
	private LinearLayout mContainer;
	private Drawable mDividerDrawable;

	private int dpi;

	public ScrollingTabsView(Context context, AttributeSet attrs, int defStyle)
    {
		super(context, attrs);
		this.mContext = context;

		this.indicatorHeight = PhoneUtil.dip2px(mContext,2f);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int density = dm.densityDpi;
		// Integer ratio of screen dpi to 160, used in onDraw to inset the indicator by dpi*10 px
		// per side; for example, 480 dpi gives 3 and a 30 px inset, while 240 dpi gives 1.
		dpi = density / 160;

		// Defaults are given in dp and scaled to px here, so 12 at density 3.0 becomes 36; the
		// styled attributes read below replace them when set.
		mDividerMarginTop = (int) (mDividerMarginTop * getResources().getDisplayMetrics().density);
		mDividerMarginBottom = (int) (mDividerMarginBottom * getResources().getDisplayMetrics().density);
		mDividerWidth = (int) (mDividerWidth * getResources().getDisplayMetrics().density);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerExtensions, defStyle, 0);
		mDividerColor = a.getColor(7, mDividerColor);
		mDividerMarginTop = a.getDimensionPixelSize(8, mDividerMarginTop);
		mDividerMarginBottom = a.getDimensionPixelSize(9, mDividerMarginBottom);
		mDividerDrawable = a.getDrawable(10);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		setHorizontalScrollBarEnabled(false);
		setHorizontalFadingEdgeEnabled(false);
		// The only child of this HorizontalScrollView; every tab view is added to it, so a tab's
		// index equals its child index.
		mContainer = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mContainer.setPadding(0,CommonTools.dp2px(context,6),0,CommonTools.dp2px(context,6));
		mContainer.setLayoutParams(params);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer);
	}

	public ScrollingTabsView (Context context)
	{
		this(context, null);
	}

	public ScrollingTabsView (Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * Drops the 6 dp top and bottom padding that the constructor gives the container.
	 */
	public void setTimeTableStyle()
	{
		mContainer.setPadding(0,0,0,0);
	}
	
	public void setTabClickListener(TabClickListener listener)
	{
		this.mClickListener = listener;
	}

	/**
	 * Adds a new View for every Tab. You should override
	 * {@linkplain TabsAdapter#getView} to supply
	 * this Tab.
	 *
	 * @param adapter
	 *            the {@linkplain TabsAdapter}
	 */
	public void setAdapter(TabsAdapter adapter)
	{
		mAdapter = adapter;
		// Tabs are built only once both adapter and pager exist, so the two setters may be called
		// in either order.
		if (mPager != null && mAdapter != null)
			initTabs();
	}

	/**
	 * @param pager
	 *            set the ViewPager that holds the content and provides Adapters
	 *            for {@linkplain TabsAdapter} + ViewPager
	 */
	public void setViewPager(ViewPager pager)
	{
		mPager = pager;
		// Replaces the pager's listener with the internal one; callers that want page events
		// should register through this view's setOnPageChangeListener, which receives every
		// forwarded event.
		pager.setOnPageChangeListener(pageListener);

		if (mPager != null && mAdapter != null)
			initTabs();
	}

	/**
	 * Optional listener that receives each pager callback after this view has handled it.
	 */
	public ViewPager.OnPageChangeListener delegatePageListener;
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		delegatePageListener = listener;	
	}
	
	/**
	 * initializes the tabs
	 */
	private void initTabs()
	{
		mContainer.removeAllViews();
		mTabs.clear();
		if(mAdapter == null)
		{
			return;
		}

			// Tab count comes from the pager's own adapter, so the TabsAdapter must supply a view
			// for each of those positions.
			tabCount = mPager.getAdapter().getCount();

			for (int i = 0; i < tabCount; i++)
			{
				final int index = i;
				View tab = mAdapter.getView(i);
				mContainer.addView(tab);

				tab.setFocusable(true);
				mTabs.add(tab);

				// Each tab's click first notifies the TabClickListener with its index. If the tab
				// is already the current page it is restyled; otherwise the pager jumps there
				// without animation, and that branch does not call selectTab.
				tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null)
						{
							mClickListener.onClick(index);
						}

						// select tab
						if (mPager.getCurrentItem() == index) {
							selectTab(index);
						} else {
							mPager.setCurrentItem(index, false);
						}
					}
				});
			}

			// Child coordinates are only known after layout, so the first scroll to the current
			// tab waits for the next global layout, then unregisters itself so it runs once.
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
					currentPosition = mPager.getCurrentItem();
					scrollToChild(currentPosition, 0);
					
				}
			});

		selectTab(mPager.getCurrentItem());
	}

	/**
	 * Scrolls so that the tab at position, shifted by offset px of swipe progress, sits
	 * scrollOffset px from the left edge.
	 */
	private void scrollToChild(int position, int offset) {

		// Nothing scrolls when there are no tabs or the offset is above 0 but under 12 px. Calls
		// made with offset 0 still bring the tab into view.
		if (tabCount == 0 || (offset > 0 && offset < 12) ||offset < -12) {
			return;
		}
		int newScrollX = mContainer.getChildAt(position).getLeft() + offset;

		// Tab 0 with no offset scrolls to its own left edge (0); any other case is shifted back by
		// scrollOffset, so a tab whose left is 400 gives 348.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}

		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			smoothScrollTo(newScrollX, getScrollY());
		}

	}

	/**
	 * Builds a divider view mDividerWidth px wide, filling the height minus the vertical margins;
	 * the drawable, if set, takes precedence over the plain color.
	 */
	private View getSeparator()
	{
		View v = new View(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, mDividerMarginTop, 0, mDividerMarginBottom);
		v.setLayoutParams(params);
		
		if(mDividerDrawable != null)
			v.setBackgroundDrawable(mDividerDrawable);
		else
			v.setBackgroundColor(mDividerColor);

		return v;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no tabs there is no child to measure, so drawing stops after the base call.
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		int height = getHeight();
		float left;
		float right;

		int temp = height;
		// The indicator's bottom sits 6 dp above the view's bottom, matching the container's
		// bottom padding.
		height = temp - PhoneUtil.dip2px(mContext,6f);
		// draw indicator line

		rectPaint.setColor(indicatorColor);

		// default: line below current tab
		View currentTab = mContainer.getChildAt(currentPosition);
		left = currentTab.getLeft();
		right = currentTab.getRight();

		// if there is an offset, start interpolating left and right coordinates
		// between current and next tab
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = mContainer.getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			// Linear blend by the swipe fraction: a current tab spanning 0..100 and a next tab
			// spanning 100..220 at offset 0.25 give left 25 and right 130.
			left = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * left);
			right = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * right);
		}


		// Shrinks the indicator by dpi*10 px on each side so it is narrower than the tab.
		left += dpi*10;
		right -= dpi*10;

		// The rectangle is indicatorHeight px tall, which the constructor sets to 2 dp.
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

			rectPaint.setColor(underlineColor);
			dividerPaint.setColor(dividerColor);


	}
	/**
	 * Listener for OnPageChanged events
	 */
	private final PageListener pageListener = new PageListener();

	private class PageListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			if (index == -1) {
				index = position;
			}
			currentPosition = position;
			currentPositionOffset = positionOffset;

			// Scroll offset is the swipe fraction of the current tab's width; a 200 px tab at 0.5
			// gives 100 px, while 0.03 gives 6 px, which scrollToChild ignores.
			scrollToChild(position, (int) (positionOffset * mContainer.getChildAt(position).getWidth()));

			// Triggers a redraw so onDraw moves the indicator to the new position and fraction.
			invalidate();

			if (delegatePageListener != null)
			{
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			// State 0 is ViewPager.SCROLL_STATE_IDLE: once a swipe settles, the strip snaps to the
			// current page's tab with no offset.
			if (state == 0)
			{
				scrollToChild(mPager.getCurrentItem(), 0);
			}

			if (delegatePageListener != null)
			{
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
		
		@Override
		public void onPageSelected(int position)
		{
			if (delegatePageListener != null)
			{
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public interface TabClickListener
	{
		public void onClick(int position);
	}

	/**
	 * Recolors tab text. position counts every container child, but only RelativeLayout tabs whose
	 * first child is a TextView are styled: red for the selected one and black for the rest, all
	 * at 13 sp.
	 */
	public void selectTab(int position)
	{
		int pos = 0;
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			View tab = mContainer.getChildAt(i);
			if (tab instanceof RelativeLayout)
			{
				RelativeLayout layout = (RelativeLayout) tab;
				View v = layout.getChildAt(0);
				if (v instanceof TextView) {
					TextView tv = (TextView) v;
					RelativeLayout.LayoutParams lp;
					if (pos == position)
					{
						lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						lp.bottomMargin = 0;
						tv.setTextSize(13);
						tv.setLayoutParams(lp);
						tv.setTextColor(getResources().getColor(R.color.text_red_03));
					}
					else {
						lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						tv.setLayoutParams(lp);
						tv.setTextSize(13);
						tv.setTextColor(getResources().getColor(R.color.text_black_19));
					}
				}
			}
			pos++;
		}

	}


	/**
	 * For LinearLayout tabs, the selected one shows its second child and hides its first, and
	 * every other one does the reverse; each such tab needs at least two children.
	 */
	public void selectTimeTab(int position)
	{
		int pos = 0;
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			View tab = mContainer.getChildAt(i);
			if (tab instanceof LinearLayout)
			{
				LinearLayout layout = (LinearLayout) tab;
				View v = layout.getChildAt(0);
				View v2 = layout.getChildAt(1);

				if (pos == position)
				{
					v.setVisibility(View.GONE);
					v2.setVisibility(View.VISIBLE);
				}
				else {
					v2.setVisibility(View.GONE);
					v.setVisibility(View.VISIBLE);
				}
			}
			pos++;
		}

	}

}
