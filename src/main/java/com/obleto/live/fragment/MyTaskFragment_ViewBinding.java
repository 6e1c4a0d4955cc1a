/*
 * Binds the tab layout and pager fields of a MyTaskFragment by id, casting each to its type, and
 * clears them on unbind. A missing or mistyped view makes the lookup fail under the field's name.
 * Calling unbind a second time throws, because target is null by then.
 */
package com.obleto.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.obleto.found.R;

public class MyTaskFragment_ViewBinding implements Unbinder{
    public MyTaskFragment target;

    @UiThread
    public MyTaskFragment_ViewBinding(MyTaskFragment target, View source) {
        this.target = target;
        this.target.mSlidingTabLayout= Utils.findRequiredViewAsType(source, R.id.slt_my_task, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        this.target.mViewPager=Utils.findRequiredViewAsType(source,R.id.vp_my_task,"field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyTaskFragment target = this.target;
        if(target==null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.mSlidingTabLayout=null;
        target.mViewPager=null;
    }

}
