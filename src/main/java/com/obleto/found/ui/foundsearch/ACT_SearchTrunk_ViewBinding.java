/*
 * Binds the views of an ACT_SearchTrunk to its fields and routes three views' clicks to its
 * onClick method, in the Butter Knife binding style. The constructor looks up each required view
 * in source by resource id and stores it in the matching target field, checking its type. For the
 * search button, the delete icon and the back layout it also installs debounced click listeners
 * and keeps the views in this object. unbind undoes all of this and may run only once per binding,
 * because a second call throws.
 */
package com.obleto.found.ui.foundsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;

public class ACT_SearchTrunk_ViewBinding implements Unbinder
{
    /**
     * Set to null in unbind. That null doubles as the marker that the bindings have already been
     * cleared.
     */
    public ACT_SearchTrunk target;

    /**
     * Kept only so unbind can detach this view's click listener; the same holds for the two fields
     * below.
     */
    public View deleIconView;

    public View seachTvView;

    public View backLayoutView;

    @UiThread
    public ACT_SearchTrunk_ViewBinding(final ACT_SearchTrunk target, View source)
    {
        this.target = target;

        // Reused in turn for each view that gets a click listener.
        View view;
        // If the id is missing from source, Butter Knife fails with an error that names the quoted
        // field. If the view is not an EditText, the type check fails the same way.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'",
                EditText.class);
        target.tvSearchEdit = Utils.findRequiredViewAsType(source, R.id.tv_search_edit, "field 'tvSearchEdit'",
                TextView.class);
        // Looked up as a plain View first so that one reference can be both cast into the field
        // and stored for attaching and later detaching the listener.
        view = Utils.findRequiredView(source, R.id.seach_tv, "field 'seachTv' and method 'onClick'");
        target.seachTv = Utils.castView(view, R.id.seach_tv, "field 'seachTv'", TextView.class);
        seachTvView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards the
        // clicked view. That view is how target.onClick can tell which button was pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dele_iv, "field 'mDeleIcon' and method 'onClick'");
        target.mDeleIcon = Utils.castView(view, R.id.dele_iv, "field 'mDeleIcon'", ImageView.class);
        deleIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
        // No type is given, so the field receives the view as a plain View.
        target.mTopContainerRl = Utils.findRequiredView(source, R.id.top_container_layout,
                "field 'mTopContainerRl'");
        target.searchHomeLayout = Utils.findRequiredViewAsType(source, R.id.search_home_layout,
                "field 'searchHomeLayout'", ScrollView.class);
        target.activeContainer = Utils.findRequiredViewAsType(source, R.id.active_container, "field 'activeContainer'",
                ConstraintLayout.class);
        target.ivActiveBanner = Utils.findRequiredViewAsType(source, R.id.iv_active_banner, "field 'ivActiveBanner'",
                ImageView.class);
        target.liveContainer = Utils.findRequiredViewAsType(source, R.id.live_container, "field 'liveContainer'",
                ConstraintLayout.class);
        target.rlAloneLive = Utils.findRequiredViewAsType(source, R.id.rl_alone_live, "field 'rlAloneLive'",
                RelativeLayout.class);
        target.aloneBreathView = Utils.findRequiredViewAsType(source, R.id.alone_breath_view, "field 'aloneBreathView'",
                YJBreathImageView.class);
        target.tvAloneName = Utils.findRequiredViewAsType(source, R.id.tv_alone_name, "field 'tvAloneName'",
                TextView.class);
        target.rvLive = Utils.findRequiredViewAsType(source, R.id.rv_live, "field 'rvLive'", RecyclerView.class);
        target.hotContainer = Utils.findRequiredViewAsType(source, R.id.hot_container, "field 'hotContainer'",
                ConstraintLayout.class);
        target.tvCheckAllHot = Utils.findRequiredViewAsType(source, R.id.tv_check_all_hot, "field 'tvCheckAllHot'",
                TextView.class);
        target.hotRecommend = Utils.findRequiredViewAsType(source, R.id.hot_recommend, "field 'hotRecommend'",
                FlexboxLayout.class);
        target.labelContainer = Utils.findRequiredViewAsType(source, R.id.label_container, "field 'labelContainer'",
                ConstraintLayout.class);
        target.tvCheckAllLabel = Utils.findRequiredViewAsType(source, R.id.tv_check_all_label, "field 'tvCheckAllLabel'",
                TextView.class);
        target.labelRecommend = Utils.findRequiredViewAsType(source, R.id.label_recommend, "field 'labelRecommend'",
                FlexboxLayout.class);
        target.popularityContainer = Utils.findRequiredViewAsType(source, R.id.popularity_container,
                "field 'popularityContainer'", ConstraintLayout.class);
        target.popularRecommend = Utils.findRequiredViewAsType(source, R.id.popular_recommend, "field 'popularRecommend'",
                FlexboxLayout.class);
        // The back layout is bound only for its click; target has no field for it, and
        // backLayoutView is the sole reference unbind can use.
        view = Utils.findRequiredView(source, R.id.public_back_layout, "method 'onClick'");
        backLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView)
            {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // The target is copied to a local first so the field can be cleared before the views are
        // released.
        ACT_SearchTrunk target = this.target;
        // Throwing here makes a second unbind fail loudly instead of writing to an already
        // released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdit = null;
        target.tvSearchEdit = null;
        target.seachTv = null;
        target.mDeleIcon = null;
        target.mTopContainerRl = null;
        target.searchHomeLayout = null;
        target.activeContainer = null;
        target.ivActiveBanner = null;
        target.liveContainer = null;
        target.rlAloneLive = null;
        target.aloneBreathView = null;
        target.tvAloneName = null;
        target.rvLive = null;
        target.hotContainer = null;
        target.tvCheckAllHot = null;
        target.hotRecommend = null;
        target.labelContainer = null;
        target.tvCheckAllLabel = null;
        target.labelRecommend = null;
        target.popularityContainer = null;
        target.popularRecommend = null;

        // The anonymous listeners capture target. Removing them stops these views from keeping the
        // activity reachable after unbind.
        seachTvView.setOnClickListener(null);
        seachTvView = null;
        deleIconView.setOnClickListener(null);
        deleIconView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
    }
}
