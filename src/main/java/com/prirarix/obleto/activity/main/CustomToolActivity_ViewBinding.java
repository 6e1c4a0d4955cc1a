/*
 * Binds CustomToolActivity's views and clicks: the constructor fills the activity's view fields
 * from the root view and routes the back and complete buttons to its onClick. unbind undoes all of
 * it. unbind may be called only once per binding, because it clears target and a second call
 * throws.
 */
package com.prirarix.obleto.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class CustomToolActivity_ViewBinding implements Unbinder {
  public CustomToolActivity target;

  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  public View completeView;
  public View backView;

  @UiThread
  public CustomToolActivity_ViewBinding(final CustomToolActivity activity, View view)
  {
    this.target = activity;

    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error.
    activity.mClTools = Utils.findRequiredView(view, R.id.clMineTools, "field 'mClTools'");
    activity.mTip = Utils.findRequiredView(view, R.id.tvMineToolsTip, "field 'mTip'");
    activity.mRvTools = Utils.findRequiredViewAsType(view, R.id.rvMineTools, "field 'mRvTools'", RecyclerView.class);
    activity.mClMore = Utils.findRequiredView(view, R.id.clMoreServer, "field 'mClMore'");
    activity.mRvMore = Utils.findRequiredViewAsType(view, R.id.rvMoreService, "field 'mRvMore'", RecyclerView.class);
    activity.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    
    View view_tvBack = Utils.findRequiredView(view, R.id.tvBack, "method 'onClick'");

    this.backView = view_tvBack;

    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap on complete does
    // not start two saves.
    view_tvBack.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        activity.onClick(paramAnonymousView);
      }
    });

    View view_newtopnavivrighttv = Utils.findRequiredView(view, R.id.new_topnav_ivright_tv, "method 'onClick'");

    this.completeView = view_newtopnavivrighttv;

    view_newtopnavivrighttv.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View paramAnonymousView)
      {
        activity.onClick(paramAnonymousView);
      }

    });
  }




  @Override
  @CallSuper
  public void unbind()
  {
    CustomToolActivity activity = this.target;
    // A null target means unbind already ran.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    activity.mClTools = null;
    activity.mTip = null;
    activity.mRvTools = null;
    activity.mClMore = null;
    activity.mRvMore = null;
    activity.mScrollView = null;

    this.backView.setOnClickListener(null);
    this.backView = null;


    this.completeView.setOnClickListener(null);
    this.completeView = null;
  }
}
