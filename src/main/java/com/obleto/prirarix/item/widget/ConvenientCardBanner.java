/*
 * Extends ConvenientBanner by reshaping its ViewPager and the FrameLayout that holds it. initCards
 * pads the pager on both sides and turns off clipping so neighbouring pages draw in the padding.
 * It also inserts a hidden background ImageView at the bottom of that frame. The dots container is
 * taken to be the frame's last child, which the insertion at index 0 does not change. The
 * overriding setters return this banner type so calls can be chained.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.utils.BarrierfreeUtils;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnPageSelectedListener;

import java.util.List;

/**
 * Banner whose pages show as cards: the neighbours peek in by the card margin (dp) given at
 * construction, over an optional background image, with the page dots placed by margins.
 */
public class ConvenientCardBanner<T> extends ConvenientBanner<T> {

    /**
     * Null when the banner's first child is not a FrameLayout; setBackgroundImg then does nothing.
     */
    private ImageView backgroundView;

    public ConvenientCardBanner(Context context, int cardMargin) {
        super(context);
        initCards(cardMargin);
    }

    /**
     * defStyleAttr is not passed on and the card margin is 0, so pages fill the width with no
     * neighbours showing.
     */
    public ConvenientCardBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initCards(0);
    }

    private void initCards(int cardMargin) {
        ViewPager pager = getViewPager();
        // Example: a cardMargin of 20 at density 2 gives 40 px of padding on each side and a 20 px
        // gap between pages.
        int margin = DpUtil.dp2px(cardMargin);
        pager.setPadding(margin, 0, margin, 0);
        pager.setClipToPadding(false);
        pager.setPageMargin(margin / 2);
        FrameLayout frame = getFrame();
        if (frame != null) {
            backgroundView = new ImageView(getContext());
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundView.setVisibility(GONE);
            // Index 0 puts the image below the pager and the dots, filling the frame.
            frame.addView(backgroundView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The frame holding the pager and the dots, built by ConvenientBanner as its only child. */
    private FrameLayout getFrame() {
        View child = getChildAt(0);
        return child instanceof FrameLayout ? (FrameLayout) child : null;
    }

    private View getPointsContainer() {
        FrameLayout frame = getFrame();
        // An empty frame gives index -1, for which getChildAt returns null, so the margin setters
        // then do nothing.
        return frame == null ? null : frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * Narrows the return type to this class, like the other overrides, so chained calls keep
     * access to the card setters.
     */
    @Override
    public ConvenientCardBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        super.setPages(holderCreator, datas);
        return this;
    }

    /**
     * Calls the inherited setPageIndicator and returns this class for chaining.
     */
    public ConvenientCardBanner<T> setPageIndicator2(int[] indicatorIds, int spacing) {
        super.setPageIndicator(indicatorIds, spacing);
        return this;
    }

    @Override
    public ConvenientCardBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        super.setPageIndicatorAlign(align);
        return this;
    }

    /** Left margin of the dots, in px. */
    public ConvenientCardBanner<T> setPageIndicatorLeftMargin(int leftMargin) {
        View points = getPointsContainer();
        if (points != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) points.getLayoutParams();
            // Unlike the pager's top margin, this value is used as given, with no dp conversion.
            params.leftMargin = leftMargin;
            points.setLayoutParams(params);
        }
        return this;
    }

    /** Bottom margin of the dots, in px. */
    public ConvenientCardBanner<T> setPageIndicatorBottomMargin(int bottomMargin) {
        View points = getPointsContainer();
        if (points != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) points.getLayoutParams();
            params.bottomMargin = bottomMargin;
            points.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public ConvenientCardBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
        return this;
    }

    /** Tells the listener the real index of each page that becomes current. */
    public void setOnPageSelectedListener(final OnPageSelectedListener listener) {
        // A null listener is still registered, and its callback then does nothing.
        getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    // The pager's own position is not passed on; getCurrentItem supplies the index
                    // instead.
                    listener.onPageSelected(getCurrentItem());
                }
            }
        });
    }

    /** Height of the pager, in px. */
    public void setViewPagerHeight(int height) {
        ViewGroup.LayoutParams params = getViewPager().getLayoutParams();
        // Only the height changes; the pager's width and other layout values stay as they are.
        params.height = height;
        getViewPager().setLayoutParams(params);
    }

    /** Top margin of the pager, in dp. */
    public void setViewPagerTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getViewPager().getLayoutParams();
        // Example: 10 is stored as dp2px(10), which is 20 px at density 2.
        params.topMargin = DpUtil.dp2px(topMargin);
        getViewPager().setLayoutParams(params);
    }

    /** Image shown behind the cards; none when the url is empty. */
    public void setBackgroundImg(String url) {
        if (backgroundView == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            backgroundView.setVisibility(GONE);
        } else {
            backgroundView.setVisibility(VISIBLE);
            ImageLoaderUtils.loadImage(backgroundView, url, 0);
        }
    }

    public void setAccessibilityDesc(String desc) {
        // The description goes on the pager, not on the banner itself.
        BarrierfreeUtils.setAccessibilityDesc(getViewPager(), desc);
    }
}
