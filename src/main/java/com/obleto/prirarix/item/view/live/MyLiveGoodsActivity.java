/*
 * Shows a streamer's live-room goods as swipeable tabs, one fragment per tab, with an edit toggle
 * and a search entry. initView reads the intent extras and the cached selection, can turn the
 * window into a bottom sheet, and then calls initTabs and initListeners4. editMode and
 * currentPageIndex are activity state that setFragmentEditMode pushes into the current
 * MyLiveGoodsFragment. Changing page resets the page being left. Results from search come back
 * through onActivityResult. They either refresh the tabs or hand the chosen items back to the
 * caller and close the activity.
 */
package com.obleto.prirarix.item.view.live;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.live.fragment.AddLiveGoodsByIdsFragment;
import com.obleto.prirarix.item.view.live.fragment.MyLiveGoodsFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.live.AddLiveItemUtils;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间商品列表
 */

@Route(path = "/item/myLiveGoodsList")
public class MyLiveGoodsActivity extends YJSwipeBackActivity {

    /**
     * Only value 0 is toggled to 1 by the edit button, and any other value goes back to 0. Value 2
     * is set once in initView and is never changed afterwards.
     */
    public int editMode;//0:普通模式，非编辑模式 1:编辑模式 2:一键跳转进入的编辑态
    public int fromType;//1:一键跳转进来编辑 0:普通进入
    /**
     * Defaults to 0 when the extra is absent. It is passed unchanged to every fragment and to the
     * search screen.
     */
    public int anchorConsumerId;
    public boolean translucent;
    /**
     * Zero, the default, means no task tab is created in initTabs.
     */
    public int taskId;
    /**
     * The same list object is handed to every tab fragment and to search, so all of them hold one
     * shared reference.
     */
    public List<ItemBo> selectedItems = new ArrayList<>();

    @BindView(R.id.rl_top)
    View mTitleView;
    @BindView(R.id.slt_live_goods)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_live_goods)
    ViewPager mViewPager;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.separate_vp_line)
    View mSeparateVpLine;
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Parallel to tabTitles, so index i gives both the tab's title and its fragment. The two lists
     * must be appended in the same order.
     */
    public ArrayList<Fragment> fragment;
    public boolean simpleMode;// true: 简易模式 false: 普通模式

    /**
     * Still holds the page being left while onPageSelected runs, because it is updated only at the
     * end of that callback.
     */
    public int currentPageIndex;//当前tab index

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_live_goods_layout;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f);
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        // Defaults to false, which gives the normal full-screen activity.
        translucent = getIntent().getBooleanExtra("translucent", false);
        fromType = getIntent().getIntExtra("fromType", 0);
        anchorConsumerId = getIntent().getIntExtra("anchorConsumerId", 0);
        taskId = getIntent().getIntExtra("taskId", 0);
        simpleMode = FoundCommonUtil.getInstance().isSourceTypeTwo();
        //从缓存获取已选定的商品
        selectedItems = AddLiveItemUtils.getMyGoodsInitItems();
        // The cache may return null, so a fresh list is used to keep the fragments and the
        // selection checks from seeing null.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        if (translucent) {
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
        if (translucent) {
            setTheme(R.style.DialogTheme);
            setFinishOnTouchOutside(false);
        }
        if (translucent) {
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The multiplication runs before the integer division, so a 2001-pixel screen gives
            // 14007 / 10 = 1400 pixels, which is 70% rounded down.
            wl.height = CommonTools.getScreenHeight(this) * 7 / 10;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            // A transparent window background plus a transparent decor view lets the dim area
            // above the sheet show through. The title bar gets the white shape with rounded top
            // corners instead.
            window.setBackgroundDrawableResource(R.drawable.transparent_black);
            Drawable drawable = new ShapeBuilder()
                    .solid(R.color.white)
                    .radii(16, 16, 0, 0)
                    .build();
            mTitleView.setBackground(drawable);
            getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Opening with fromType 1 forces edit mode. The edit button is then hidden, so the user
        // cannot leave edit mode.
        if (fromType == 1) {
            editMode = 2;//表示进入时强制进入编辑态
        }

        if (editMode == 2) {
            mTvEdit.setVisibility(View.GONE);
        } else {
            mTvEdit.setVisibility(View.VISIBLE);
        }

        // Simple mode hides the tab strip, the divider line and search. Only the two tabs that
        // initTabs always adds exist in this mode.
        if (simpleMode) {
            mSeparateVpLine.setVisibility(View.GONE);
            mSlidingTabLayout.setVisibility(View.GONE);
            mIvSearch.setVisibility(View.GONE);
        } else {
            mSeparateVpLine.setVisibility(View.VISIBLE);
            mSlidingTabLayout.setVisibility(View.VISIBLE);
            mIvSearch.setVisibility(View.VISIBLE);
        }

        // The translucent sheet skips this, so the status bar settings apply only to the
        // full-screen form.
        if(!this.translucent){
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true)
                    .init();
        }
        initTabs();
        initListeners4();
    }

    @Override
    public void pageLoad(String moduleId, String pageName, Map<String, Object> bpExt) {
        // The incoming module and page ids are ignored, and fixed ids are always reported for this
        // page.
        super.pageLoad("80438", "23909", bpExt);
    }

    /**
     * Tabs are built in this fixed order: all goods (page 0), add by ids (page 6), then, outside
     * simple mode, the optional task tab (page 4), followed by pages 5, 1, 2 and 3. Each title is
     * added in the same position as its fragment.
     */
    public final void initTabs() {
        tabTitles.add(Cxt.getStr(R.string.all_goods));
        fragment = new ArrayList<>();
        fragment.add(MyLiveGoodsFragment.newInstance(0, editMode, anchorConsumerId, selectedItems, simpleMode));
        tabTitles.add(Cxt.getStr(R.string.add_live_goods_ids));
        fragment.add(AddLiveGoodsByIdsFragment.newInstance(6, fromType, anchorConsumerId, selectedItems, simpleMode));
        // Both branches keep titles and fragments aligned. For example, with taskId set this gives
        // 7 tabs, without it 5, and in simple mode 2.
        if (!this.simpleMode) {
            if (taskId != 0) {
                tabTitles.add(Cxt.getStr(R.string.live_task_goods));
                fragment.add(MyLiveGoodsFragment.newInstanceWithTaskId(4, editMode, anchorConsumerId, selectedItems, simpleMode, taskId));
            }
            tabTitles.add(Cxt.getStr(R.string.commission_live_goods));
            tabTitles.add(Cxt.getStr(R.string.already_live_goods));
            tabTitles.add(Cxt.getStr(R.string.not_live_goods));
            tabTitles.add(Cxt.getStr(R.string.has_buy_goods));
            fragment.add(MyLiveGoodsFragment.newInstance(5, editMode, anchorConsumerId, selectedItems, simpleMode));
            fragment.add(MyLiveGoodsFragment.newInstance(1, editMode, anchorConsumerId, selectedItems, simpleMode));
            fragment.add(MyLiveGoodsFragment.newInstance(2, editMode, anchorConsumerId, selectedItems, simpleMode));
            fragment.add(MyLiveGoodsFragment.newInstance(3, editMode, anchorConsumerId, selectedItems, simpleMode));
        }
        // The limit equals the tab count, so the ViewPager keeps every page's fragment instead of
        // destroying it off screen. This keeps the reload and markPendingRefresh calls on live
        // instances.
        mViewPager.setOffscreenPageLimit(fragment.size());
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles, this, fragment);
        mSlidingTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Guards against positions outside tabTitles before the title is read for
                // tracking.
                if (position < 0 || position >= tabTitles.size()) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("sub_tab_name", tabTitles.get(position));
                YJReportTrack.trackOthersMap("80438", "23912", "我的宝贝页-Tab点击", map);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs before currentPageIndex is updated, so setFragmentEditMode resets the page
            // being left, not the new one. Forced edit mode (value 2) is never reset here.
            @Override
            public void onPageSelected(int position) {
                if (fragment.get(position) instanceof MyLiveGoodsFragment) {
                    mTvEdit.setText(R.string.edit_my_live_goods);
                    if (editMode != 2) {
                        editMode = 0;
                        setFragmentEditMode(currentPageIndex, 0);
                    }
                    // The edit button shows only on MyLiveGoodsFragment tabs other than pages 3
                    // and 5, and only when edit mode is not forced.
                    if (editMode != 2 && ((MyLiveGoodsFragment) fragment.get(position)).getPage() != 3 && ((MyLiveGoodsFragment) fragment.get(position)).getPage() != 5) {
                        mTvEdit.setVisibility(View.VISIBLE);
                    } else {
                        mTvEdit.setVisibility(View.GONE);
                    }
                } else {
                    mTvEdit.setText(R.string.edit_my_live_goods);
                    if (editMode != 2) {
                        editMode = 0;
                        setFragmentEditMode(currentPageIndex, 0);
                    }
                    mTvEdit.setVisibility(View.GONE);
                }
                currentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Code 1701 comes back from a search opened in normal mode and only refreshes the tabs. Code
     * 1700 comes back from a search opened with fromType 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //从搜索回调
        if (requestCode == 1701 && resultCode == RESULT_OK && data != null) {
            updateFragmentVisibility();
            return;
        }
        if (requestCode == 1700 && resultCode == RESULT_OK) {
            // The search results are read and then removed from the cache at once, so they are
            // consumed a single time.
            ArrayList<ItemBo> selectItems = AddLiveItemUtils.getSearchResultItems();
            AddLiveItemUtils.clearSearchResultItems();
            // An empty result keeps the activity open with no result set.
            if (CollectionUtils.isEmpty(selectItems)) return;
            Intent intent = new Intent();
            // Non-empty results are moved into the result cache, and the activity finishes with
            // RESULT_OK and an empty Intent. The caller reads the items from the cache.
            AddLiveItemUtils.setMyGoodsResultItems(selectItems);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    //非当前visible的tab标记为待刷新
    public void pauseOtherFragments(int page) {
        // Marks every MyLiveGoodsFragment whose page differs from the argument and that is not the
        // current tab, so each one reloads when it is next shown.
        for (int i = 0; i < fragment.size(); i++) {
            if (fragment.get(i) instanceof MyLiveGoodsFragment) {
                if (((MyLiveGoodsFragment) fragment.get(i)).getPage() != page && i != currentPageIndex) {
                    if ((MyLiveGoodsFragment) fragment.get(i) != null) {
                        ((MyLiveGoodsFragment) fragment.get(i)).markPendingRefresh();
                    }
                }
            }
        }
    }

    //从搜索回来之后，更新所有fragment
    public void updateFragmentVisibility() {
        // Page 3 is skipped. The visible tab reloads at once, and each other MyLiveGoodsFragment
        // is only marked to reload when it is next shown.
        for (int i = 0; i < fragment.size(); i++) {
            if (fragment.get(i) instanceof MyLiveGoodsFragment) {
                if (((MyLiveGoodsFragment) fragment.get(i)).getPage() != 3) {
                    if (i == currentPageIndex) {
                        if ((MyLiveGoodsFragment) fragment.get(i) != null) {
                            ((MyLiveGoodsFragment) fragment.get(i)).reloadGoods();
                        }
                    } else {
                        if ((MyLiveGoodsFragment) fragment.get(i) != null) {
                            ((MyLiveGoodsFragment) fragment.get(i)).markPendingRefresh();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the sheet uses the same custom animation pair on close as
        // on open.
        if (translucent) {
            overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
        }
    }

    public final void initListeners4() {
        CommonTools.setClickListener(mRlBack, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        CommonTools.setClickListener(mIvSearch, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackOthersMap("80438", "23910", "我的宝贝页-搜索点击", null);
                // In normal entry, an active edit session is ended before the search opens, and
                // the current tab is told to leave edit mode.
                if (fromType == 0 && editMode == 1) {//搜索和退出编辑
                    editMode = 0;
                    mTvEdit.setText(R.string.edit_my_live_goods);
                    setFragmentEditMode(currentPageIndex, editMode);
                }
                // The request code depends on fromType, which decides which branch of
                // onActivityResult handles the return.
                ACTItemLaunch.getInstance().openSearchLiveGoodsList(MyLiveGoodsActivity.this, fromType, anchorConsumerId, translucent,
                        selectedItems, fromType == 1 ? 1700 : 1701);
            }
        });

        CommonTools.setClickListener(mTvEdit, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A value of 0 becomes 1, and any other value, including 2, becomes 0. The button
                // is hidden while the value is 2, so that case is not normally reached from a tap.
                if (editMode == 0) {
                    editMode = 1;
                } else {
                    editMode = 0;
                }
                if (editMode == 1) {
                    YJReportTrack.trackOthersMap("80438", "23911", "我的宝贝页-编辑点击", null);
                    mTvEdit.setText(R.string.finish_edit_my_live_goods);
                } else {
                    mTvEdit.setText(R.string.edit_my_live_goods);
                }
                setFragmentEditMode(currentPageIndex, editMode);
            }
        });
    }

    public void setFragmentEditMode(int position, int editMode) {
        // An out-of-range position, or any exception thrown by the fragment, is caught and
        // ignored, so the call then has no effect. Tabs that are not MyLiveGoodsFragment are
        // skipped.
        try {
            if (fragment.get(position) instanceof MyLiveGoodsFragment) {
                ((MyLiveGoodsFragment) fragment.get(position)).setOperateType(editMode);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the cached initial selection that initView read, so the next time this screen
        // opens it starts from whatever the cache holds then.
        AddLiveItemUtils.clearMyGoodsInitItems();
    }
}
