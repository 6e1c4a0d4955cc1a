/*
 * Card banner that fixes its page indicator style in setPages and offers helpers that set the
 * pager height and its own height together.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.ConvenientCardBanner;

import java.util.List;

public class TreasureBanner extends ConvenientCardBanner {
    public TreasureBanner(Context context) {
        this(context, null);
    }

    public TreasureBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreasureBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * After the base setup, the indicator is centred with no bottom margin and uses the treasure
     * drawables. Looping and the indicator are turned on only for more than one page, so a single
     * page neither loops nor shows a dot.
     */
    @Override
    public TreasureBanner setPages(final CBViewHolderCreator holderCreator, final List datas) {
        super.setPages(holderCreator, datas);
        setPageIndicatorBottomMargin(0);
        setPageIndicator2(new int[]{R.drawable.treasure_unselect, R.drawable.treasure_selected}, 3);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
        if(datas.size() > 1){
            setCanLoop(true);
            setPointViewVisible(true);
        }else{
            setCanLoop(false);
            setPointViewVisible(false);
        }
        return this;
    }

    public void setBannerAndViewPagerHeight(int bannerHeight) {
        super.setViewPagerHeight(ViewModifyUtils.scaleValueWithDesign(bannerHeight));
        // The pager height is scaled with scaleValueWithDesign, while the raw design value goes to
        // setHeightWithFlags for the banner itself.
        ViewModifyUtils.setHeightWithFlags(this, bannerHeight);
    }

    public void setBannerAndViewPagerHeight(int bannerHeight, int topMargin, int bottomMargin) {
        // The outer height also covers both margins: 150 with margins 10 and 12 gives 172 for the
        // banner, while the pager still gets only the scaled 150.
        int realHeight = bannerHeight + topMargin + bottomMargin;
        super.setViewPagerHeight(ViewModifyUtils.scaleValueWithDesign(bannerHeight));
        ViewModifyUtils.setHeightWithFlags(this, realHeight);
    }
}
