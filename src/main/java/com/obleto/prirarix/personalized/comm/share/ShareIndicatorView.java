/*
 * Draws one small indicator per ViewPager page in a centred horizontal row and highlights the
 * current page. setViewPager registers the view as a page-change listener and builds the row from
 * the adapter's count through updateIndicators, which hides the view for one page or fewer.
 * onPageSelected then restyles every indicator through setCurrentItem. An indicator shows the
 * configured image when its resource id is set, and a translucent black fill when the id is -1.
 * Sizes and ids come from XML attributes or from initDefaults.
 */
package com.obleto.prirarix.personalized.comm.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.personalized.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享中间的轮播的指示器
 *
 */
public class ShareIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Resource ids for the selected and the other indicators; -1 means a solid colour is drawn
     * instead of an image.
     */
    public int selectedIconId = 0;
    public int unselectedIconId = 0;

    /**
     * Sizes in pixels; a negative width or height is turned into WRAP_CONTENT when the indicators
     * are built.
     */
    public int indicatorWidth = 0;
    public int indicatorHeight = 0;
    public int indicatorGap = 0;

    /**
     * Indicators in page order, kept in step with the child views so that index i matches page i.
     */
    public List<ImageView> indicators;

    public ShareIndicatorView(Context context) {
        this(context, null);
    }

    public ShareIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute defaults are 15 dp wide, 2 dp high, a 5 dp gap and icons of -1. Without
     * attributes, initDefaults applies instead, and its gap is 4 dp rather than 5.
     */
    public ShareIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        indicators = new ArrayList<>();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShareIndicatorView);
            if (typedArray != null) {
                indicatorWidth  = typedArray.getDimensionPixelSize(R.styleable.ShareIndicatorView_indicator_width, dpToPx(context, 15));
                indicatorHeight  = typedArray.getDimensionPixelSize(R.styleable.ShareIndicatorView_indicator_height, dpToPx(context, 2));
                selectedIconId = typedArray.getResourceId(R.styleable.ShareIndicatorView_selected_icon, -1);
                unselectedIconId = typedArray.getResourceId(R.styleable.ShareIndicatorView_unselected_icon, -1);
                indicatorGap  = typedArray.getDimensionPixelSize(R.styleable.ShareIndicatorView_indicator_gap_width, dpToPx(context, 5));
                // recycle hands the TypedArray back to the framework, so it must not be read after
                // this line.
                typedArray.recycle();
            } else {
                initDefaults(context);
            }
        } else {
            initDefaults(context);
        }
    }

    /**
     * dp 转 px
     *
     * @param context {@link Context}
     */
    public int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, to round to the nearest pixel: 2 dp at density 1.5 gives 3.0
        // + 0.5 = 3.5, so 3; 15 dp at density 2.75 gives 41.25 + 0.5, so 41.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 没有设置属性时的默认值
     *
     * selectedIconId 和 unselectedIconId 为 -1 时使用颜色，而不是图片。
     */
    public final void initDefaults(Context context) {
        this.selectedIconId = -1;
        this.unselectedIconId = -1;
        this.indicatorGap = dpToPx(context, 4);
        this.indicatorWidth = dpToPx(context, 15);
        this.indicatorHeight = dpToPx(context, 2);
    }

    public void setSelectedIconId(int selectedIconId) {
        this.selectedIconId = selectedIconId;
    }

    public void setUnselectedIconId(int unselectedIconId) {
        this.unselectedIconId = unselectedIconId;
    }

    /**
     * With res -1, the fill comes from the colour string through Color.parseColor; any other value
     * is set as the image. A null indicator is ignored.
     */
    public final void applyIndicatorStyle(ImageView indicator, int res, String color) {
        if (indicator == null) {
            return;
        }

        if (res == -1) {
            indicator.setBackgroundColor(Color.parseColor(color));
        } else {
            indicator.setImageResource(res);
        }
    }

    /**
     * Restyles every indicator so only the one at index is selected; an index outside the list
     * leaves all of them unselected. Null entries are skipped, and a failure on one indicator does
     * not stop the rest.
     */
    private void setCurrentItem(int index) {
        if (indicators.isEmpty()) {
            return;
        }

        int len = indicators.size();
        for (int i = 0; i < len; i++) {
            ImageView indicator = indicators.get(i);
            if (indicator == null) {
                continue;
            }

            try {
                if (i == index) {
                    // The selected indicator uses a darker translucent black than the others, the
                    // same two colours used when the row is first built.
                    applyIndicatorStyle(indicator, selectedIconId, "#A6000000");
                } else {
                    applyIndicatorStyle(indicator, unselectedIconId, "#26000000");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateIndicators(PagerAdapter pagerAdapter) {
        if (pagerAdapter == null) {
            return;
        }

        // With 0 or 1 pages there is nothing to switch between, so the view is hidden and no
        // indicators are built.
        int count = pagerAdapter.getCount();
        if (count <= 1) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        // 清空指示器
        if (indicators == null) {
            indicators = new ArrayList<>();
        } else {
            // Old indicators are removed from both the list and the layout, so a rebuild does not
            // double them.
            indicators.clear();
            removeAllViews();
        }

        // 如果设置的大小为负数的话，设置为 WRAP_CONTENT
        if (indicatorWidth < 0) {
            // Written back into the field, so later rebuilds also use WRAP_CONTENT.
            indicatorWidth = LayoutParams.WRAP_CONTENT;
        }
        if (indicatorHeight < 0) {
            indicatorHeight = LayoutParams.WRAP_CONTENT;
        }

        LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);

        ImageView indicator;

        // The first indicator starts selected, and each later one gets a left margin of
        // indicatorGap. With 3 pages, a 15 dp width and a 4 dp gap, the row is 3 × 15 + 2 × 4 = 53
        // dp wide.
        for (int i = 0; i < count; i++) {
            try {
                indicator = new ImageView(getContext());
                params = new LayoutParams(indicatorWidth, indicatorHeight);

                if (i == 0) {
                    applyIndicatorStyle(indicator, selectedIconId, "#A6000000");
                } else {
                    applyIndicatorStyle(indicator, unselectedIconId, "#26000000");
                    params.leftMargin = indicatorGap;
                }

                addView(indicator, params);
                indicators.add(indicator);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The adapter must be set on the pager before this call, since indicators are built only from
     * the count at this moment.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(this);

        updateIndicators(viewPager.getAdapter());
    }
}
