/*
 * Shows one category as a row of tabs over a paging list, one page per child category, built from
 * a JSON string passed in the launching intent. initView first calls loadIntentData, which parses
 * the JSON into categoryData and builds one list fragment per child. If parsing gives null, the
 * activity finishes at once. Only the preselected child's page loads at start; any other page
 * loads the first time it is selected. Sort choices from the popup and taps on the back-to-top
 * image are posted on EventBus, and an incoming EventBus event shows or hides that image.
 */
package com.obleto.prirarix.item.view.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.ScrollingTabsAdapter;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.CategoryDataBean;
import com.obleto.prirarix.item.bo.ChildListBean;
import com.obleto.prirarix.item.view.classify.fragment.FragmentSelectItemlist;
import com.obleto.prirarix.item.widget.popu.SortPopuWindow;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ViewPagerListAdapter;
import com.obleto.prirarix.personalized.eventbusbo.EnentBo;
import com.obleto.prirarix.personalized.eventbusbo.FistBo;
import com.obleto.prirarix.personalized.popwin.CategoryWxShareWindow;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类页面
 */
@Route(path = "/item/select")
public class ACT_SelectItemList extends YJSwipeBackActivity implements SortPopuWindow.SelectedChangeIterface {

    @BindView(R2.id.tv_bg)
    View tv_bg;
    @BindView(R2.id.itemlist_top_img)
    ImageView itemlistTopImg;
    @BindView(R2.id.new_topnav_ivright)
    ImageView newTopnavIvright;
    @BindView(R2.id.new_topnav_ivright_layout)
    LinearLayout newTopnavIvrightLayout;
    @BindView(R2.id.new_topnav_title)
    TextView newTopnavTitle;
    @BindView(R2.id.scrolling_tabs)
    ScrollingTabsView scrollingTabs;
    @BindView(R2.id.item_list_category_content_viewpager)
    NoScrollViewPager contentPager;
    @BindView(R2.id.img_select)
    ImageView imgSelect;
    @BindView(R2.id.ll_head)
    RelativeLayout llHead;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    public boolean popupShowing = false;
    public String title = "";
    /**
     * Child id passed to the share window; starts as the first child's id and is replaced by the
     * id of each tapped tab.
     */
    public String firstChildId;
    public ScrollingTabsAdapter<ChildListBean> tabsAdapter = null;
    /**
     * Compared with each child's getCategoryLevelId(); 0 means open on the first tab.
     */
    public int selectedKey = 0;// 进来后默认选中的分类
    public String jsonData = "";// 传输过来的 类目数据源
    /**
     * One fragment per child, in the same order as getAllchildList(), so a tab index is also a
     * fragment index.
     */
    public List<Fragment> fragments = null;// 二级分类 列表数据的 FRAGMENT
    public CategoryDataBean categoryData;
    public ViewPagerListAdapter pagerAdapter = null;
    public SortPopuWindow sortPopup = null;
    public RecyclerView.RecycledViewPool droveViewPool = new RecyclerView.RecycledViewPool();
    /**
     * The parent category's id as a string, passed to the share window together with firstChildId.
     */
    public String categoryId;
    public NewTitleView titleView;

    /**
     * Sets the "key", "name" and "data" extras that loadIntentData and initView read; no
     * "userType" extra is set, so fragments started this way get no "data4" argument.
     */
    public static void start(Context context, String name, int key, String data) {
        Intent intent = new Intent(context, ACT_SelectItemList.class);
        intent.putExtra("key", key);
        intent.putExtra("name", name);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return super.getImmersionBar().statusBarColor(R.color.white).statusBarDarkFont(true, 0.2F);
    }

    public final void setTopImageVisible(boolean isShow) {
        itemlistTopImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final void setSelectImageResource(int resSelect) {
        imgSelect.setImageResource(resSelect);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        // Registered before the early finish below, so onDestroy's unregister still has a matching
        // register.
        EventBus.getDefault().register(this);
        loadIntentData();
        if (categoryData == null) {
            finish();
            return;
        }
        itemlistTopImg.setVisibility(View.GONE);
        sortPopup = new SortPopuWindow(this, this);
        // A null or empty name gives an empty title.
        title = getIntent().getStringExtra("name");
        titleView = new NewTitleView(this, StringUtils.isNotEmptyObject(title) ? title : "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightImageRes(R.drawable.ic_share_category);
        titleView.getShareButton().setVisibility(View.VISIBLE);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                new CategoryWxShareWindow(activity, firstChildId, categoryId).toggleShow();
                // Hiding the tag and saving today's date keeps the tag hidden for the rest of that
                // day; the check below compares the same formatted date.
                titleView.getShareTag().setVisibility(View.GONE);
                String tag = DateUtils.formatDateHyphenRaw(System.currentTimeMillis());
                YJPersonalizedPreference.getInstance().save("select_share_tag", tag);
            }
        });
        titleView.setSearchIcon(true, R.drawable.ic_seach_category, new Consumer<Object>() {
            @Override
            public void accept(Object v) throws Exception {
                ACTLaunch.getInstance().openGlobalSearch();
            }
        });
        titleView.setTitleCloseListener(new NewTitleView.ITitleCloseInterface() {
            @Override
            public void onClose() {
                finish();
            }
        });
        String today = DateUtils.formatDateHyphenRaw(System.currentTimeMillis());
        String categoryDay = YJPersonalizedPreference.getInstance().get("select_share_tag", "");
        // Example: on first launch the stored value is "", which differs from today's date, so the
        // tag is shown.
        if (today.equals(categoryDay)) {
            titleView.getShareTag().setVisibility(View.GONE);
        } else {
            titleView.getShareTag().setVisibility(View.VISIBLE);
        }
        pagerAdapter = new ViewPagerListAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps every fragment alive, so pages that have
        // already loaded are not rebuilt when swiping back.
        contentPager.setOffscreenPageLimit(fragments.size());
        // Tabs use the same child list as the fragments, so tab i and page i always refer to the
        // same child.
        tabsAdapter = new ScrollingTabsAdapter<ChildListBean>(this, categoryData.getAllchildList()) {
            @Override
            public void bindItem(TextView tabText, ChildListBean obj) {
                tabText.setTextColor(0xff666666);
                tabText.setTextSize(13);
                tabText.setText(obj.getCategoryLevelName());
            }
        };
        scrollingTabs.setAdapter(tabsAdapter);
        scrollingTabs.setViewPager(contentPager);
        scrollingTabs.setClassTableStyle(PhoneUtils.dpToPx(this, 52));
        // The isEmpty check keeps get(0) from failing when the category has no children.
        if (selectedKey == 0 && !fragments.isEmpty()) {
            FragmentSelectItemlist fragment = (FragmentSelectItemlist) fragments.get(0);
            fragment.startLoad(this, new FragmentSelectItemlist.DataLoadOverCallBack() {
                @Override
                public void onFinished(boolean isSuccess) {
                    if (isSuccess) {
                        contentPager.setCurrentItem(0, false);
                        scrollingTabs.updateTabStyles(0);
                    }
                }
            });
        } else {
            // Only the fragment whose child id equals selectedKey is loaded. If no child matches,
            // no page loads here. Example: key 205 with child ids [101, 205, 330] loads index 1,
            // and 500 ms after a successful load the pager jumps to page 1 and its tab is styled.
            for (int index = 0; index < categoryData.getAllchildList().size(); index++) {
                if (categoryData.getAllchildList().get(index).getCategoryLevelId() == selectedKey) {
                    final int position = index;
                    FragmentSelectItemlist fragment = (FragmentSelectItemlist) fragments.get(index);
                    fragment.startLoad(ACT_SelectItemList.this, new FragmentSelectItemlist.DataLoadOverCallBack() {
                        @Override
                        public void onFinished(boolean isSuccess) {
                            if (isSuccess) {
                                GoHandler.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        contentPager.setCurrentItem(position, false);
                                        scrollingTabs.updateTabStyles(position);
                                    }
                                }, 500);
                            }
                        }
                    });
                }
            }
        }
        // Attached after the first page is chosen; from here on, selecting a page is what loads
        // any page that has not loaded yet.
        scrollingTabs.setOnPageChangeListener(new CategoryOnPageChangeListener());
        bindListeners();
    }

    public final void loadIntentData() {
        // Must run before the rest of initView, which reads categoryData, fragments and
        // selectedKey from here.
        selectedKey = getIntent().getIntExtra("key", 0);// 每个二级栏目的唯一标识
        jsonData = getIntent().getStringExtra("data");// 数据源
        String userType = getIntent().getStringExtra("userType");

        YjLog.appInfoLog(TAG, "==================接受到的数据==============data=" + jsonData + "key=" + selectedKey);
        categoryData = GsonUtils.getInstance().fromJson(jsonData, CategoryDataBean.class);
        fragments = new ArrayList<>();

        // categoryId and firstChildId stay null when there are no children.
        if (categoryData != null && categoryData.getAllchildList().size() > 0) {
            categoryId = categoryData.getCategoryLevelId() + "";
            firstChildId = categoryData.getAllchildList().get(0).getCategoryLevelId() + "";
        }
        if (categoryData == null) {
            return;
        }
        YjLog.appInfoLog(TAG, "categoryListBo=" + categoryData.getAllchildList().size());
        for (ChildListBean child : categoryData.getAllchildList()) {
            Fragment fragment = new FragmentSelectItemlist();
            Bundle bundle = new Bundle();
            // Ids are turned into strings by appending "", so a null child name reaches the
            // fragment as the text "null". Every fragment gets the same selectedKey as "cat3Id".
            bundle.putSerializable("data", categoryData.getParentLevelId() + "");
            bundle.putSerializable("data2", child.getCategoryLevelId() + "");
            bundle.putSerializable("data3", child.getCategoryLevelName() + "");
            bundle.putString("cat3Id", selectedKey + "");
            // "data4" is added only when the intent carries a non-empty userType.
            if (StringUtils.isNotEmptyObject(userType)) {
                bundle.putString("data4", userType);
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * The top image posts FistBo(1), expands the app bar and then hides itself. The sort button
     * toggles the popup and shows the tv_bg overlay when the popup opens.
     */
    @OnClick({R2.id.img_select, R2.id.itemlist_top_img})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.itemlist_top_img) {
            EventBus.getDefault().post(new FistBo(1));
            appbar.setExpanded(true);
            setTopImageVisible(false);
        } else if (id == R.id.img_select) {
            if (!sortPopup.isShowing()) {
                sortPopup.show(llHead);
                tv_bg.setVisibility(View.VISIBLE);
            } else {
                sortPopup.dismiss();
            }
            YjLog.appInfoLog(TAG, "是否显示, isShowing=" + popupShowing + "sortPopuWindow.isShow()=" + sortPopup.isShowing());
        }
    }

    /**
     * Needs sortPopup to exist already, so it is called at the end of initView.
     */
    public final void bindListeners() {
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, so the overlay shown in onClick is always hidden
                // again.
                tv_bg.setVisibility(View.GONE);
                sortPopup.dismiss();
            }
        });

        scrollingTabs.setTabClickListener(new ScrollingTabsView.TabClickListener() {
            @Override
            public void onClick(int position) {
                // Ignores tab positions that have no fragment.
                if (position < fragments.size()) {
                    contentPager.setCurrentItem(position, false);
                    FragmentSelectItemlist currentFragment = (FragmentSelectItemlist) fragments.get(position);
                    if (currentFragment != null && categoryData != null) {
                        String spm = YJPID.PREFIX_CAT.getKey() + categoryData.getAllchildList().get(position).getCategoryLevelId();
                        // Keeps the share ids in step with the tapped tab.
                        categoryId = categoryData.getCategoryLevelId() + "";
                        firstChildId = categoryData.getAllchildList().get(position).getCategoryLevelId() + "";
                        String name = categoryData.getAllchildList().get(position).getCategoryLevelName();
                        // The position is reported counted from 1, so the first tab is sent as
                        // "1"; spm is the category prefix key followed by the child id.
                        YJReportTrack.trackCategoryTab("", "", position + 1 + "", spm, name, "");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup before dropping the reference so no open window outlives the
        // activity.
        if (sortPopup != null) {
            if (sortPopup.isShowing()) {
                sortPopup.dismiss();
            }
            popupShowing = false;
            sortPopup = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_selectitemlist;
    }

    /**
     * Delivered on the main thread, so the image visibility can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnentBo event) {
        setTopImageVisible(event.imgShow);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports exposure for whichever page is current when the screen goes to the background.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment instanceof FragmentSelectItemlist) {
                FragmentSelectItemlist currentFragment = (FragmentSelectItemlist) fragment;
                currentFragment.reportExposure();
            }
        }
    }

    /**
     * 滑动改变页面
     */
    public class CategoryOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any swipe hides the back-to-top image.
            if (itemlistTopImg.getVisibility() == View.VISIBLE)
                itemlistTopImg.setVisibility(View.GONE);
        }

        @Override
        public void onPageSelected(final int position) {
            FragmentSelectItemlist currentFragment = (FragmentSelectItemlist) fragments.get(position);

            // A page not loaded before starts its load, and on success the pager is set to it
            // again; a page already loaded is simply shown. Either way its tab is styled right
            // away.
            if (currentFragment.isFirstLoad()) {
                currentFragment.startLoad(activity, new FragmentSelectItemlist.DataLoadOverCallBack() {
                    @Override
                    public void onFinished(boolean isSuccess) {
                        if (isSuccess) {
                            contentPager.setCurrentItem(position, false);
                        }
                    }
                });
                // Makes sure the tab strip is visible once a new page starts loading.
                if (scrollingTabs.getVisibility() == View.GONE)
                    scrollingTabs.setVisibility(View.VISIBLE);
            } else {
                contentPager.setCurrentItem(position, false);
            }
            scrollingTabs.updateTabStyles(position);
        }
    }

    @Override
    public String getPageId() {
        return "page-10047";
    }

    @Override
    public void selectedChange(SortPopuWindow.SortBo soortBo) {

        YjLog.appInfoLog(TAG, soortBo.getSortName());
        EventBus.getDefault().post(new FistBo(soortBo.getSortVal()));
        setSelectImageResource(soortBo.getSelectedLeftIcon());
    }
}
