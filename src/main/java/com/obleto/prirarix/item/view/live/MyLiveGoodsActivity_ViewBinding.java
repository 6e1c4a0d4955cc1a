/*
 * Finds the views that MyLiveGoodsActivity needs inside an inflated source view and stores them in
 * its fields, then nulls them again in unbind. Every lookup is required, so the constructor must
 * run after the layout is inflated.
 */
package com.obleto.prirarix.item.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.prirarix.item.R;

/**
 * Holds its activity only from construction until unbind, as the Butterknife Unbinder contract
 * expects.
 */
public class MyLiveGoodsActivity_ViewBinding implements Unbinder {
    public MyLiveGoodsActivity target;

    @UiThread
    public MyLiveGoodsActivity_ViewBinding(MyLiveGoodsActivity target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slt_live_goods, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_live_goods, "field 'mViewPager'", ViewPager.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
        target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
        // These two lookups return plain Views without a type check, because both fields are
        // declared as View.
        target.mSeparateVpLine = Utils.findRequiredView(source, R.id.separate_vp_line, "field 'mSeparateVpLine'");
        target.mTitleView = Utils.findRequiredView(source, R.id.rl_top, "field 'mTitleView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLiveGoodsActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is cleared here, and this list must match the
        // constructor.
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mIvSearch = null;
        target.mTvEdit = null;
        target.mRlBack = null;
        target.mSeparateVpLine = null;
        target.mTitleView = null;
    }
}
