/*
 * A home-page tab bar that inflates a layout holding a tab strip, a background image and a default
 * background view, all sized to the scaled 36-unit design height. setupWithPager ties the strip to
 * a ViewPager2 through a TabLayoutMediator and adds a listener that restyles tab text and tab
 * images on every selection change. Those listeners report every selection after the first one.
 * applySkin stores the skin, sets the shared white-skin flag that the text styling reads, restyles
 * the tabs and loads the bar background. setPages adds a select intercept that opens a web page
 * for flagged pages. The constructor runs initViews, so tabLayout exists before any other method
 * is called.
 */
package com.prirarix.obleto.activity.main.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.home.adapter.HomePageAdapter;
import com.prirarix.obleto.activity.main.home.fragments.HomeFragment;
import com.prirarix.obleto.utils.TopCropTransformation;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.widget.CustomTabLayout;
import com.obleto.prirarix.personalized.bo.SkinData;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

public class FloatBarView extends RelativeLayout {


    public CustomTabLayout tabLayout;
    /**
     * Links tabLayout to viewPager; setupWithPager keeps it while the pager stays the same and
     * replaces it when the pager changes.
     */
    public TabLayoutMediator tabMediator;

    public List<HomePageAdapter.PageWrapper> pages;
    public View defaultBgView;
    public ViewPager2 viewPager;
    public SkinData skinData;
    public CommonAdapter<HomePageAdapter.PageWrapper> tabAdapter;

    public HomeHeadBarView2025 headBarView;
    public ImageView bgImageView;

    /**
     * Static, so it is shared by every bar instance; applySkin writes it and updateTabTextStyle
     * reads it on each restyle.
     */
    public static volatile boolean isWhiteSkin;
    /**
     * Start and end margin for tabs with no image, the design value 8 scaled to pixels.
     */
    public int tabMarginPx = ViewModifyUtils.scaleValueWithDesign(8);

    public int[] loc = new int[2];

    /** Design height of the bar, the same 36 its tab icons take. */
    public static final int BAR_HEIGHT = 36;

    /**
     * Scaled pixel height that initViews applies to the bar, the tab strip and both background
     * views.
     */
    public static int tabIconSize = ViewModifyUtils
            .scaleValueWithDesign(36);

    public final boolean isSkinEnabled() {
        return true;
    }


    /**
     * Static, so only the first tab selection in the process is exempt from reporting; nothing in
     * this class sets it back to true.
     */
    public static boolean isFirstSelect = true;

    public FloatBarView(Context context) {
        this(context, null);
    }

    /**
     * Adds the selection listener and then attaches the mediator. TabLayoutMediator.attach throws
     * IllegalStateException when the mediator is already attached, so a repeat call with the same
     * pager must come after a detach.
     */
    public void setupWithPager(HomeFragment fragment, HomeHeadBarView2025 headBarView, ViewPager2 pager, TabLayoutMediator.TabConfigurationStrategy strategy) {
        this.headBarView = headBarView;

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabImage(tab, tab.getPosition(), true);
                applyTabPadding();
                updateTabTextStyle(tab, true);
                if (tabAdapter != null) {
                    tabAdapter.notifyDataSetChanged();
                }
                // The first selection is skipped, since it comes from the mediator filling the
                // tabs rather than from a tap; every later selection is reported.
                if (!isFirstSelect) {
                    reportTabClick(tab);
                }
                isFirstSelect = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabImage(tab, tab.getPosition(), false);
                updateTabTextStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updateTabImage(tab, tab.getPosition(), true);
                updateTabTextStyle(tab, true);
            }
        });


        // A new pager makes the old mediator useless, so it is detached and dropped, and the null
        // check below builds a fresh one for the new pager.
        if (viewPager != pager) {
            viewPager = pager;
            // In case this method is called for a different pager we need to destroy current mediator
            if (tabMediator != null) {
                tabMediator.detach();
                tabMediator = null;
            }
        }

        if (tabMediator == null) {
            tabMediator = new TabLayoutMediator(
                    tabLayout, viewPager, strategy);
        }

        tabMediator.attach();
    }


    public FloatBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with attachToRoot set to true, so the layout's children become children of this
     * view; the layout must contain the three ids looked up below.
     */
    public final void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.float_bar_view, this, true);
        tabLayout = findViewById(R.id.float_tab_layout);
        bgImageView = findViewById(R.id.float_bar_view_bg);
        defaultBgView = findViewById(R.id.float_bar_view_default);

        // The same scaled height is set on the container and on each child, so the background
        // views match the tab strip exactly.
        ViewModifyUtils
                .setHeightWithFlags(this, tabIconSize, false);
        ViewModifyUtils.setHeightWithFlags(tabLayout,
                tabIconSize, false);
        ViewModifyUtils.setHeightWithFlags(bgImageView, tabIconSize, false);
        ViewModifyUtils.setHeightWithFlags(defaultBgView, tabIconSize, false);
    }


    public final void resetIndicator() {

    }

    /**
     * Restyles the text of every tab against the current selection, for example after the
     * white-skin flag changes.
     */
    public final void refreshTabs() {
        if (tabLayout != null) {
            resetIndicator();
            // getSelectedTabPosition returns -1 when no tab is selected, so then every tab is
            // styled as unselected.
            int selectedPosition = tabLayout.getSelectedTabPosition();
            for (int pos = 0; pos < tabLayout.getTabCount(); pos++) {
                updateTabTextStyle(tabLayout.getTabAt(pos), selectedPosition == pos);
            }
        }
    }


    /**
     * 设置tab顶部title的样式
     *
     * @param tab
     * @param isSelect
     */
    public final void updateTabTextStyle(TabLayout.Tab tab, Boolean isSelect) {
        // Tabs without a custom view are left as they are; the title lookup expects the custom
        // view to hold home_tab_title_tv.
        ViewGroup customView = (ViewGroup) tab.getCustomView();
        if (customView != null) {
            TextView titleView = customView.findViewById(R.id.home_tab_title_tv);
            // A selected title is 16 units and bold through fake bold on its paint; an unselected
            // one is 15 units and normal weight.
            titleView.setTextSize(isSelect ? 16.0f : 15.0f);
            titleView.setSelected(isSelect);
            // Under the white skin every title is white on the white-variant background whatever
            // its selection; otherwise only the text color depends on selection.
            if (isWhiteSkin) {
                titleView.setTextColor(getResources().getColor(R.color.white));
                titleView.setBackgroundResource(R.drawable.tab_home_tabbg_white);
            } else {
                titleView.setTextColor(getResources().getColor(isSelect ? R.color.c_262626 : R.color.text_444444));
                titleView.setBackgroundResource(R.drawable.tab_home_tabbg);
            }
            titleView.getPaint().setFakeBoldText(isSelect);

            // The tag doubles as a flag, so the layout listener is added only once per title view.
            // On each later layout pass the listener sets the size from the tab's live isSelected,
            // so a layout that resets the text size cannot leave it stale.
            if (!(titleView.getTag() instanceof TabLayout.Tab)) {
                titleView.setTag(tab);
                titleView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        TabLayout.Tab tabTag = (TabLayout.Tab) titleView.getTag();
                        if (tabTag != null) {
                            titleView.setTextSize(tabTag.isSelected() ? 16.0f : 15.0f);
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置tab的图片样式
     *
     * @param tab
     * @param position
     * @param isSelect
     */
    public final void updateTabImage(TabLayout.Tab tab, int position, boolean isSelect) {
        // Works only when the custom view's tag is a PageWrapper. It shows the selected or normal
        // image, depending on isSelect, in home_tab_iv.
        ImageView imageView = tab.view.findViewById(R.id.home_tab_iv);

        TextView titleView = tab.view.findViewById(R.id.home_tab_title_tv);

        View tabView = tab.getCustomView();
        if (tabView != null) {
            Object tag = tabView.getTag();
            if (tag instanceof HomePageAdapter.PageWrapper) {
                HomePageAdapter.PageWrapper pageWrapper = (HomePageAdapter.PageWrapper) tag;
                // For example, when isSelect is true, a page with a non-empty selected image shows
                // that image; when it is false, the normal image URL is used instead.
                String imgUrl = isSelect ? pageWrapper.getSelectTabImg() : pageWrapper.getTabImg();
                if (EmptyUtils.isNotEmpty(imgUrl)) {
                    ImageLoaderUtils.loadImg(imgUrl, imageView, 0, ViewModifyUtils
                            .scaleValueWithDesign(36), 0);
                    // Once any tab shows an image, the whole strip's selection indicator color is
                    // set to transparent.
                    tabLayout.setSelectedTabIndicatorColor(Cxt.getColor(R.color.transparent));
                } else {
                    if (isSelect) {
                        resetIndicator();
                    }
                }
            }
        }
    }

    /**
     * Sends a click event with fixed page, point, point-name and module values plus the tab text,
     * or an empty string when the tab has no text.
     */
    public static void reportTabClick(TabLayout.Tab tab) {
        YjReportEvent.clickList().withPageId("10001").withPointId("29093").
                withTabName(EmptyUtils.isNotEmpty(tab.getText()) ? tab.getText().toString() : "").withPointName("首页频道点击").withModuleName("头部").send();
    }

    /**
     * 设置tab间的间距
     */
    public final void applyTabPadding() {
        if (tabLayout == null) {
            return;
        }
        // Tabs whose page has a non-empty normal image get zero margins; text-only tabs get
        // tabMarginPx at start and end. Only margin-type layout params are changed.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View customView = tab.getCustomView();
                Object tag = customView.getTag();
                String imgUrl = "";
                if (tag instanceof HomePageAdapter.PageWrapper) {
                    HomePageAdapter.PageWrapper pageWrapper = (HomePageAdapter.PageWrapper) tag;
                    imgUrl = pageWrapper.getTabImg();
                }
                ViewGroup.LayoutParams layoutParams = customView.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    if (EmptyUtils.isNotEmpty(imgUrl)) {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                    } else {
                        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(tabMarginPx, 0, tabMarginPx, 0);
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null skin. For a non-null skin it refreshes the tabs and then sets either
     * a loaded image or the default drawable as the bar background.
     */
    public void applySkin(SkinData skinData) {
        if (!isSkinEnabled()) {
            return;
        }
        if (skinData == null) {
            return;
        }
        this.skinData = skinData;
        // Background type 2 selects the white skin; the flag is set before refreshTabs so the
        // restyle uses the new value.
        isWhiteSkin = skinData.getBackgroundType() == 2;
        refreshTabs();
        String bgImg = skinData.getTabBackgroundImg();
        if (EmptyUtils.isNotEmpty(bgImg)) {
            // Loads with a top-crop transformation and an animation. On failure the default
            // drawable is shown; on success the view's background color is cleared to transparent.
            ImageLoaderUtils.setImageWithAnimate(bgImg, this.bgImageView, new TopCropTransformation(),
                    new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            bgImageView.setImageResource(R.drawable.icon_home_tab_bg_default_2025);
                            // Returning false from both callbacks lets the image library go on and
                            // update the target as it normally would.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            bgImageView.setBackgroundColor(ResUtils.getColor(R.color.transparent));
                            return false;
                        }
                    });
        } else {
            bgImageView.setImageResource(R.drawable.icon_home_tab_bg_default_2025);
        }
    }

    /**
     * The intercept reads the list passed in here, not the field, so it uses the pages given at
     * this call.
     */
    public void setPages(List<HomePageAdapter.PageWrapper> pages) {
        this.pages = pages;
        tabLayout.setOnInterceptSelectTab(tab -> {
            int position = tab.getPosition();
            // Positions at or beyond the list size skip the check and return true. A flagged page
            // instead opens its jump value as a web URL, reports the click and returns false.
            if (position < pages.size() && pages.get(position).getOpenSecondLevelPage()) {
                ACTLaunch.getInstance().openWebUrl(pages.get(position).getJumpValue());
                reportTabClick(tab);
                return false;
            }
            return true;
        });
    }
}
