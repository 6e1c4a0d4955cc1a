/*
 * Connects an ACT_AttentionDetai to its layout by finding each required view in the given root by
 * resource id and storing it in the matching target field. It also makes clicks on the save
 * container call the target's onClick. The constructor does the binding once, and unbind undoes it
 * by dropping the target, nulling every bound field and removing the click listener. The object
 * can be unbound only once.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.ContentFullListView;
import com.obleto.found.R;
import com.obleto.found.view.ClickPraiseImageView;

public class ACT_AttentionDetai_ViewBinding implements Unbinder {
    public ACT_AttentionDetai target;
    /**
     * Holds the clickable container so that unbind can detach the listener from the same view it
     * was set on.
     */
    public View viewSaveImageText;

    @UiThread
    public ACT_AttentionDetai_ViewBinding(final ACT_AttentionDetai target, View view) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted text names the field in that error.
        target.mLlContentView = Utils.findRequiredViewAsType(view, R.id.ll_content_view, "field 'mLlContentView'", LinearLayout.class);
        target.mLlBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
        target.mTvSaveImageText = Utils.findRequiredViewAsType(view, R.id.tv_svae_imagetext, "field 'mTvSaveImageText'", TextView.class);
        target.mTvImageTextNum = Utils.findRequiredViewAsType(view, R.id.tv_imagetext_num, "field 'mTvImageTextNum'", TextView.class);
        target.mTvPraise = Utils.findRequiredViewAsType(view, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
        target.mCivPraise = Utils.findRequiredViewAsType(view, R.id.civ_praise, "field 'mCivPraise'", ClickPraiseImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mContentFullListView = Utils.findRequiredViewAsType(view, R.id.lv_correlation_group, "field 'mContentFullListView'", ContentFullListView.class);
        target.mRlTopic = Utils.findRequiredViewAsType(view, R.id.rl_topic, "field 'mRlTopic'", RelativeLayout.class);
        target.mLinearLayoutPraise = Utils.findRequiredViewAsType(view, R.id.ll_praise, "field 'mLinearLayoutPraise'", LinearLayout.class);
        // The container is only looked up here, not cast, because the code needs nothing from it
        // beyond setOnClickListener.
        View findRequiredView = Utils.findRequiredView(view, R.id.ll_svae_imagetext, "method 'onClick'");
        this.viewSaveImageText = findRequiredView;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a
        // fast double tap reaches target.onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_AttentionDetai target = this.target;
        // A second unbind call finds target already null and throws, so each binding must be
        // cleared exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLlContentView = null;
        target.mLlBottom = null;
        target.mTvSaveImageText = null;
        target.mTvImageTextNum = null;
        target.mTvPraise = null;
        target.mCivPraise = null;
        target.mScrollView = null;
        target.mContentFullListView = null;
        target.mRlTopic = null;
        target.mLinearLayoutPraise = null;
        // The anonymous listener captures target, so removing it keeps the view from holding the
        // activity after unbinding.
        this.viewSaveImageText.setOnClickListener(null);
        this.viewSaveImageText = null;
    }
}
