/*
 * Shows orders in four swipeable tabs, each a Fragment_OrderList fixed to an order status (0, 1, 2
 * and 4), with a sliding underline and a checkbox that toggles profit display. onCreate builds the
 * fragments once and hands them to MyAdapter, which both supplies pages and listens to the
 * ViewPager. Tab clicks and swipes both go through currentIndex, so a page reloads its data only
 * when the shown tab actually changes. The profit flag lives in mOrderListProfitStatus and in the
 * app preference, and is pushed to each fragment when that fragment becomes current.
 */
package com.prirarix.obleto.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.comm.ActivityManagers;
import com.prirarix.obleto.view.BackView;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

public class ACT_OrderList extends FragmentActivity {
    private ViewPager mViewPager    = null;
    private RelativeLayout mBottomSelectLineLay;
    private TextView mBottomSelectLineText;
    /**
     * Width of one tab in pixels, a quarter of the container width; it stays 0 until the first
     * layout pass, so the underline offsets computed in onPageScrolled are 0 until then.
     */
    private int      mTabWidgetWidth  = 0;
    private View mOrderContainer;
    private CheckBox rightBtn;    //右侧显示的控件

    private MyAdapter mAdapter;
    private List<Fragment_OrderList> fragmentList = new ArrayList<>();
    /**
     * -1 means no page has been shown yet; onPageScrolled treats it as the trigger for the first
     * data load.
     */
    private int currentIndex = -1; //设置一个参数来标记该滑动，切换到了哪个页面
    private ImageView mHelperView;
    private Context mContext;
    /**
     * Copied to each fragment when its tab becomes current, so a change made on one tab reaches
     * the other tabs only when the user switches to them.
     */
    private boolean mOrderListProfitStatus; //订单列表是否显示利润
    /**
     * Same as startOrderListActivity: a plain explicit intent with no extras.
     */
    public static void launch(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ACT_OrderList.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.act_orderlist_tab);
        mContext = this;
        ActivityManagers.getInstance().addActivity(this);

        mBottomSelectLineLay  = (RelativeLayout)findViewById(R.id.bottom_select_line_lay);
        mBottomSelectLineText = (TextView) findViewById(R.id.bottom_select_line_text);
        mOrderContainer = findViewById(R.id.order_container);

        rightBtn = (CheckBox) findViewById(R.id.orderlist_cb_rightshow);
        rightBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                // The adapter is still null during the restore call below, because this listener
                // is registered before the adapter exists, so restoring the saved state neither
                // saves it again nor touches any fragment.
                if (mAdapter != null){
                    mAdapter.updateProfitStatus(ischecked);
                    AppPreference.getInstance().setProfitStatue(ischecked);
                }
            }
        });
        //恢复上次保存的利润显示状态
        rightBtn.setChecked(AppPreference.getInstance().getProfitStatue());
        // Read after setChecked so that the fragments built below start with the restored value.
        mOrderListProfitStatus=  rightBtn.isChecked();

        // 搜索订单
        TextView searchEdit = (TextView)findViewById(R.id.orderlist_search_edit);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ACT_OrderList.this, ACT_OrderSearch.class);
                startActivity(intent);
            }
        });

        new BackView(this, new BackView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Tab positions 0 to 3 carry statuses 0, 1, 2 and 4; the same mapping is repeated in
        // onClick_selectTab and onPageSelected, so all three places must change together.
        Fragment_OrderList allOrderFragment = new Fragment_OrderList();
        allOrderFragment.setOrderStatus(0);
        allOrderFragment.setOrderProfitStatus(mOrderListProfitStatus);
        Fragment_OrderList unpaidFragment = new Fragment_OrderList();
        unpaidFragment.setOrderStatus(1);
        unpaidFragment.setOrderProfitStatus(mOrderListProfitStatus);

        Fragment_OrderList paidFragment = new Fragment_OrderList();
        paidFragment.setOrderStatus(2);
        paidFragment.setOrderProfitStatus(mOrderListProfitStatus);

        Fragment_OrderList doneFragment = new Fragment_OrderList();
        doneFragment.setOrderStatus(4);
        doneFragment.setOrderProfitStatus(mOrderListProfitStatus);

        // The order of this list is the page order of the pager.
        fragmentList.add(allOrderFragment);
        fragmentList.add(unpaidFragment);
        fragmentList.add(paidFragment);
        fragmentList.add(doneFragment);

        mViewPager = (ViewPager)findViewById(R.id.orderlist_pager);
        // With four pages this keeps every fragment alive, so each keeps its loaded list while
        // scrolled off screen.
        mViewPager.setOffscreenPageLimit(4);
        // The adapter constructor registers itself as the page-change listener on mViewPager, so
        // the pager must be assigned before this line.
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);


        // 选项卡透明线长度设置
        mOrderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass but acts only once, because the width is non-zero
                // afterwards. For example, a 1080 px container gives 270 px per tab, and with item
                // 2 current the line scrolls to -540.
                if (mTabWidgetWidth == 0 && mAdapter.getCount() > 0 && mOrderContainer != null) {

                    mTabWidgetWidth = mOrderContainer.getWidth()/4;
                    mBottomSelectLineText.setWidth(mTabWidgetWidth);
                    // 移到当前选项
                    mBottomSelectLineLay.scrollTo(-1*mTabWidgetWidth*mViewPager.getCurrentItem(), 0);
                } 
            }
        });
        
        // 首次点击帮助
        mHelperView = (ImageView) findViewById(R.id.orderlist_iv_helper);
        // A value of 0 (never dismissed) shows the helper overlay; tapping it stores 1, so the
        // overlay stays hidden on later launches.
        int flag = AppPreference.getInstance().getInt("Orderlist_first_helper_flag");
        if(flag == 0){
            mHelperView.setVisibility(View.VISIBLE);
            mHelperView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreference.getInstance().saveInt("Orderlist_first_helper_flag", 1);
                    mHelperView.setOnClickListener(null);
                    mHelperView.setVisibility(View.GONE);
                }
            });
        }else{
            mHelperView.setVisibility(View.GONE);
        }
    }

    public static void startOrderListActivity(Context context){
        Intent intent = new Intent(context, ACT_OrderList.class);
        context.startActivity(intent);
    }

    /**
     * 选项卡切换
     * 
     * @param v
     */
    public void onClick_selectTab(View v) {
        // 全部
        if (v.getId() == R.id.all_order) {
            // Setting currentIndex before setCurrentItem makes onPageSelected see no change and
            // skip its own reload, so the tab is loaded once, through getResumeData.
            currentIndex = 0;
            fragmentList.get(currentIndex).getResumeData(0);
            fragmentList.get(currentIndex).setOrderProfitStatus(mOrderListProfitStatus);
            mViewPager.setCurrentItem(0);
        // 待付款
        } else if (v.getId() == R.id.unpaid) {
            currentIndex = 1;
            fragmentList.get(currentIndex).getResumeData(1);
            fragmentList.get(currentIndex).setOrderProfitStatus(mOrderListProfitStatus);
            mViewPager.setCurrentItem(1);
        // 配送中
        } else if (v.getId() == R.id.sending) {
            currentIndex = 2;
            fragmentList.get(currentIndex).getResumeData(2);
            fragmentList.get(currentIndex).setOrderProfitStatus(mOrderListProfitStatus);
            mViewPager.setCurrentItem(2);
        // 已完成
        } else if (v.getId() == R.id.done) {
            currentIndex = 3;
            // The fourth tab uses status 4, not 3.
            fragmentList.get(currentIndex).getResumeData(4);
            fragmentList.get(currentIndex).setOrderProfitStatus(mOrderListProfitStatus);
            mViewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with StatService.onResume so the analytics library can time this screen.
        StatService.onPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * 更新选项卡文字颜色
     * 
     * @param position
     */
    private void afterSwicthTab(int position) {

        // Colours the tab at position as selected and the other three as default; it is called on
        // every scroll callback, not only when a page is selected.
        int txtColor_default = mContext.getResources().getColor(R.color.text_black_12);// 选项栏中的文字初始颜色
        int txtColor_select = mContext.getResources().getColor(R.color.text_red_02);   // 选中的颜色

        ((TextView) findViewById(R.id.all_order)).setTextColor((position == 0 ? txtColor_select : txtColor_default));
        ((TextView) findViewById(R.id.unpaid)).setTextColor((position == 1 ? txtColor_select : txtColor_default));
        ((TextView) findViewById(R.id.sending)).setTextColor((position == 2 ? txtColor_select : txtColor_default));
        ((TextView) findViewById(R.id.done)).setTextColor((position == 3 ? txtColor_select : txtColor_default));

    }

    /**
     * Serves the prebuilt fragments from fragmentList and, as its own page-change listener, drives
     * the underline, the tab colours and the per-tab reloads.
     */
    private class MyAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{
        public MyAdapter(FragmentManager fm) {
            super(fm);
            mViewPager.setOnPageChangeListener(this);
        }

        /**
         * position 要开始放置的选项下标 positionOffset 当前位置的偏移 positionOffsetPixels
         * 当前位置的偏移象素
         */
        @Override
        public void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {
            // The underline follows the finger: with 270 px tabs, position 1 and offset 0.5 give
            // -270 - 135 = -405, and a negative scroll moves the line to the right.
            int offsetX = -1 * position * mTabWidgetWidth - (int) (mTabWidgetWidth*positionOffset);
            mBottomSelectLineLay.scrollTo(offsetX, 0);

            afterSwicthTab(position);

            // The first scroll callback, fired when the pager first lays out, marks page 0 as
            // current and loads status 0. Because currentIndex is then 0, the onPageSelected call
            // for page 0 does not reload it a second time.
            if (currentIndex == -1) {
                currentIndex = 0;
                fragmentList.get(currentIndex).getResumeData(0);

                mViewPager.setCurrentItem(0);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {

            // Skips the reload when onClick_selectTab or the first-scroll branch has already
            // handled this position.
            if(currentIndex != position){
                switch (position) {
                    case 0:
                        fragmentList.get(position).setOrderStatus(0);
                        fragmentList.get(position).setOrderProfitStatus(mOrderListProfitStatus);
                        fragmentList.get(position).refreshData();
                        break;
                    case 1:
                        fragmentList.get(position).setOrderStatus(1);
                        fragmentList.get(position).setOrderProfitStatus(mOrderListProfitStatus);
                        fragmentList.get(position).refreshData();
                        break;
                    case 2:
                        fragmentList.get(position).setOrderStatus(2);
                        fragmentList.get(position).setOrderProfitStatus(mOrderListProfitStatus);
                        fragmentList.get(position).refreshData();
                        break;
                    case 3:
                        fragmentList.get(position).setOrderStatus(4);
                        fragmentList.get(position).setOrderProfitStatus(mOrderListProfitStatus);
                        fragmentList.get(position).refreshData();
                        break;
                }

                // Recorded so that a later callback for the same page does not reload it again.
                currentIndex = position;
            }
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
        
        /*父项调用，更新当前页的利润显示状态*/
        public void updateProfitStatus(boolean ishow){
            // Only the current page is updated at once; the stored flag reaches the other pages
            // when they are selected.
            if(fragmentList != null){
                mOrderListProfitStatus = ishow;
                fragmentList.get(mViewPager.getCurrentItem()).updateProfitStatus(ishow);
            }
            
        }
    }
}
