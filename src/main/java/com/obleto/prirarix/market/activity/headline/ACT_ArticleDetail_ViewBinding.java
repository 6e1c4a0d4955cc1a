/*
 * ButterKnife binding that takes the activity's web view from the given root view and clears it
 * again on unbind.
 */
package com.obleto.prirarix.market.activity.headline;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.market.R;

public class ACT_ArticleDetail_ViewBinding implements Unbinder {
    public ACT_ArticleDetail target;

    @UiThread
    public ACT_ArticleDetail_ViewBinding(ACT_ArticleDetail target, View source) {
        this.target = target;

        // Fails if the view is missing or is of another type, and names the field in the message.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.lesson_webview, "field 'mWebView'", BaseWebView.class);
    }

    @Override
    @CallSuper public void unbind() {
        ACT_ArticleDetail target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }

}
