/*
 * Looks up five views of the add-comment screen inside a source view and stores them in the
 * matching fields of an AddCommentActivity; unbind clears them again. Unbind drops its own target
 * reference before nulling the fields, so one bind is followed by at most one unbind.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirarix.yunjicore.view.MultiLineEditText;
import com.prirarix.yunjicore.view.ratingbar.GitRatingBar;
import com.obleto.prirarix.order.R;

public class AddCommentActivity_ViewBinding implements Unbinder {
    public AddCommentActivity target;

    @UiThread
    public AddCommentActivity_ViewBinding(AddCommentActivity target, View source) {
        this.target = target;

        // Each lookup is required: the library throws, naming the field, if the id is absent from
        // source or the view is not of the given class, so the layout must contain all five ids.
        target.mCommentGoodsImg = Utils.findRequiredViewAsType(source, R.id.comment_goods_img, "field 'mCommentGoodsImg'", ImageView.class);
        target.mAddCommentRatingBar = Utils.findRequiredViewAsType(source, R.id.add_comment_ratingBar, "field 'mAddCommentRatingBar'", GitRatingBar.class);
        target.mAddCommentDescEdit = Utils.findRequiredViewAsType(source, R.id.add_comment_desc_edit, "field 'mAddCommentDescEdit'", MultiLineEditText.class);
        target.commentPickimgRecycler = Utils.findRequiredViewAsType(source, R.id.add_comment_recycleview, "field 'commentPickimgRecycler'", RecyclerView.class);
        target.mAddCommentBtn = Utils.findRequiredViewAsType(source, R.id.add_comment_btn, "field 'mAddCommentBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCommentActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentGoodsImg = null;
        target.mAddCommentRatingBar = null;
        target.mAddCommentDescEdit = null;
        target.commentPickimgRecycler = null;
        target.mAddCommentBtn = null;
    }
}
