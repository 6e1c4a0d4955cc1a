/*
 * Fills the activity's view fields from the inflated layout and routes clicks on the top image and
 * the sort button to the activity's onClick. The constructor does all the binding, and unbind
 * undoes it: it clears the fields and removes both click listeners. A lookup of a required view
 * fails when that view is absent from the layout. The description strings passed with each lookup
 * name the field and method in that failure's message.
 */
package com.obleto.prirarix.item.view.classify.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.item.R;

public class ACT_SelectItemList_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public ACT_SelectItemList target;

    /**
     * Only views that were given click listeners are kept, so unbind can remove those listeners
     * later.
     */
    public View itemlistTopImgView;
    public View imgSelectView;

    @UiThread
    public ACT_SelectItemList_ViewBinding(ACT_SelectItemList target, View source) {
        this.target = target;

        target.newTopnavIvright = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright, "field 'newTopnavIvright'", ImageView.class);
        target.newTopnavIvrightLayout = Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'newTopnavIvrightLayout'", LinearLayout.class);
        target.newTopnavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'newTopnavTitle'", TextView.class);
        target.scrollingTabs = Utils.findRequiredViewAsType(source, R.id.scrolling_tabs, "field 'scrollingTabs'", ScrollingTabsView.class);
        target.contentPager = Utils.findRequiredViewAsType(source, R.id.item_list_category_content_viewpager, "field 'contentPager'", NoScrollViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.itemlist_top_img, "field 'itemlistTopImg' and method 'onClick'");
        target.itemlistTopImg = Utils.castView(view, R.id.itemlist_top_img, "field 'itemlistTopImg'", ImageView.class);
        itemlistTopImgView = view;
        // The debouncing listener drops a second click that arrives right after the first, so a
        // double tap does not toggle the popup twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect' and method 'onClick'");
        target.imgSelect = Utils.castView(view, R.id.img_select, "field 'imgSelect'", ImageView.class);
        imgSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", RelativeLayout.class);
        target.tv_bg = Utils.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_SelectItemList target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newTopnavIvright = null;
        target.newTopnavIvrightLayout = null;
        target.newTopnavTitle = null;
        target.scrollingTabs = null;
        target.contentPager = null;
        target.itemlistTopImg = null;
        target.imgSelect = null;
        target.llHead = null;
        target.tv_bg = null;
        target.appbar = null;

        // Removing the listeners means the views no longer hold inner listeners that refer to this
        // binding.
        itemlistTopImgView.setOnClickListener(null);
        itemlistTopImgView = null;
        imgSelectView.setOnClickListener(null);
        imgSelectView = null;
    }
}
