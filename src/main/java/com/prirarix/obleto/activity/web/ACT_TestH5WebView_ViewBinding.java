/*
 * ButterKnife binding for ACT_TestH5WebView. The constructor finds each required view by ID in
 * source, assigns it to the activity's fields, and sends clicks on four views to target.onClick.
 * It keeps those clickable views so unbind can detach their listeners and null every field.
 * Binding can be cleared only once. The web_next and cookie_t buttons are not bound here;
 * configureWebView wires them.
 */
package com.prirarix.obleto.activity.web;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class ACT_TestH5WebView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    public ACT_TestH5WebView target;
    public View view2131362846;
    public View view2131368273;
    public View view2131370432;
    public View view2131366523;

    @UiThread
    public ACT_TestH5WebView_ViewBinding(ACT_TestH5WebView target, View source) {
        this.target = target;
        // findRequiredView throws if the ID is missing from the layout, and the description string
        // becomes part of that error.
        View view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'newTopnavBack' and method 'onClick'");
        target.newTopnavBack = (ImageView) Utils.castView(view, R.id.new_topnav_back, "field 'newTopnavBack'", ImageView.class);
        this.view2131366523 = view;
        // DebouncingOnClickListener drops quick repeated clicks before forwarding to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etUrl = (EditText) Utils.findRequiredViewAsType(source, R.id.et_url, "field 'etUrl'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_seach, "field 'tv_seach' and method 'onClick'");
        target.tv_seach = (TextView) Utils.castView(view, R.id.tv_seach, "field 'tv_seach'", TextView.class);
        this.view2131370432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvHtml = (TextView) Utils.findRequiredViewAsType(source, R.id.text_html, "field 'tvHtml'", TextView.class);
        target.layoutWeb = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", LinearLayout.class);
        target.videoView = (FrameLayout) Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
        // set_txt and clear_txt have no field in the activity; only their click is bound, and the
        // view is kept just so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.set_txt, "method 'onClick'");
        this.view2131368273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_txt, "method 'onClick'");
        this.view2131362846 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_TestH5WebView target = this.target;
        // A second unbind throws instead of failing on the fields it has already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so even if a later step fails, a repeated call is caught by
            // the check above.
            this.target = null;
            target.newTopnavBack = null;
            target.etUrl = null;
            target.tv_seach = null;
            target.tvHtml = null;
            target.layoutWeb = null;
            target.videoView = null;
            // Each listener is detached before its view reference is dropped, so the views stop
            // calling back into the activity.
            this.view2131366523.setOnClickListener(null);
            this.view2131366523 = null;
            this.view2131370432.setOnClickListener(null);
            this.view2131370432 = null;
            this.view2131368273.setOnClickListener(null);
            this.view2131368273 = null;
            this.view2131362846.setOnClickListener(null);
            this.view2131362846 = null;
        }
    }
}
