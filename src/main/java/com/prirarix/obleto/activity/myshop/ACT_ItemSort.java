/*
 * Hosts two sort-editing pages, item sort and brand sort, in a swipeable pager with a sliding
 * underline under two tab labels. The fragments report save results through changeListener, which
 * chains the saves (item first, then brand if it also has pending changes), shows toasts and
 * finishes on success. The Done action calls saveSort or finishes, while the back key and the
 * title-bar back button go through close(). close() finishes at once when neither page has pending
 * changes, and otherwise opens a SmallAlertDialog whose right button saves and whose left button
 * leaves. finish() always returns both save states to the caller.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.utils.CommonTools;
import com.obleto.prirarix.item.widget.CustomViewPager;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.obleto.view.SmallAlertDialog;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class ACT_ItemSort extends FragmentActivity {
	private CustomViewPager mViewPager = null;
	private List fragmentList = new ArrayList();
	private Fragment_ItemSort itemSort = new Fragment_ItemSort();
	private Fragment_BrandSort brandSort = new Fragment_BrandSort();
	private Context mContext;
	private MyAdapter mAdapter;
	/**
	 * Half the container width, measured once in the first layout pass; 0 means not yet measured,
	 * and until then the underline stays at scroll 0.
	 */
	private int mTabWidgetWidth = 0;
	private RelativeLayout mBottomSelectLineLay;
	private TextView mBottomSelectLineText, mItemlistReturnbtn;
	private View mItemContainer;
	private PublicNavigationView navigationView;
	private SmallAlertDialog dialog;
	private int currentIndex = 0;
	/**
	 * Once a tab label has been tapped this stays true, so onPageScrolled stops calling
	 * showList/showBrand and only the tap handler refreshes the pages.
	 */
	private boolean isClicked;
	private String itemMsg = "", brandMsg = "";
	public static final String ITEMKEY = "itemObject";
	private ImageView imgGuide;

	/**
	 * The right button saves the item page if it has pending changes, else the brand page; a brand
	 * save may then follow through changeListener. The left button leaves without saving, still
	 * returning the current states through finish().
	 */
	SmallAlertDialog.CallBack callBack = new SmallAlertDialog.CallBack() {

		@Override
		public void onRightBack() {
			dialog.dismiss();

			if (itemSort.isSort) {
				itemSort.saveSort();
			} else if (brandSort.isSort) {
				brandSort.saveSort();
			}
		}

		@Override
		public void onLeftBack() {
			dialog.dismiss();
			finish();
		}
	};

	/**
	 * Lets either fragment switch pager swiping on or off through setAllowScroll.
	 */
	ItemMoveListener itemMoveListener = new ItemMoveListener() {

		@Override
		public void move(boolean canScroll) {
			mViewPager.setAllowScroll(canScroll);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_itemsort_tab);
		mContext = this;
		dialog = new SmallAlertDialog(this, callBack);
		ActivityManagers.getInstance().addActivity(this);

		mBottomSelectLineLay = (RelativeLayout) findViewById(R.id.bottom_select_line_lay);
		mBottomSelectLineText = (TextView) findViewById(R.id.bottom_select_line_text);
		mItemContainer = (View) findViewById(R.id.item_container);

		navigationView = new PublicNavigationView(this, R.string.sort, new PublicNavigationView.BackInterface() {
			@Override
			public void onBack() {
				close();
			}
		});
		navigationView.setActionTv(getString(R.string.done));
		navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {
			@Override
			public void onAction(View v) {
				if (!itemSort.isSort && !brandSort.isSort) {
                    ACT_ItemSort.this.finish();
				} else {
					if (itemSort.isSort) {
						itemSort.saveSort();
					} else if (brandSort.isSort) {
						brandSort.saveSort();
					}
				}
			}
		});

		// Both fragments share one listener; sortResult tells them apart by its from argument, 1
		// for item and 2 for brand.
		itemSort.setListener(changeListener);
		brandSort.setListener(changeListener);

		fragmentList.add(itemSort);
		fragmentList.add(brandSort);

		itemSort.setMoveListener(itemMoveListener);
		brandSort.setMoveListener(itemMoveListener);

		mViewPager = (CustomViewPager) this
				.findViewById(R.id.itemlist_pager);
		// A limit of 2 keeps both fragments retained, so each page's isSort flag and save state
		// stay readable while the other tab is shown.
		mViewPager.setOffscreenPageLimit(2);
		// The MyAdapter constructor registers itself as the page-change listener on mViewPager, so
		// mViewPager must already be assigned here.
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

		imgGuide = (ImageView) findViewById(R.id.img_guide);
		// The guide overlay shows until it is first tapped; the tap stores false under guide_sort
		// so later launches skip it.
		final boolean isShowGuide = AppPreference.getInstance().get("guide_sort", true);
		imgGuide.setVisibility(isShowGuide ? View.VISIBLE : View.GONE);
		imgGuide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgGuide.setVisibility(View.GONE);
				AppPreference.getInstance().save("guide_sort", false);
			}
		});

		mItemContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Runs on every layout pass but acts only while mTabWidgetWidth is 0. For
						// example, a 720px container gives a 360px underline, scrolled by -360
						// times the current item so it sits under the selected tab.
						if (mTabWidgetWidth == 0 && mAdapter.getCount() > 0
								&& mItemContainer != null) {
							mTabWidgetWidth = mItemContainer.getWidth() / 2;
							mBottomSelectLineText.setWidth(mTabWidgetWidth);
							mBottomSelectLineLay.scrollTo(
									mTabWidgetWidth * -1
											* mViewPager.getCurrentItem(), 0);
						}
					}
				});
	}

	/**
	 * Finishes when neither page has pending changes, or when both saves succeeded. Otherwise it
	 * prompts from the state codes: 0 asks to submit an unsaved sort and 1 asks to retry a failed
	 * one, naming both pages when both share the code.
	 */
	private void close() {
		if (!itemSort.isSort && !brandSort.isSort) {
            ACT_ItemSort.this.finish();
		} else {
			if (itemSort.itemSaveState == 2 && brandSort.brandSaveState == 2) {
                ACT_ItemSort.this.finish();
			}

			if (itemSort.itemSaveState == 0 && brandSort.brandSaveState == 0) {
				dialog.setTextData(
						null,
						"您的单品和品牌排序还未保存，是否提交保存?",
						"否",
						"是");
				dialog.show();
			} else if (itemSort.itemSaveState == 0) {
				dialog.setTextData(
						null,
						"您的单品排序还未保存，是否提交保存?",
						"否",
						"是");
				dialog.show();
			} else if (brandSort.brandSaveState == 0) {
				dialog.setTextData(
						null,
						"您的品牌排序还未保存，是否提交保存?",
						"否",
						"是");
				dialog.show();
			}

			// This chain is separate from the state-0 chain above and tests 1, the value
			// sortResult sets after a failed save.
			if (itemSort.itemSaveState == 1 && brandSort.brandSaveState == 1) {
				dialog.setTextData(
						null,
						"您的单品和品牌排序保存失败，是否再次提交保存?",
						"否",
						"是");
				dialog.show();
			} else if (itemSort.itemSaveState == 1) {
				dialog.setTextData(
						null,
						"您的单品排序保存失败，是否再次提交保存?",
						"否",
						"是");
				dialog.show();
			} else if (brandSort.brandSaveState == 1) {
				dialog.setTextData(
						null,
						"您的品牌排序保存失败，是否再次提交保存?",
						"否",
						"是");
				dialog.show();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Click handler for the single_item and brand_item labels; it refreshes the chosen page
	 * directly, since isClicked now stops onPageScrolled from doing so.
	 */
	public void onClick_selectTab(View v) {
		isClicked = true;

		if (v.getId() == R.id.single_item) {
			mViewPager.setCurrentItem(0);
			currentIndex = 0;
			itemSort.showList();
		} else if (v.getId() == R.id.brand_item) {
			currentIndex = 1;
			mViewPager.setCurrentItem(1);
			brandSort.showBrand();
		}
	}

	private class MyAdapter extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {
		@Override
		public int getCount() {
			return fragmentList.size();
		}

		public MyAdapter(FragmentManager fm) {
			super(fm);
			mViewPager.setOnPageChangeListener(this);
		}

		@Override
		public Fragment getItem(int position) {
			return (Fragment) fragmentList.get(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The underline follows the finger: on page 0 at offset 0.5 with a 360px tab width it
			// scrolls to -180, halfway between the tabs; a negative x in scrollTo moves the
			// content right.
			int translationX = position * -1 * mTabWidgetWidth
					- (int) (mTabWidgetWidth * positionOffset);
			mBottomSelectLineLay.scrollTo(translationX, 0);
			afterSwicthTab(position);

			// Any partial swipe clears the long-click state on both pages.
			if (positionOffset != 0) {
				itemSort.removeLongClicked();
				brandSort.removeLongClicked();
			}

			currentIndex = position;

			if (!isClicked) {
				if (position == 0) {
					itemSort.showList();
				}
				if (position == 1) {
					brandSort.showBrand();
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
		}
	}

	ItemSortChangeListener changeListener = new ItemSortChangeListener() {

		@Override
		public void sortResult(int from, boolean isCompelete) {
			// A finished item save hands off to the brand save when brand has pending changes, so
			// one toast can report both; otherwise it toasts now and leaves only on success.
			if (from == 1) {
				if (isCompelete) {
					itemSort.itemSaveState = 2;
					itemSort.isSort = false;
					itemMsg = getString(R.string.myshop_item_success_msg);
				} else {
					itemSort.itemSaveState = 1;
					itemMsg = getString(R.string.myshop_item_failed_msg);
				}

				if (brandSort.isSort) {
					brandSort.saveSort();
				} else {
					CommonTools.showShortToast(mContext,
							itemMsg);
					if (isCompelete) {
                        ACT_ItemSort.this.finish();
					}
				}
			}

			if (from == 2) {
				if (isCompelete) {
					brandSort.brandSaveState = 2;
					brandSort.isSort = false;
					brandMsg = getString(R.string.myshop_brand_success_msg);
				} else {
					brandSort.brandSaveState = 1;
					brandMsg = getString(R.string.myshop_brand_failed_msg);
				}

				// With itemSaveState at -1 only the brand message is shown; otherwise itemMsg from
				// the earlier item save is put before it.
				if (itemSort.itemSaveState == -1) {
					CommonTools.showShortToast(
							mContext, brandMsg);
				} else {
					CommonTools.showShortToast(
							mContext, itemMsg
									+ "\n" + brandMsg);
				}

				// Leaves only when brand succeeded and the item page is at 2 or still at -1; a
				// failure keeps the screen open for another try.
				if (itemSort.itemSaveState == 2 && brandSort.brandSaveState == 2) {
                    ACT_ItemSort.this.finish();
				} else if (itemSort.itemSaveState == -1
						&& brandSort.brandSaveState == 2) {
                    ACT_ItemSort.this.finish();
				}
			}

		}
	};

	@Override
	public void finish() {
		Intent intent = new Intent();
		intent.putExtra("itemSort", itemSort.itemSaveState);
		intent.putExtra("brandSort", brandSort.brandSaveState);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed to close(), so pending sorts bring up the save prompt
		// instead of leaving.
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
			close();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@SuppressWarnings("deprecation")
	private void afterSwicthTab(int position) {
		int defaultTabTextColor = mContext.getResources()
				.getColor(R.color.shop_manage_default_color);
		int clickedTabTextColor = mContext.getResources()
				.getColor(R.color.shop_manage_select_color);
		((TextView) findViewById(R.id.single_item))
				.setTextColor(position == 0 ? clickedTabTextColor
						: defaultTabTextColor);
		((TextView) findViewById(R.id.brand_item))
				.setTextColor(position == 1 ? clickedTabTextColor
						: defaultTabTextColor);

		((TextView) findViewById(R.id.single_item)).setTextSize(position == 0 ? 18
				: 15);
		((TextView) findViewById(R.id.brand_item)).setTextSize(position == 1 ? 18
				: 15);
	}

	public interface ItemMoveListener {
		void move(boolean move);
	}

	public interface ItemSortChangeListener {
		void sortResult(int from, boolean status);
	}

	/**
	 * Leaves directly, without the pending-change check that close() makes.
	 */
	public void onClick_back(View v) {
        ACT_ItemSort.this.finish();
	}
}
