/*
 * Builds the binding for ACT_JoinObleto: the constructor finds each required view in source, casts
 * it to the field type and assigns it to the activity's field. For the three click targets it also
 * installs a listener that forwards to onViewClicked, and it keeps those views so unbind can
 * detach their listeners. unbind reverses all of this and works only once.
 */
package com.obleto.prirarix.user.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.personalized.view.AdaptionSizeTextView;
import com.obleto.prirarix.user.R;

/**
 * Wires ACT_JoinObleto's fields to views by id. A required id that is absent from the layout makes
 * the find call throw, and the quoted field description appears in that error.
 */
public class ACT_JoinObleto_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the sign that the binding has already been cleared.
     */
    public ACT_JoinObleto target;

    /**
     * These three views are kept only so unbind can remove their listeners after the activity's
     * own fields are set to null.
     */
    public View navBackView;
    public View navRightTextView;
    public View receiveView;

    /**
     * Must run on the UI thread because it touches views and sets their listeners.
     */
    @UiThread
    public ACT_JoinObleto_ViewBinding(final ACT_JoinObleto target, View source) {
        this.target = target;

        View view;
        // Lookup and cast are done as separate steps because the same view also gets a listener;
        // the description names both the field and the method, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'navBackBtn' and method 'onViewClicked'");
        target.navBackBtn = Utils.castView(view, R.id.new_topnav_back, "field 'navBackBtn'", AppCompatImageView.class);
        navBackView = view;
        // ButterKnife's debouncing listener ignores quick repeated taps, so only the first tap
        // reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that have no click handler use the combined lookup-and-cast call.
        target.navRightLayout =
                Utils.findRequiredViewAsType(source, R.id.new_topnav_ivright_layout, "field 'navRightLayout'",
                        LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.new_topnav_ivright_tv, "field 'navRightText' and method 'onViewClicked'");
        target.navRightText = Utils.castView(view, R.id.new_topnav_ivright_tv, "field 'navRightText'", TextView.class);
        navRightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Stored as a plain View, so no cast is needed.
        target.belowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'belowCutline'");
        target.tvOffer = Utils.findRequiredViewAsType(source, R.id.tv_join_obleto_offer, "field 'tvOffer'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_join_root_layout, "field 'rootLayout'",
                LinearLayout.class);
        target.tvYunbiNumber =
                Utils.findRequiredViewAsType(source, R.id.tv_join_obleto_yunbi_number, "field 'tvYunbiNumber'",
                        AdaptionSizeTextView.class);
        target.tvYunbiFormula =
                Utils.findRequiredViewAsType(source, R.id.tv_join_obleto_yunbi_formula, "field 'tvYunbiFormula'",
                        TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_join_obleto_date, "field 'tvDate'",
                TextView.class);
        target.yunbiLayout =
                Utils.findRequiredViewAsType(source, R.id.rl_join_obleto_yunbi_layout, "field 'yunbiLayout'",
                        RelativeLayout.class);
        target.joinRecyclerview =
                Utils.findRequiredViewAsType(source, R.id.join_recyclerview, "field 'joinRecyclerview'",
                        RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_join_obleto_receive, "field 'tvReceive' and method 'onViewClicked'");
        target.tvReceive = Utils.castView(view, R.id.tv_join_obleto_receive, "field 'tvReceive'", TextView.class);
        receiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_join_obleto_yunbi_day, "field 'tvDay'",
                TextView.class);
        target.tvYunbiUnit =
                Utils.findRequiredViewAsType(source, R.id.tv_join_obleto_yunbi_unit, "field 'tvYunbiUnit'",
                        TextView.class);
        target.ivCouponImg =
                Utils.findRequiredViewAsType(source, R.id.iv_join_coupon_img, "field 'ivCouponImg'",
                        ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied and cleared before anything else, so a second unbind finds it null
        // and throws.
        ACT_JoinObleto target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Setting these to null drops the activity's references to the views once the binding
        // ends.
        target.navBackBtn = null;
        target.navRightLayout = null;
        target.navRightText = null;
        target.belowCutline = null;
        target.tvOffer = null;
        target.rootLayout = null;
        target.tvYunbiNumber = null;
        target.tvYunbiFormula = null;
        target.tvDate = null;
        target.yunbiLayout = null;
        target.joinRecyclerview = null;
        target.tvReceive = null;
        target.tvDay = null;
        target.tvYunbiUnit = null;
        target.ivCouponImg = null;

        // Listeners are removed through the saved views because the matching activity fields were
        // set to null just above.
        navBackView.setOnClickListener(null);
        navBackView = null;
        navRightTextView.setOnClickListener(null);
        navRightTextView = null;
        receiveView.setOnClickListener(null);
        receiveView = null;
    }
}
