/*
 * Binds views of a layout to fields of a CloseShopActivity and later releases them. The
 * constructor looks up each view by id in the given source view, checks its type and stores it in
 * the matching field of the target. unbind clears every one of those fields again and may run only
 * once.
 */
package com.obleto.prirarix.order.activity.closeshop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CloseShopActivity_ViewBinding implements Unbinder {

    /**
     * Holds the same activity so that unbind can reach it; unbind sets it to null, which marks the
     * bindings as cleared.
     */
    public CloseShopActivity target;
    @UiThread
    public CloseShopActivity_ViewBinding(CloseShopActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is absent from source or the
        // view is not of the given class, so a layout missing any of these ten views stops
        // construction.
        target.tvWordCout = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCout'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'etDesc'", EditText.class);
        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.deliverCompany = Utils.findRequiredViewAsType(source, R.id.deliverCompany, "field 'deliverCompany'", EditText.class);
        target.wuliuid = Utils.findRequiredViewAsType(source, R.id.wuliuid, "field 'wuliuid'", EditText.class);
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
        target.etDescTitle = Utils.findRequiredViewAsType(source, R.id.desc_title, "field 'etDescTitle'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloseShopActivity target = this.target;
        // A second call finds target already null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWordCout = null;
        target.name = null;
        target.etDesc = null;
        target.tel = null;
        target.address = null;
        target.deliverCompany = null;
        target.wuliuid = null;
        target.tvExplain = null;
        target.etDescTitle = null;
        target.confirmBtn = null;
    }
}
