/*
 * Finds the four views that the comment-success layout must contain (root, back button, finish
 * text and recommendation list) and assigns them to the activity's fields. The lookup fails with
 * an exception if any id is missing or has another type. unbind nulls those fields once and throws
 * if it is called again.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class CommentSuccessActivity_ViewBinding implements Unbinder {
    public CommentSuccessActivity target;

    @UiThread
    public CommentSuccessActivity_ViewBinding(CommentSuccessActivity target, View source) {
        this.target = target;

        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentSuccessActivity target = this.target;
        // target doubles as the bound flag, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's fields no longer hold these views.
        target.llRoot = null;
        target.ivBack = null;
        target.tvFinish = null;
        target.rvRecommend = null;
    }
}
