/*
 * Fragment for an activity-session screen: a header row of hot items and a tab strip of time
 * slots, each slot backed by its own FragmentActivitySessionItemList page in a non-swipeable
 * ViewPager. The first call to getData(boolean) starts two loads. The hot items are added to
 * topLayout through ItemListUtils. The time-list response marks the slot that holds the server
 * time, copies the slots into times, and then builds the pages, tab adapter and listeners. A
 * delayed handler message moves the pager to the chosen slot. onActivityCreated must run before
 * loading, because it creates the model, utils and lists that the loads use.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.ItemListModel;
import com.prirarix.obleto.activity.itemlist.ItemListUtils;
import com.prirarix.obleto.bo.ActivityTimesInfo;
import com.prirarix.obleto.bo.ActivityTimesListRespose;
import com.prirarix.obleto.bo.FirstCategoryLevelBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.obleto.view.ScrollingTabsView;
import com.prirarix.obleto.view.YJNavLayout;
import com.prirarix.obleto.view.TabsAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentActivitySession extends Fragment implements FragmentActivitySessionItemList.OnSelectedItemListener{


    private View view;
    private YJNavLayout layout;
    private NoScrollViewPager mViewPager;
    private ScrollingTabsView scrollingTabs;
    private List<ActivityTimesInfo> times;
    private FragmentActivitySessionItemList itemList;
    private ActivitySessionItemListAdapter adapter;
    private List<ItemBo> topItemBos;
    private LinearLayout topLayout;
    private FirstCategoryLevelBo levelBo;
    private List<FragmentActivitySessionItemList> itemLists;
    private int category1;
    private TabAdapter mTimeAdapter;
    /**
     * -1 means no page has been given its times yet; the first onPageScrolled call uses this to
     * set up the starting page.
     */
    private int index = -1;
    private ItemListModel model;
    private ItemListUtils utils;
    private List<ItemBo> itemBos;
    private Activity activity;
    private int movePosition;
    protected boolean move;
    /**
     * Index of the slot that matches the server time; it stays at its previous value (0 at first)
     * when no slot matches.
     */
    private int selectIndex;
    private boolean isLoadFirst = false;
    private final int HANDLER_CHANGE_CODE = 100;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * messages run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_CHANGE_CODE:
                    // The pager can be null if the message fires before onCreateView has run.
                    if(null!=mViewPager) {
                        mViewPager.setCurrentItem(selectIndex);
                    }
                    break;
            }
        }
    };

    /**
     * A null levelBo is replaced by an empty object, and category1 keeps its old value in that
     * case.
     */
    public void setLevelBo(FirstCategoryLevelBo levelBo) {
        this.levelBo = levelBo;
        if(levelBo!=null){
            category1   = levelBo.getParentLevelId();
        }else{
            this.levelBo = new FirstCategoryLevelBo();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All lists, the model and the utils are recreated here, and isLoadFirst is reset, so a
        // recreated activity loads its data again.
        itemBos = new ArrayList<>();
        topItemBos = new ArrayList<>();
        utils = new ItemListUtils(activity);
        model = new ItemListModel(activity);
        itemLists = new ArrayList<>();
        times = new ArrayList<>();
        isLoadFirst = false;
    }

    private void init() {
        scrollingTabs = (ScrollingTabsView)view.findViewById(R.id.id_stickynavlayout_indicator);
        mViewPager = (NoScrollViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        topLayout = (LinearLayout)view.findViewById(R.id.id_stickynavlayout_topview);
        layout = (YJNavLayout)view.findViewById(R.id.id_stickynavlayout_layout);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activitysession,null);
        init();
        return view;
    }

    private void getData() {
        // With no time slots, the tabs and pager are hidden, the empty layout is shown, and no
        // pages are created.
        if(times.size()==0){
            scrollingTabs.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            view.findViewById(R.id.time_emptylayout).setVisibility(View.VISIBLE);
        }else{
            scrollingTabs.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            // One page per slot, all reporting back to this fragment; the itemList field is left
            // pointing at the last page created.
            for(int i = 0;i<times.size();i++){
                itemList = new FragmentActivitySessionItemList();
                itemList.setOnSelectedItemListener(this);
                itemLists.add(itemList);
            }
            // Setting the offscreen limit to the page count keeps every page alive, so pages are
            // not recreated when switching tabs.
            mViewPager.setOffscreenPageLimit(itemLists.size());
            // The pages go through the activity's fragment manager, not this fragment's child
            // manager.
            adapter = new ActivitySessionItemListAdapter(getActivity().getSupportFragmentManager(),itemLists);
            mViewPager.setAdapter(adapter);
            mTimeAdapter = new TabAdapter(activity,times);
            scrollingTabs.setAdapter(mTimeAdapter);
            scrollingTabs.setViewPager(mViewPager);
            scrollingTabs.setOnPageChangeListener(new TableChangeListener());
            scrollingTabs.setTimeTableStyle();
            // The 200ms delay lets the pager and tabs finish setting up before jumping to
            // selectIndex.
            mHandler.sendEmptyMessageDelayed(HANDLER_CHANGE_CODE,200);//默认选中
            mViewPager.setNoScroll(true);
            scrollingTabs.setTabClickListener(new ScrollingTabsView.TabClickListener() {
                @Override
                public void onClick(int position) {
                    // New times are pushed into the target page only when the clicked tab is not
                    // already showing.
                    if(mViewPager.getCurrentItem()!=position) {//如果相同不刷新数据
                        FragmentActivitySessionItemList curFragment = itemLists.get(position);
                        curFragment.setTime(times.get(position));
                    }
                }
            });
            layout.setOnNestedScrollingChange(new YJNavLayout.NestedScrollingChange() {
                @Override
                public void headStatue(YJNavLayout.NestedStatu statue) {
                    // The header scroll state goes only to itemList, which is the last page
                    // created in the loop above.
                    itemList.setHeadStatue(statue);
                }
            });
        }
    }

    public void getData(boolean refresh){
        // Both loads run only on the first call; later calls do nothing, whatever the refresh
        // value is.
        if(!isLoadFirst) {
            getHotTopData();
            getTimeData();
            isLoadFirst = true;
        }
    }
    //获取热卖点
    public void getHotTopData() {
        String urlPath = URIConstants.getItemTopList();
        model.getActivitySessionTopItems(urlPath,new LoadCallback2<List<ItemBo>>() {
            @Override
            public void onSuccess(List<ItemBo> data) {
                // The response list replaces topItemBos and is then rendered into the header
                // layout.
                topItemBos = data;
                utils.addViewToTopLayout(topItemBos, topLayout);
            }
            @Override
            public void onFailed() {

            }
        });
    }
    //获取时间列表
    public void getTimeData() {
        model.getActivitySessionTimerData(new LoadCallback2<ActivityTimesListRespose>() {
            @Override
            public void onSuccess(ActivityTimesListRespose data) {
                // Pages and tabs are built only after a non-null response; on failure the screen
                // keeps no tabs or pages.
                if (data != null) {
                    selectedCurrentActivity(data);
                    getData();
                }
            }
            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * 判断当前时间范围的活动 默认选中
     * @param data
     */
    protected void selectedCurrentActivity(ActivityTimesListRespose data) {
        // Each slot is compared against this server time. With starts 10:00, 14:00 and 20:00, a
        // time of 15:00 fails slot 0 (not before 14:00) and matches slot 1, so selectIndex becomes
        // 1. A time of 21:00 reaches the last slot and selects 2. A time of 9:00 selects nothing.
        long currTime = data.getDate();
        List<ActivityTimesInfo> tempTimes = data.getActivityTimesList();
        for (int i = 0 ; i< tempTimes.size();i++){
            // A single slot is always marked selected whatever the time, but selectIndex is not
            // changed.
            if(tempTimes.size()==1){
                tempTimes.get(0).setSelected(true);
                break;
            }
            ActivityTimesInfo info = tempTimes.get(i);

            int index = i+1;
            //最大时间
            if(index==tempTimes.size()){
                if(currTime>=info.getStartTime()){
                    selectIndex = i;
                    info.setSelected(true);
                }
                break;
            }
            ActivityTimesInfo info2 = tempTimes.get(index);
            if(currTime>=info.getStartTime()&&currTime<info2.getStartTime()){
                selectIndex = i;
                info.setSelected(true);
                break;
            }
        }
        // times is cleared and refilled in place, so the same list instance is the one later
        // handed to the tab adapter and the pages.
        times.clear();
        times.addAll(data.getActivityTimesList());
    }

    class TabAdapter implements TabsAdapter{

        private Activity mContext;
        private List<ActivityTimesInfo> bos;

        public TabAdapter(Activity ctx, List<ActivityTimesInfo> bos) {
            mContext = ctx;
            this.bos = bos;
        }

        @Override
        public View getView(int position) {
            // Each tab holds two layouts with the same texts, one in selected style and one in
            // normal style; selection only swaps which one is visible.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_timetable, null);
            TextView time   =   (TextView)itemView.findViewById(R.id.item_timetable_time);
            TextView content =  (TextView)itemView.findViewById(R.id.item_timetable_content);
            View layout    = itemView.findViewById(R.id.item_timetable_layout);
            TextView time2   =  (TextView)itemView.findViewById(R.id.item_timetable_time2);
            TextView content2 =  (TextView)itemView.findViewById(R.id.item_timetable_content2);
            View layout2    = itemView.findViewById(R.id.item_timetable_layout2);
            ActivityTimesInfo info = bos.get(position);
            // For a null entry, the texts are left unset and both layouts keep their inflated
            // visibility.
            if(info!=null){
                time.setText(info.getDateTime());
                content.setText(info.getAlias());
                time2.setText(info.getDateTime());
                content2.setText(info.getAlias());
                if(info.isSelected()){
                    layout2.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                }else{
                    layout.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                }
            }
            return itemView;
        }
    }


    /**
     * The adapter returns the page fragments that getData already built, instead of creating them
     * in getItem.
     */
    class ActivitySessionItemListAdapter extends FragmentPagerAdapter{
        private List<FragmentActivitySessionItemList> list;
        public ActivitySessionItemListAdapter(FragmentManager fm, List<FragmentActivitySessionItemList> list) {
            super(fm);
            this.list = list;
        }
        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
        @Override
        public int getCount() {
            // A null list gives zero pages.
            return list == null ? 0 :list.size();
        }
    }
    @Override
    public void selected() {
        // Called by a child page to move to the next slot; ViewPager clamps an index past the last
        // page.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
    }
    @Override
    public void onScrolledTop(int distance) {
        // Passes a child list's scroll distance to the nav layout so the header can fling along
        // with it.
        layout.setScrollFling(distance);
    }

    class TableChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Only the first scroll event acts here, giving the starting page its times when no
            // onPageSelected has fired for it.
            if(index==-1){
                index = position;
                FragmentActivitySessionItemList curFragment = itemLists.get(position);
                curFragment.setTimes(times,position);
            }
        }
        @Override
        public void onPageSelected(int position) {

            // Every selection hands the full slot list and position to that page and moves the tab
            // highlight to match.
            index = position;
            FragmentActivitySessionItemList curFragment = itemLists.get(position);
            curFragment.setTimes(times,position);
            scrollingTabs.selectTimeTab(position);

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending selection message so the handler does not touch the pager after the
        // fragment is destroyed.
        if (mHandler != null) {
            if (mHandler.hasMessages(HANDLER_CHANGE_CODE)) {
                mHandler.removeMessages(HANDLER_CHANGE_CODE);
            }
            mHandler = null;
        }
    }
}
