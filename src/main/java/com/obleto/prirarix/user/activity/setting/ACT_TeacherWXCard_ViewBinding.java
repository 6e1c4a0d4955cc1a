/*
 * Binds ACT_TeacherWXCard's views: the constructor looks up each id in source, stores the views in
 * the activity's fields, and routes six clickable views to onViewClicked through debouncing
 * listeners. It keeps its own references to those six views so unbind can detach their listeners.
 * unbind nulls the activity's fields and works only once.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_TeacherWXCard_ViewBinding implements Unbinder {


    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    public ACT_TeacherWXCard target;
    /**
     * These view references exist only so unbind can remove their click listeners.
     */
    public View viewTopSellItem;
    public View viewTopGoodsItem;
    public View viewMyQrCode;
    public View viewTopNavBack;
    public View viewTopNavRight;
    public View viewLoadingAgain;


    /**
     * findRequiredViewAsType fails when an id is missing or has another type, and the quoted
     * description is used in that error. Every clickable view gets a separate listener that calls
     * target.onViewClicked.
     */
    @UiThread
    public ACT_TeacherWXCard_ViewBinding(final ACT_TeacherWXCard target, View source) {
        this.target = target;

        target.mRbTopSell = Utils.findRequiredViewAsType(source, R.id.rb_top_sell, "field 'mRbTopSell'", RadioButton.class);
        target.mRbTopGoods = Utils.findRequiredViewAsType(source, R.id.rb_top_goods, "field 'mRbTopGoods'", RadioButton.class);
        target.mRbQrCode = Utils.findRequiredViewAsType(source, R.id.rb_my_qr_code, "field 'mRbQrCode'", RadioButton.class);
        target.mTopButtonContainer = Utils.findRequiredViewAsType(source, R.id.top_button_container, "field 'mTopButtonContainer'", LinearLayout.class);
        target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.training_fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
        target.mNetFailLayout = Utils.findRequiredViewAsType(source, R.id.network_fail_layout_new, "field 'mNetFailLayout'", LinearLayout.class);

        // Views that are both a field and a click target are looked up once, so the same instance
        // is cast into the field and given the listener.
        int id =R.id.ll_top_sell_item;
        View view = Utils.findRequiredView(source, id, "field 'mTitle01' and method 'onViewClicked'");
        target.mTitle01 = Utils.castView(view, id, "field 'mTitle01'", LinearLayout.class);
        viewTopSellItem = view;
        // DebouncingOnClickListener drops clicks that arrive too quickly after one another, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        id =R.id.ll_top_goods_item;
        view = Utils.findRequiredView(source, id, "field 'mTitle02' and method 'onViewClicked'");
        target.mTitle02 = Utils.castView(view, id, "field 'mTitle02'", LinearLayout.class);
        viewTopGoodsItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        id =R.id.ll_my_qr_code;
        view = Utils.findRequiredView(source, id, "field 'mTitle03' and method 'onViewClicked'");
        target.mTitle03 = Utils.castView(view, id, "field 'mTitle03'", LinearLayout.class);
        viewMyQrCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        // The back, right-action and retry views have no field in the activity; only their
        // listeners are bound, and the views are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.public_topnav_back, "method 'onViewClicked'");
        viewTopNavBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.public_topnav_ivright_layout, "method 'onViewClicked'");
        viewTopNavRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_loading_again, "method 'onViewClicked'");
        viewLoadingAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is nulled before anything else.
     * The activity's view fields are then nulled, and each stored view loses its listener.
     */
    @CallSuper
    @Override
    public void unbind() {
        ACT_TeacherWXCard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRbTopSell = null;
        target.mRbTopGoods = null;
        target.mRbQrCode = null;
        target.mTopButtonContainer = null;
        target.mFragmentContainer = null;
        target.mNetFailLayout = null;
        target.mTitle01 = null;
        target.mTitle02 = null;
        target.mTitle03 = null;

        viewTopSellItem.setOnClickListener(null);
        viewTopSellItem = null;
        viewTopGoodsItem.setOnClickListener(null);
        viewTopGoodsItem = null;
        viewMyQrCode.setOnClickListener(null);
        viewMyQrCode = null;

        viewTopNavBack.setOnClickListener(null);
        viewTopNavBack = null;
        viewTopNavRight.setOnClickListener(null);
        viewTopNavRight = null;
        viewLoadingAgain.setOnClickListener(null);
        viewLoadingAgain = null;
    }
}
