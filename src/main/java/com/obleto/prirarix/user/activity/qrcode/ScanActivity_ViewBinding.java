/*
 * Binds ScanActivity's views from a source view and routes three clicks to onViewClicked. The
 * constructor looks up each required view and assigns it to the activity's fields. For the back
 * button, album and flashlight views it also keeps the view, so unbind can remove that view's
 * click listener. unbind clears the activity's fields and listeners and may run only once.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.qrcode.scan.ZXingView;

public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind, so a second unbind call finds it null and
     * throws.
     */
    public ScanActivity target;

    public View ivBackBtnView;
    public View tvAlbumView;
    public View tvFlashlightView;

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        // Each required lookup fails when the ID is missing from source, and the descriptive
        // string names the field in that error.
        target.mZxingView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'mZxingView'", ZXingView.class);
        View view = Utils.findRequiredView(source, R.id.ivBackBtn, "field 'mIvBackBtn' and method 'onViewClicked'");
        target.mIvBackBtn = Utils.castView(view, R.id.ivBackBtn, "field 'mIvBackBtn'", ImageView.class);
        ivBackBtnView = view;
        // DebouncingOnClickListener suppresses a click that follows another too closely, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlNavLayout = Utils.findRequiredViewAsType(source, R.id.rlNavLayout, "field 'mRlNavLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvAlbum, "field 'mTvAlbum' and method 'onViewClicked'");
        target.mTvAlbum = Utils.castView(view, R.id.tvAlbum, "field 'mTvAlbum'", TextView.class);
        tvAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFlashlight, "field 'mTvFlashlight' and method 'onViewClicked'");
        target.mTvFlashlight = Utils.castView(view, R.id.tvFlashlight, "field 'mTvFlashlight'", TextView.class);
        tvFlashlightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlToolLayout = Utils.findRequiredViewAsType(source, R.id.llToolLayout, "field 'mLlToolLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before nulling the field, so the clearing below still
        // reaches the activity after the binding is marked cleared.
        ScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mZxingView = null;
        target.mIvBackBtn = null;
        target.mRlNavLayout = null;
        target.mTvAlbum = null;
        target.mTvFlashlight = null;
        target.mLlToolLayout = null;

        // Listeners are removed from the stored views before those references are dropped, so the
        // views no longer call into the unbound activity.
        ivBackBtnView.setOnClickListener(null);
        ivBackBtnView = null;
        tvAlbumView.setOnClickListener(null);
        tvAlbumView = null;
        tvFlashlightView.setOnClickListener(null);
        tvFlashlightView = null;
    }
}
