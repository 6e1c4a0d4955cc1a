/*
 * Shows a tabbed, swipeable set of category pages. initView reads the wanted category from the
 * intent and calls loadCategories, which fetches the category list on an IO thread and handles the
 * result on the main thread. On success the shared categories list is refilled, then
 * createFragments builds one ClassifyMoreFragment per category and sets the pager adapter. After
 * that, setupTabs ties the tab strip to the pager and opens the page chosen by findCurrentIndex. A
 * failure shows a retry view that runs the whole load again, and the subscription handle is
 * disposed in onDestroy.
 */
package com.obleto.prirarix.item.view.classify.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.ScrollingTabsAdapter;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.comm.Constants;
import com.obleto.prirarix.item.model.entitys.BrandHouseCategoryBo;
import com.obleto.prirarix.item.view.classify.fragment.ClassifyMoreFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ViewPagerListAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this ARouter path, so the screen can be opened by route as well as through
 * launch.
 */
@Route(path = "/item/classifyMore")
public class ClassifyMoreActivity extends YJSwipeBackActivity {

    @BindView(R2.id.new_topnav_title) TextView titleTv;
    @BindView(R2.id.brand_tab_view) ScrollingTabsView brandTabsView;
    @BindView(R2.id.brand_view_pager) ViewPager brandViewPager;
    @BindView(R2.id.classify_container_fl)
    LinearLayout container;

    public LoadViewHelper loadViewHelper;
    /**
     * Only onNext refills this list. The same instance is handed to the tabs adapter, so its order
     * sets both tab indices and page indices.
     */
    public ArrayList<BrandHouseCategoryBo.HouseCategoryBo> categories;
    public List<Fragment> fragments;
    public ViewPagerListAdapter pagerAdapter;
    public ScrollingTabsAdapter<BrandHouseCategoryBo.HouseCategoryBo> tabsAdapter;
    /**
     * Read from the intent in initView. findCurrentIndex matches a category by this name or by
     * categoryId, and categoryId is 0 when the extra is absent.
     */
    public String categoryName;
    public int categoryId;
    /**
     * Stored in onSubscribe and disposed in onDestroy, so a late network result is not delivered
     * to a destroyed activity.
     */
    private Disposable categoriesDisposable;

    public static void launch(Context context, String categoryName) {
        Intent intent = new Intent(context, ClassifyMoreActivity.class);
        // NEW_TASK lets a non-activity context, such as an application context, start this
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (categoryName != null) {
            intent.putExtra("currentCategoryName", categoryName);
        }
        context.startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @OnClick(R2.id.new_topnav_back)
    public void onClick(View v) {
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_classify_more;
    }

    @Override
    public void initView() {
        titleTv.setText(R.string.yj_item_classify_title);
        // A missing extra gives null here, which is the same as launch being called with a null
        // name.
        categoryName = getIntent().getStringExtra("currentCategoryName");
        categoryId = getIntent().getIntExtra("categoryId", 0);
        // The helper and the list must exist before loadCategories, because it shows loading on
        // the helper at once and onNext writes into the list.
        loadViewHelper = new LoadViewHelper(container);
        categories = new ArrayList<>();
        loadCategories();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        YjLog.appInfoLog(TAG, "================configurationChanged:" + newConfig.navigation);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        if (categoriesDisposable != null) {
            categoriesDisposable.dispose();
        }
        super.onDestroy();
    }

    public final void loadCategories() {
        // The loading state stays on the container until onNext calls restore or onError switches
        // it to the retry view.
        loadViewHelper.showLoadingText("");

        Observable.create(new ObservableOnSubscribe<BrandHouseCategoryBo>(){

            @Override
            public void subscribe(@NonNull ObservableEmitter<BrandHouseCategoryBo> emitter) {
                String url = Constants.getBrandHouseCategoryListUrl();
                // Results reach the observer below only through the emitter passed in here.
                YJApiNetTools.getInstance().getAsync(url, emitter, BrandHouseCategoryBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandHouseCategoryBo>(){

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        categoriesDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BrandHouseCategoryBo bo) {
                        // The list is cleared before adding, so a reload after a retry replaces
                        // the entries instead of appending a second copy.
                        if (!categories.isEmpty()) {
                            categories.clear();
                        }
                        categories.addAll(bo.getData());
                        // Fragments and the pager adapter must exist before setupTabs, because its
                        // tab click guard reads fragments and it sets the pager's current item.
                        createFragments();
                        setupTabs();
                        loadViewHelper.restore();
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Retry calls loadCategories again, which shows loading and opens a new
                        // subscription.
                        loadViewHelper.showErrorRetry(obj -> loadCategories());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void setupTabs() {
        // Each tab label is the category's level name in fixed grey 13-unit text. Tab order
        // follows the categories list.
        tabsAdapter = new ScrollingTabsAdapter<BrandHouseCategoryBo.HouseCategoryBo>(this, categories) {

            @Override
            public void bindItem(TextView textView, BrandHouseCategoryBo.HouseCategoryBo item) {
                textView.setTextColor(0xFF666666);
                textView.setTextSize(13);
                textView.setText(item.getCategoryLevelName());
            }
        };
        brandTabsView.setAdapter(tabsAdapter);
        brandTabsView.setViewPager(brandViewPager);
        brandTabsView.setClassTableStyle(PhoneUtils.dpToPx(this, 52));
        brandTabsView.setTabClickListener(new ScrollingTabsView.TabClickListener() {
            public void onClick(int tabIndex) {
                // A tab index at or past the page count is ignored. For example, with 3 fragments,
                // index 3 does nothing.
                if (tabIndex < fragments.size()) {
                    brandViewPager.setCurrentItem(tabIndex);
                }
            }
        });
        brandTabsView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Jumps the pager to the page without animation, then restyles the tabs so the
                // selected one matches.
                brandViewPager.setCurrentItem(position, false);
                brandTabsView.updateTabStyles(position);
            }
        });

        // Example: with categories [A, B, C] and categoryName "B", the pager opens on index 1. If
        // nothing matches, it opens on index 0.
        int currentIndex = findCurrentIndex();
        brandViewPager.setCurrentItem(currentIndex);
    }

    public final int findCurrentIndex() {
        for (BrandHouseCategoryBo.HouseCategoryBo category : categories) {
            if (TextUtils.equals(category.getCategoryLevelName(), categoryName) || category.getCategoryLevelId() == categoryId) {
                // The first category whose name or id matches wins, and indexOf gives the position
                // of its first equal entry.
                return categories.indexOf(category);
            }
        }
        return 0;
    }

    public final void createFragments() {
        fragments = new ArrayList<>();
        for (BrandHouseCategoryBo.HouseCategoryBo category : categories) {
            ClassifyMoreFragment fragment = new ClassifyMoreFragment();
            fragment.setCategory(category.getCategoryLevelName(), category.getCategoryLevelId());
            fragments.add(fragment);
        }
        // Each call replaces the fragment list and the adapter, so a reload rebuilds every page
        // from the new categories.
        pagerAdapter = new ViewPagerListAdapter(getSupportFragmentManager(), fragments);
        brandViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so every category page stays alive once created instead
        // of being dropped when off screen.
        brandViewPager.setOffscreenPageLimit(fragments.size());
    }

}
