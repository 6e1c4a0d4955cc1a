/*
 * Binds the activity's tab strip and ViewPager fields to views found by id in source. unbind nulls
 * both fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.order.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {

    public HelpCenterActivity target;

    @UiThread
    public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source){
        this.target = target;
        // Both views are required, so a layout missing either id makes the lookup throw here.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", ScrollingTabsView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        HelpCenterActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            this.target = null;
            target.mTabLayout = null;
            target.mViewPager = null;
        }
    }
}
