package com.obleto.prirarix.market.activity.headline;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.market.R;

/**
 * Binds the layout views of ACT_HeadlineList onto its fields and routes three clicks to its
 * onClick. unbind releases all of them.
 */
public class ACT_HeadlineList_ViewBinding implements Unbinder {
  public ACT_HeadlineList target;

  public View searchView;

  public View searchCoverView;

  public View clearSearchView;

  @UiThread
  public ACT_HeadlineList_ViewBinding(final ACT_HeadlineList target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The quoted field text is used
    // only in that error message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mClSearch = Utils.findRequiredView(source, R.id.cl_headline_search, "field 'mClSearch'");
    target.mSpace = Utils.findRequiredView(source, R.id.space, "field 'mSpace'");
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_headline_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_headline_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_headline_search, "field 'mTvSearch'", TextView.class);
    // The three clickable views are kept here so unbind can detach their listeners later.
    searchView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_cover, "field 'mTvSearchCover' and method 'onClick'");
    target.mTvSearchCover = Utils.castView(view, R.id.tv_search_cover, "field 'mTvSearchCover'", TextView.class);
    searchCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearchClear' and method 'onClick'");
    target.mIvSearchClear = Utils.castView(view, R.id.iv_search, "field 'mIvSearchClear'", ImageView.class);
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_HeadlineList target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mClSearch = null;
    target.mSpace = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mTvSearchCover = null;
    target.mIvSearchClear = null;

    // The listeners hold the activity, so they must be detached for it to be released.
    searchView.setOnClickListener(null);
    searchView = null;
    searchCoverView.setOnClickListener(null);
    searchCoverView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
  }
}
