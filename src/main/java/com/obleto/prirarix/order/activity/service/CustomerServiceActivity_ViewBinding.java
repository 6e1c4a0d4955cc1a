/*
 * Binds the activity's four view fields. The constructor looks up each required view in source by
 * id, casts it to its type and stores it on the target; unbind drops the target reference and
 * nulls those fields. A second unbind throws IllegalStateException because the target is already
 * null.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {

    public CustomerServiceActivity target;

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source){
        this.target = target;
        // Each lookup is required: a layout missing the id makes it throw, with the quoted field
        // name in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mNavBackIv = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'mNavBackIv'", ImageView.class);
        target.mNavTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'mNavTitleTv'", TextView.class);
        target.mNavSearchIv = Utils.findRequiredViewAsType(source, R.id.iv_nav_search, "field 'mNavSearchIv'", ImageView.class);
    }


    @Override
    @CallSuper
    public void unbind(){
        CustomerServiceActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            this.target = null;
            target.mRecyclerView = null;
            target.mNavBackIv = null;
            target.mNavTitleTv = null;
            target.mNavSearchIv = null;
        }
    }
}
