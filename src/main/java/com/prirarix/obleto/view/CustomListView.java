/*
 * A ListView with pull-down refresh at the top and load-more at the bottom. While position 0 is
 * visible, touch moves are turned into a state (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH,
 * REFRESHING) and a header top padding, both passed to the header manager; releasing past the
 * header height calls onDownPullRefresh. Scroll callbacks track whether the last row is visible;
 * when scrolling goes idle or flings there, the footer starts loading and onLoadingMore is called.
 * After each fetch the caller sets totalCount, then calls refreshComplet and a
 * getDataSuccessFootStatus variant so header and footer return to rest.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.prirarix.obleto.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	// 顶部头布局
	private View headerView;

	// 头部高度
	private int headerContentHeight;

	// 是否显示头部
	private boolean isShowHeader = true;
	//头布局控制器
	private HeaderViewManager header;
	//尾布局控制器
	private FootViewManager foot;

	//实现刷新监听
	private OnRefreshListener refreshListener;

	/**
	 * 	记录当前下拉状态
	 * 	RELEASE_To_REFRESH:松开刷新
	 *  PULL_TO_REFRESH:下拉刷新
	 *  REFRESHING:刷新中
	 *  DONE:刷新完毕
	 *  LOADING:现在加载数据中.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	//listView 是否置顶
	private boolean isScrollToTop = false;
	/**
	 * True when the last visible position is the last adapter position; load-more in
	 * onScrollStateChanged requires it.
	 */
	private boolean isScrollToBottom = false;
	//是否已记录下拉起始位置
	private boolean isRecored = false;
	//刷新状态(状态标志)
	private int state = DONE;
	//是否需要回滚到正常状态
	private boolean isBack = false;
	/**
	 * Total item count reported by the caller; it is compared with the adapter count minus header
	 * and footer views to decide whether more pages exist.
	 */
	private int totalCount;

	//列表滚动状态接口
	private onScrollListener scrollListener;

	/**
	 * Set true on the first touch scroll and never reset, so onScrollChange fires only after the
	 * user has dragged the list at least once.
	 */
	private boolean scrollFlag = false;
	private int lastVisibleItemPosition = 0;
	private Context context;

	/**
	 * Each constructor registers the view as its own scroll listener; a later setOnScrollListener
	 * call replaces it and stops the top, bottom and load-more tracking.
	 */
	public CustomListView(Context context) {
		super(context);
		this.context = context;
		initHeaderView();
		initFootView();
		setOnScrollListener(this);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initHeaderView();
		initFootView();
		setOnScrollListener(this);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initHeaderView();
		initFootView();
		setOnScrollListener(this);
	}

	/**
	 * The adapter is built through its no-arg constructor; if that fails, the stack trace is
	 * printed and the current adapter stays.
	 */
	public void setAdapter(Class<? extends BaseAdapter> adapter) {
		try {
			super.setAdapter(adapter.newInstance());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setScrollListener(onScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {

		// Being at the top only means position 0 is visible at all, not that it is fully shown.
		if (firstVisibleItem == 0) {
			isScrollToTop = true;
		}else{
			isScrollToTop = false;
		}

		if (getLastVisiblePosition() == (totalItemCount - 1)) {
			isScrollToBottom = true;
		} else {
			isScrollToBottom = false;
		}

		// This is simply firstVisibleItem != lastVisibleItemPosition, so the listener hears only
		// real changes of the first row.
		if ((getChildCount() > 0)
				&& (firstVisibleItem > lastVisibleItemPosition || firstVisibleItem <lastVisibleItemPosition)) {
			lastVisibleItemPosition = firstVisibleItem;
			if(null != scrollListener ){
				if(scrollFlag){
					scrollListener.onScrollChange(firstVisibleItem);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				scrollFlag = true;
				break;
			default:
				break;
		}
		// With an adapter, this needs at least one data row (count minus headers and footers) and
		// either fewer rows than totalCount or no footer. Example: 20 rows of 50 loads more; 50 of
		// 50 with a footer does not.
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState == OnScrollListener.SCROLL_STATE_FLING) && !foot.isLoading() && isScrollToBottom
				&& (getAdapter() == null || (getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) == 0 || ((getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) < totalCount || getFooterViewsCount() <= 0))
				&& (getAdapter() == null || getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0)) {
			// Jumps to the end so the footer is on screen while loading.
			setSelection(getCount());

			// Without a listener the footer is never switched to loading.
			if (refreshListener != null) {
				foot.setLoadBegin();
				refreshListener.onLoadingMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isShowHeader) {
			return super.onTouchEvent(event);
		} else {
			// Pull handling runs only while position 0 is visible; every event still reaches
			// super, so normal scrolling continues.
			if (isScrollToTop) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (!isRecored) {
							isRecored = true;
							startY = (int) event.getY();
						}

						break;
					case MotionEvent.ACTION_UP:

						// On release, a short pull falls back to DONE and a long one enters
						// REFRESHING, which stays until refreshComplet; touches are ignored for
						// pulling meanwhile.
						if (state != REFRESHING && state != LOADING) {
							if (state == PULL_To_REFRESH) {
								state = DONE;
								changeHeaderViewByState();
							}
							if (state == RELEASE_To_REFRESH) {
								state = REFRESHING;
								changeHeaderViewByState();

								if (refreshListener != null) {
									refreshListener.onDownPullRefresh();
								}
							}
						}

						isRecored = false;
						isBack = false;

						break;
					case MotionEvent.ACTION_MOVE:
						// The DOWN may have come before position 0 was visible, so the first MOVE
						// can record the start point instead.
						int tempY = (int) event.getY();
						if (!isRecored) {
							isRecored = true;
							startY = tempY;
						}

						if (state != REFRESHING && isRecored && state != LOADING) {
							// From RELEASE, dragging back under the header height returns to PULL,
							// and going above the start point returns to DONE.
							if (state == RELEASE_To_REFRESH) {
								setSelection(0);

								if (((tempY - startY) / RATIO < headerContentHeight)
										&& (tempY - startY) > 0) {
									state = PULL_To_REFRESH;
									changeHeaderViewByState();
								} else if (tempY - startY <= 0) {
									state = DONE;
									changeHeaderViewByState();
								}
							}

							if (state == PULL_To_REFRESH) {
								setSelection(0);

								// Example: header height 60, drag 180 gives 180/3 = 60 ≥ 60, so
								// RELEASE; isBack marks that a later drop to PULL is a step back
								// from release.
								if ((tempY - startY) / RATIO >= headerContentHeight) {
									state = RELEASE_To_REFRESH;
									isBack = true;
									changeHeaderViewByState();
								} else if (tempY - startY <= 0) {
									state = DONE;
									changeHeaderViewByState();
								}
							}

							// Checked after the blocks above, so one event can move DONE to PULL
							// and then set the padding below.
							if (state == DONE) {
								if (tempY - startY > 0) {
									state = PULL_To_REFRESH;
									changeHeaderViewByState();
								}
							}

							if (state == PULL_To_REFRESH) {
								// Padding is drag/3 minus the height: height 60 and drag 90 give
								// -30, half the header; drag 180 gives 0, the full header. Integer
								// division truncates.
								headerView.setPadding(0, -1 * headerContentHeight
										+ (tempY - startY) / RATIO, 0, 0);

							}

							if (state == RELEASE_To_REFRESH) {
								headerView.setPadding(0, (tempY - startY) / RATIO
										- headerContentHeight, 0, 0);
							}

						}

						break;
				}
			}

			return super.onTouchEvent(event);
		}
	}

	/**
	 * PULL passes isBack and then clears it, so only the first PULL after a release sees true.
	 */
	private void changeHeaderViewByState() {
		switch (state) {
			case RELEASE_To_REFRESH:
				header.releaseToRefresh();
				break;

			case PULL_To_REFRESH:
				header.pullToRefresh(isBack);
				if (isBack) {
					isBack = false;
				}
				break;

			case REFRESHING:
				header.refreshing();
				break;

			case DONE:
				header.done(headerContentHeight);
				break;
		}
	}

	/**
	 * Measures the header before any layout so its natural height is known; the height spec is
	 * exact only for a positive layout height, otherwise unspecified.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 获取数据上拉加载状态
	 * @param v 数据为空时显示的提示视图
     */
	public void getDataSuccessFootStatus(View v) {
		// A null adapter makes getCount throw; the catch then sets the footer to again-load.
		// Example: totalCount 50 and 20 data rows gives loadEnd with the empty tip hidden.
		try {
			//如果数据总数为0则没有加载到
			if(totalCount == 0){
				// With totalCount 0 but some data rows, this still falls through to setLoadEnd
				// below.
				foot.setAllLoadEnd();
				// 显示数据为空的提示
				if ((getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) == 0) {
					showEmptyTip(true, v);
					return;
				}
			} else{
				//如果当前获取数据小于返回数据总数,则显示加载更多
				if((getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) < totalCount){
					foot.setLoadEnd();
					showEmptyTip(false, v);
					return;
				}else{
					// Rows at or above totalCount with a footer mean everything is loaded; with no
					// footer it falls to setLoadEnd.
					if(getAdapter() != null && (getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) != 0 && (getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) >= totalCount && getFooterViewsCount() > 0){
						foot.setAllLoadEnd();
						showEmptyTip(false, v);
						return;
					}
				}
			}
			foot.setLoadEnd();
		} catch (Exception ex) {
			ex.printStackTrace();
			foot.setAgainLoad();
		}
	}

	public void getDataSuccessFootStatus(View v, int loadCompleteHint) {
		// Same rules as the one-argument variant, but with a custom all-loaded hint resource, and
		// with totalCount above 0 and no rows it marks all loaded without touching the tip.
		try {
			//如果数据总数为0则没有加载到
			if(totalCount == 0){
				foot.setNoMoreResID(loadCompleteHint);
				foot.setAllLoadEnd();
				// 显示数据为空的提示
				if ((getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) == 0) {
					showEmptyTip(true, v);
					return;
				}
			} else {
				// 如果没有数据,也不显示底部更多
				if ((getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) <= 0) {
					foot.setAllLoadEnd();
					return;
				} else if ((getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) < totalCount) {
					//如果当前获取数据小于返回数据总数,则显示加载更多
					foot.setLoadEnd();
					showEmptyTip(false, v);
					return;
				} else {
					if(getAdapter() != null && (getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) != 0 && (getAdapter().getCount()-getHeaderViewsCount()-getFooterViewsCount()) >= totalCount && getFooterViewsCount() > 0){
						foot.setNoMoreResID(loadCompleteHint);
						foot.setAllLoadEnd();
						showEmptyTip(false, v);
						return;
					}
				}
			}
			foot.setLoadEnd();
		} catch (Exception ex) {
			ex.printStackTrace();
			foot.setAgainLoad();
		}
	}

	public void againLoad() {
		foot.setAgainLoad();
	}

	public void loadEnd() {
		foot.setLoadEnd();
	}

	public void allLoadEnd() {
		foot.setAllLoadEnd();
	}

	public void loading() {
		foot.setLoadBegin();
	}

	public interface onScrollListener{

		public void onScrollChange(int firstVisibleItem);

	}

	public interface OnRefreshListener {

		public void onLoadingMore();

		public void onDownPullRefresh();

	}

	/**
	 * A null v changes nothing; visibility is only set when it differs from the target.
	 */
	private void showEmptyTip(boolean visiable, View v) {
		if (v != null) {
			if (visiable) {
				if (getVisibility() != View.GONE) {
					setVisibility(View.GONE);
				}

				if (v.getVisibility() != View.VISIBLE) {
					v.setVisibility(View.VISIBLE);
				}
			} else {
				if (getVisibility() != View.VISIBLE) {
					setVisibility(View.VISIBLE);
				}

				if (v.getVisibility() != View.GONE) {
					v.setVisibility(View.GONE);
				}
			}
		}
	}

	private int startY;
	/**
	 * Must follow onDownPullRefresh to leave REFRESHING; it refreshes the header date, then hides
	 * the header through DONE.
	 */
	public void refreshComplet() {
		state = DONE;
		header.setDateTv();
		changeHeaderViewByState();
	}

	/**
	 * The header is measured and then hidden by a negative top padding equal to its height;
	 * pulling shrinks that offset.
	 */
	private void initHeaderView() {
		if (isShowHeader) {
			state = DONE;
			isRecored = false;
			header = new HeaderViewManager(context, this);

			headerView = header.getHeaderView();
			measureView(headerView);
			headerContentHeight = headerView.getMeasuredHeight();
			headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
			headerView.invalidate();
		}
	}

	private void initFootView(){
		foot = new FootViewManager(context,this);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same path as scrolling to the bottom, guarded by isLoading so a tap during a
				// load starts nothing.
				if(!foot.isLoading()&&refreshListener!=null){
					foot.setLoadBegin();
					refreshListener.onLoadingMore();
				}
			}
		});
	}

}
