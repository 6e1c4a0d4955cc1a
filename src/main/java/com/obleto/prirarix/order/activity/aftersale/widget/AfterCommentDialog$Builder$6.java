/*
 * Global layout listener that copies the scroll view's measured height into the builder's
 * editorHeight and caps the scroll view at 289dp, otherwise letting it wrap its content.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.prirarix.yunjicore.utils.PhoneUtils;

 class AfterCommentDialog$Builder$6 implements ViewTreeObserver.OnGlobalLayoutListener {
      public AfterCommentDialog.Builder builder;

      @Override
      public void onGlobalLayout() {
         final int sScrollViewHeight = builder.scrollView.getMeasuredHeight();

         // A height of zero means the view has not been measured yet, so the listener stays
         // registered and tries again on the next layout pass; once the height is positive it
         // unregisters itself.
         if (sScrollViewHeight > 0) {
            builder.editorHeight = sScrollViewHeight;
            builder.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         }

         // Example: a 320dp-tall scroll view is fixed at 289dp, while a 200dp one is set to
         // WRAP_CONTENT.
         if (sScrollViewHeight > PhoneUtils.dpToPx(builder.context, 289.0F)) {
            LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) builder.scrollView.getLayoutParams();
            scrollViewLayoutParams.height = PhoneUtils.dpToPx(builder.context, 289.0F);
            builder.scrollView.setLayoutParams(scrollViewLayoutParams);
         } else {
            LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) builder.scrollView.getLayoutParams();
            scrollViewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            builder.scrollView.setLayoutParams(scrollViewLayoutParams);
         }

      }
 }
