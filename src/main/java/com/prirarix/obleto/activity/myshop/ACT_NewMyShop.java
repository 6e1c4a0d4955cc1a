/*
 * Hosts two list pages, one of items and one of brands, in a ViewPager under two tab labels with a
 * sliding underline. MyAdapter supplies the pages from fragmentList and also listens for page
 * changes. On each change it updates `index`, the underline offset and the tab styling. Both
 * fragments report scroll direction through OnScrollInterface, which hides or shows the title bar
 * and the back-to-top image. Results from the edit and sort screens refresh or clear only the page
 * that `index` points at. A helper overlay stays on each visit until a tap or the back key
 * dismisses it, and that choice is stored in AppPreference.
 */
package com.prirarix.obleto.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.report.ReportRequest;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class ACT_NewMyShop extends FragmentActivity {
    /**
     * Request code for the edit screen; a successful result rebuilds the current page's header.
     */
    public static final int SHOPEDITCODE = 1001;
    /**
     * Request code for the sort screen, whose result intent carries the int extras "itemSort" and
     * "brandSort".
     */
    public static final int SHOPSORTCODE = 10010;
    /**
     * Static, so it is shared by every instance; it is reset on each onCreate and set to true once
     * an edit result comes back.
     */
    public static boolean updateUser = false;
    private ShopTitleView titleView;

    private TextView brandTv;
    private TextView itemTv;
    private View mItemContainer;
    private TextView mBottomSelectLineText;
    private RelativeLayout mBottomSelectLineLay;
    private ImageView topImg;

    private ImageView helperImg_li;
    /**
     * Preference key for the helper overlay: a stored 0 shows the helper, and 1 is saved once it
     * is dismissed.
     */
    private String firstKey = "firshKey";
    private Context mContext;
    private ViewPager mViewPager = null;
    /**
     * Half the tab container's width, used as the underline width and scroll step; 0 means layout
     * has not yet measured it.
     */
    private int mTabWidgetWidth = 0;
    private MyAdapter mAdapter;
    private boolean show;
    private Fragment_MyShopItem myshopItem;
    private Fragment_MyShopBrand myshopBrand;
    /**
     * Page order must match the tabs: position 0 is the item fragment and position 1 is the brand
     * fragment.
     */
    private List fragmentList = new ArrayList();
    /**
     * Current page, or -1 until the first onPageScrolled. Code that acts on a page checks for 0 or
     * 1, so while it is -1 nothing page-specific runs.
     */
    private int index = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newmyshop);
        updateUser = false;
        // Both fragments must exist before findViews, which adds them to fragmentList and attaches
        // their scroll callbacks.
        this.myshopItem = new Fragment_MyShopItem();
        this.myshopBrand = new Fragment_MyShopBrand();
        titleView = new ShopTitleView(this);
        findViews();
        ActivityManagers.getInstance().addActivity(this);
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

        if (index == 0) {
        }
        if (index == 1) {
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when a result intent exists and the callee reported RESULT_OK.
        if (data != null) {
            if (resultCode == RESULT_OK) {  //resultCode等于RESULT_OK的时候 说明数据是正确的
                switch (requestCode) {
                    case SHOPEDITCODE:
                        updateUser = true;
                        this.loadHeaderDatas();
                        break;
                    case SHOPSORTCODE:
                        int itemSort = data.getIntExtra("itemSort", 0);
                        int brandSort = data.getIntExtra("brandSort", 0);
                        // A sort value of 2 clears and reloads a list only if that list is the
                        // page on screen; for example, itemSort 2 while the brand page is shown
                        // does nothing.
                        if (itemSort == 2 && index == 0) {
                            myshopItem.setClearItems();
                            myshopItem.resume();
                        }
                        if (brandSort == 2 && index == 1) {
                            myshopBrand.setClearBrands();
                            myshopBrand.resume();
                        }
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels Volley requests tagged with this class's simple name, so no response arrives
        // after the screen is gone.
        ObleToApp.getInstance().getmQueue().cancelAll(getClass().getSimpleName());
    }

    /**
     * Rebuilds the header of the visible page only; with index still -1 nothing is rebuilt.
     */
    private void loadHeaderDatas() {
        if(index == 0) {
            this.myshopItem.setHeaderView();
        }
        if(index == 1) {
            this.myshopBrand.setHeaderView();
        }
    }


    private void findViews() {
        mContext = this;
        mBottomSelectLineLay = (RelativeLayout) findViewById(R.id.shop_bottom_select_line_lay);
        mBottomSelectLineText = (TextView) findViewById(R.id.shop_bottom_select_line_text);
        mItemContainer = findViewById(R.id.shop_item_container);
        itemTv = (TextView) findViewById(R.id.shop_single_item);
        brandTv = (TextView) findViewById(R.id.shop_brand_item);
        topImg = (ImageView) findViewById(R.id.shop_top_img);

        helperImg_li = (ImageView) findViewById(R.id.myshop_helper);
        int first = AppPreference.getInstance().getInt(firstKey);
        if (first == 0) {
            helperImg_li.setVisibility(View.VISIBLE);
        } else {
            helperImg_li.setVisibility(View.GONE);
        }
        helperImg_li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving 1 keeps the helper hidden on later launches; the listener is removed
                // along with the view.
                AppPreference.getInstance().saveInt(firstKey, 1);
                helperImg_li.setOnClickListener(null);
                helperImg_li.setVisibility(View.GONE);
            }
        });
        topImg.setVisibility(View.GONE);

        fragmentList.add(myshopItem);
        fragmentList.add(myshopBrand);
        mViewPager = (ViewPager) findViewById(R.id.itemlist_pager);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate either
        // fragment.
        mViewPager.setOffscreenPageLimit(2);

        // The MyAdapter constructor registers itself on mViewPager, so the pager must be assigned
        // before this line.
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Runs on every layout pass but does its work once, because mTabWidgetWidth stays non-zero
        // afterwards. For example, a 720 px container gives a width of 360; on page 1 the
        // underline is scrolled to -360, which moves it under the second tab.
        mItemContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mTabWidgetWidth == 0 && mAdapter.getCount() > 0) {
                    if (mItemContainer != null) {
                        mTabWidgetWidth = mItemContainer.getWidth() / 2;
                        mBottomSelectLineText.setWidth(mTabWidgetWidth);

                        mBottomSelectLineLay.scrollTo(-1 * mTabWidgetWidth * mViewPager
                                .getCurrentItem(), 0);
                    }
                }
            }
        });
        // Scrolling up hides the title bar and scrolling down shows it. The first visible position
        // then decides whether the back-to-top image appears.
        myshopItem.setScrollInterface(new OnScrollInterface() {
            @Override
            public void onScrollDirectionChanged(boolean isScrollToUp, int firstVisibleItem) {
                if(isScrollToUp) {
                    if(titleView != null) {
                        titleView.hiddenView();
                    }
                } else {
                    if(titleView != null) {
                        titleView.showView();
                    }
                }
                setTopStatus(firstVisibleItem);
            }
        });

        myshopBrand.setScrollInterface(new OnScrollInterface() {
            @Override
            public void onScrollDirectionChanged(boolean isScrollToUp, int firstVisibleItem) {
                if(isScrollToUp) {
                    if(titleView != null) {
                        titleView.hiddenView();
                    }
                } else {
                    if(titleView != null) {
                        titleView.showView();
                    }
                }
                setTopStatus(firstVisibleItem);
            }
        });
        topImg.setOnClickListener(new TopOnClickListener());
    }

    private void setTopStatus(int firstVisibleItem) {
        // The back-to-top image appears once position 6 or later is at the top; at 5 it is hidden.
        if(firstVisibleItem >= 6) {
            topImg.setVisibility(View.VISIBLE);
        } else {
            topImg.setVisibility(View.GONE);
        }
    }


    private boolean isClicked = false;


    public void onClickSelectTab(View view) {
        // isClicked is set only while the tap moves the pager, so onPageSelected skips its own
        // refresh, and a tap refreshes only when it changes the tab.
        isClicked = true;
        // Each tap is reported with its own event id, even if that tab was already selected.
        if (view.getId() == R.id.shop_single_item) {
            mViewPager.setCurrentItem(0);
            if (index != 0) {
                index = 0;
                // Uses the page's last visible position to set the top-image state before the list
                // refreshes.
                setTopStatus(myshopItem.getLastVisibleItemPosition());
                myshopItem.refresh();
            }
            report("10007.3.1", null);
        } else if (view.getId() == R.id.shop_brand_item) {
            mViewPager.setCurrentItem(1);
            if (index != 1) {
                index = 1;
                setTopStatus(myshopBrand.getLastVisibleItemPosition());
                myshopBrand.refresh();
            }
            report("10007.3.2", null);
        }
        isClicked = false;
    }

    /**
     * Tab styling: the selected label gets the select color at size 18 and the other gets the
     * default color at 15. The title bar is shown again, and the top image follows the current
     * page's last visible position.
     */
    private void afterSwicthTab(int position) {
        //更新顶部tab的选中状态
        int defaultColor = mContext.getResources().getColor(R.color.shop_manage_default_color);
        int selectColor = mContext.getResources().getColor(R.color.shop_manage_select_color);
        itemTv.setTextColor(position == 0 ? selectColor : defaultColor);
        brandTv.setTextColor(position == 1 ? selectColor : defaultColor);
        itemTv.setTextSize(position == 0 ? 18 : 15);
        brandTv.setTextSize(position == 1 ? 18 : 15);
        if(titleView != null) {
            titleView.showView();
        }
        if(index == 0) {
            setTopStatus(myshopItem.getLastVisibleItemPosition());
        }
        if(index == 1) {
            setTopStatus(myshopBrand.getLastVisibleItemPosition());
        }

    }

    private class MyAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        public MyAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The first scroll callback arrives while index is still -1 and triggers the initial
            // load of the item page; index then follows the pager's position.
            if (index == -1) {
                myshopItem.refresh();
            }
            index = position;
            // The underline moves with the swipe. For example, with a width of 360, position 0 and
            // an offset of 0.5, the offset is -180, so the line sits halfway between the tabs.
            int offset = -1 * position * mTabWidgetWidth - (int) (mTabWidgetWidth *
                    positionOffset);
            mBottomSelectLineLay.scrollTo(offset, 0);
            afterSwicthTab(position);
        }

        @Override
        public void onPageSelected(int position) {
            // Swipes refresh the newly selected page here, while taps refresh it in
            // onClickSelectTab.
            if (!isClicked) {
                if (position == 0) {
                    myshopItem.refresh();
                } else {
                    myshopBrand.refresh();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragmentList.get(position);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press while the helper is visible only dismisses it and consumes the event;
        // otherwise the default back handling runs.
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(helperImg_li != null && helperImg_li.getVisibility() == View.VISIBLE) {
                AppPreference.getInstance().saveInt(firstKey, 1);

                helperImg_li.setVisibility(View.GONE);
                helperImg_li.setOnClickListener(null);
            } else {
                b = super.onKeyDown(keyCode, event);
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void report(String event_id, String skip_page_id){
        try {
            // Sends this screen's tab event with fixed page identifiers; any exception is printed
            // and dropped, so a report failure never reaches the caller.
            ReportRequest.requestMyshopReport(event_id, skip_page_id, "10001", "10007", "10007.3", null, null, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Implemented here and passed to each fragment, which calls it with the scroll direction and
     * its first visible position.
     */
    public interface OnScrollInterface{
        void onScrollDirectionChanged(boolean isScrollToUp, int firstVisibleItem);
    }
    class TopOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Scrolls the list of the current page back to its start.
            if(index == 0) {
                myshopItem.scrollTop();
            } if(index == 1) {
                myshopBrand.scrollTop();
            }
        }
    }
}
