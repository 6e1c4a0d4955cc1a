/*
 * Connects the thirteen view fields of ACT_InviteCode to views found in a source view, and undoes
 * that link on unbind. The constructor looks up each view by id and checks its type. For five
 * clickable views it installs a debouncing listener that forwards to target.onViewClicked and
 * keeps that view in a field. unbind nulls the target reference first, then the target's fields,
 * then removes the five listeners, so a second call fails instead of touching cleared views.
 */
package com.obleto.prirarix.user.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_InviteCode_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value afterward marks the binding
     * as released.
     */
    public ACT_InviteCode target;

    /**
     * These five fields hold the click-wired views so unbind can detach their listeners after the
     * target's fields are cleared.
     */
    public View navBackView;
    public View delBtnView;
    public View nextBtnView;
    public View registerBtnView;
    public View areaCodeView;

    @UiThread
    public ACT_InviteCode_ViewBinding(final ACT_InviteCode target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is absent, so a layout missing
        // any of these views stops binding here rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'mNavBack' and method 'onViewClicked'");
        // castView checks the found view against the expected class, reusing the same id and
        // description for the error.
        target.mNavBack = Utils.castView(view, R.id.new_topnav_back, "field 'mNavBack'", AppCompatImageView.class);
        navBackView = view;
        // The debouncing listener ignores a further click that arrives before the previous one has
        // been handled, then forwards to the activity's single click handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click binding are looked up and type-checked in one step.
        target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'mNavTitle'", TextView.class);
        // Kept as a plain View, so no type check is needed.
        target.belowCutline = Utils.findRequiredView(source, R.id.below_cutline, "field 'belowCutline'");
        target.tvPageNum = Utils.findRequiredViewAsType(source, R.id.tv_page_num, "field 'tvPageNum'", TextView.class);
        target.tvInviteCodeDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_register_invite_code_desc, "field 'tvInviteCodeDesc'", TextView.class);
        target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_user_register_invite_code, "field 'etInviteCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_user_register_del_btn, "field 'ivDelBtn' and method 'onViewClicked'");
        target.ivDelBtn = Utils.castView(view, R.id.iv_user_register_del_btn, "field 'ivDelBtn'", ImageView.class);
        delBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_register_next_btn, "field 'tvNextBtn' and method 'onViewClicked'");
        target.tvNextBtn = Utils.castView(view, R.id.tv_user_register_next_btn, "field 'tvNextBtn'", TextView.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_register_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_register_btn, "field 'tvRegisterBtn' and method 'onViewClicked'");
        target.tvRegisterBtn = Utils.castView(view, R.id.tv_user_register_btn, "field 'tvRegisterBtn'", TextView.class);
        registerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_register_layout, "field 'registerLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_invite_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
        target.tvAreaCode = Utils.castView(view, R.id.tv_invite_area_code, "field 'tvAreaCode'", TextView.class);
        areaCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNoInviteDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_register_no_invite_desc, "field 'tvNoInviteDesc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ACT_InviteCode target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mNavBack = null;
        target.mNavTitle = null;
        target.belowCutline = null;
        target.tvPageNum = null;
        target.tvInviteCodeDesc = null;
        target.etInviteCode = null;
        target.ivDelBtn = null;
        target.tvNextBtn = null;
        target.tvDesc = null;
        target.tvRegisterBtn = null;
        target.registerLayout = null;
        target.tvAreaCode = null;
        target.tvNoInviteDesc = null;

        // Removing each listener drops its captured reference to the activity, since every
        // anonymous listener holds the final target parameter.
        navBackView.setOnClickListener(null);
        navBackView = null;
        delBtnView.setOnClickListener(null);
        delBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
        registerBtnView.setOnClickListener(null);
        registerBtnView = null;
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
    }
}
