/*
 * Binds the activity's root layout and web view by resource id into its package-visible fields,
 * failing when either view is missing from the layout. unbind clears both fields and the target
 * reference, and a second call throws IllegalStateException.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.order.R;

public class LifeOrderWebActivity_ViewBinding implements Unbinder {
   public LifeOrderWebActivity target;

   @UiThread
   public LifeOrderWebActivity_ViewBinding(LifeOrderWebActivity target, View source) {
      this.target = target;
      // The description string names the field in the error raised when the view is not found.
      target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
      target.orderWebView = Utils.findRequiredViewAsType(source, R.id.order_webview, "field 'orderWebView'", BaseWebView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      LifeOrderWebActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.rootView = null;
         target.orderWebView = null;
      }
   }
}
