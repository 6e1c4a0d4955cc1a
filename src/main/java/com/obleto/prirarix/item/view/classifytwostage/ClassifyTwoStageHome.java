/*
 * Hosts a tabbed category screen. It reads the launch extras, builds one
 * ClassifyTwoStageItemFragment per kept tab inside a NoScrollViewPager, and wires a
 * ScrollingTabsView to that pager. initView calls loadTabsAndFragments before setupTabBar, because
 * the tab bar binds to the pager and starts from the selectedPosition that is found while the
 * fragments are built. Tabs come from ClassifyTabDataHelper, or from the static
 * ItemModuleServiceImpl.tabList when a "from" extra is present; onDestroy clears that shared list.
 * The page listener and highlightTab keep the selected tab label bold and full white, and the
 * others normal and dimmed.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.main.ClassifyTaBo;
import com.obleto.prirarix.item.iservice.ItemModuleServiceImpl;
import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/item/classify/tabHome")
public class ClassifyTwoStageHome extends BaseActivity {

    /**
     * The three views are non-null only between ClassifyTwoStageHome_ViewBinding's constructor and
     * its unbind call.
     */
    @BindView(R2.id.cl_tab_view_layout)
    View mTabViewLayout;
    @BindView(R2.id.stv_tab_view)
    ScrollingTabsView mTabView;
    @BindView(R2.id.nvp_content)
    NoScrollViewPager contentPager;

    public String moduleName;
    public int dataType;                       // 数据源类型
    public int tabId;                          // 分类id
    /**
     * Any non-empty value switches the tab source to ItemModuleServiceImpl.tabList.
     */
    public String from;

    public ClassifyTabViewAdapter tabAdapter;
    public List<ClassifyTaBo.TabBo> tabBos = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentAdapter fragmentAdapter;
    /**
     * Last page highlighted. setupTabBar sets it to selectedPosition, and the page listener keeps
     * it in step.
     */
    public int currentPosition = 0;
    /**
     * Index in tabBos of the tab whose id equals tabId. It keeps its previous value when no tab
     * matches, which is 0 on the first load.
     */
    public int selectedPosition;

    public final void setupTabBar() {
        mTabView.setIndicatorMargin(2);
        mTabView.setIndicatorWidth(20);
        mTabView.setIndicatorMargin((int) UIUtils.scaleDp(this, 3f));
        mTabView.setIndicatorColor(Color.WHITE);
        tabAdapter = new ClassifyTabViewAdapter(this, tabBos);
        mTabView.setAdapter(tabAdapter);
        // highlightTab runs only after the adapter and pager are attached. It styles the children
        // of the tab view's layout and returns early when that layout is null.
        mTabView.setViewPager(contentPager);
        currentPosition = selectedPosition;
        highlightTab(selectedPosition);
        mTabView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Skips restyling when the pager reports the page that is already highlighted.
                if (currentPosition != position) {
                    currentPosition = position;
                    highlightTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void loadTabsAndFragments() {
        tabBos.clear();
        // This local list shadows the field, so the field is written as this.tabBos below.
        List<ClassifyTaBo.TabBo> tabBos = ClassifyTabDataHelper.getInstance().getTabs();
        tabBos = StringUtils.isNotEmptyObject(from) ? ItemModuleServiceImpl.tabList : tabBos;
        for (ClassifyTaBo.TabBo bo : tabBos) {
            // Only tab types 0 and 2 are kept, and tabs with id 0 are dropped. For example, type-0
            // tabs with ids [0, 5, 9] become [5, 9].
            if (bo.getTabType() == 0 || bo.getTabType() == 2) {
                if (bo.getTabId() == 0){
                    continue;
                }
               this.tabBos.add(bo);
            }
        }
        fragments.clear();
        for (int i = 0; i < this.tabBos.size(); i++) {
            ClassifyTaBo.TabBo bo = this.tabBos.get(i);
            // If several tabs share tabId, the last one wins. With [5, 9] and tabId 9,
            // selectedPosition becomes 1.
            if (bo.getTabId() == tabId) {
                selectedPosition = i;
            }
            // Each fragment receives the screen's dataType plus its own tab id and name as
            // arguments.
            fragments.add(ClassifyTwoStageItemFragment.newInstance(dataType, bo.getTabId(), bo.getTabName()));
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        contentPager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so every tab's fragment stays alive once it
        // is created.
        contentPager.setOffscreenPageLimit(fragments.size());
        contentPager.setCurrentItem(selectedPosition);
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        Intent intent = this.getIntent();
        // Defaults are dataType 1 and tabId 0. The fragment treats only dataType 0 as brand mode,
        // and tabId 0 matches no kept tab because id-0 tabs are dropped.
        dataType = intent.getIntExtra("dataType", 1);
        tabId = intent.getIntExtra("tabId", 0);
        moduleName = intent.getStringExtra("moduleName");
        from = intent.getStringExtra("from");
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_classify_two_home;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));

        // A null or empty moduleName gives an empty title. Pressing back finishes the activity.
        NewTitleView titleView = new NewTitleView(this, StringUtils.isNullOrEmpty(moduleName) ? "" : moduleName, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setCutlineVisibility(View.GONE);
        titleView.setBarColor("#EE2532");
        titleView.setTitleColor("#FFFFFF");
        titleView.setTitleSize(18);
        titleView.tintBackIcon("#FFFFFF");
        loadTabsAndFragments();
        this.setupTabBar();

    }

    /**
     * Styles each TextView child of the tab layout by its index. The child at position gets bold
     * and full white, and the others get normal weight and the dimmed colour. Children that are
     * not TextViews are left alone.
     */
    public final void highlightTab(int position) {
        if (mTabView.getLayoutView() == null) {
            return;
        }
        for (int i = 0; i < mTabView.getLayoutView().getChildCount(); i++) {
            View view = mTabView.getLayoutView().getChildAt(i);
            if (view instanceof TextView) {
                if (i == position) {
                    ((TextView) view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ((TextView) view).setTextColor(Cxt.getColor(R.color.bg_ffffff));
                } else {
                    ((TextView) view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    ((TextView) view).setTextColor(Cxt.getColor(R.color.c_ffffff_60));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared static list used when "from" is set, so its tabs do not carry over to
        // a later launch.
        ItemModuleServiceImpl.tabList.clear();
    }
}
