/*
 * Binds QuestionDetailsActivity's views from a layout root into its fields and sends taps on the
 * solved and unsolved labels to the activity's onViewClick. The constructor looks up each view by
 * id and assigns it directly into the target's fields, so those fields are usable only after
 * construction. unbind reverses this by nulling the fields and detaching both listeners. The
 * binding keeps the target and the two clickable views as shared state, and unbind may run only
 * once, because it clears target first and a second call then finds it null.
 */
package com.obleto.prirarix.order.activity.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.core.agentweb.BaseWebView;
import com.obleto.prirarix.order.R;

public class QuestionDetailsActivity_ViewBinding implements Unbinder {
    public QuestionDetailsActivity target;
    public View solvedView;
    public View unsolvedView;

    @UiThread
    public QuestionDetailsActivity_ViewBinding(final QuestionDetailsActivity target, View source) {
        this.target = target;
        target.mScrollView = (ScrollView) Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
        target.mQuestionTv = (TextView) Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'mQuestionTv'", TextView.class);
        target.mAnswerWeb = (BaseWebView) Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'mAnswerWeb'", BaseWebView.class);
        target.mLineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
        target.mDashLine = Utils.findRequiredView(source, R.id.dash_line, "field 'mDashLine'");
        target.mLineRight = Utils.findRequiredView(source, R.id.line_right, "field 'mLineRight'");
        target.mCommentTitleTv = (TextView) Utils.findRequiredViewAsType(source, R.id.comment_title_tv, "field 'mCommentTitleTv'", TextView.class);
        // The view is looked up once, then used for the typed field and the listener, and kept in
        // solvedView so that unbind can detach the listener later.
        View solvedTv = Utils.findRequiredView(source, R.id.solved_tv, "field 'mSolvedTv' and method 'onViewClick'");
        target.mSolvedTv = (TextView) Utils.castView(solvedTv, R.id.solved_tv, "field 'mSolvedTv'", TextView.class);
        this.solvedView = solvedTv;
        // Both labels call the same onViewClick, so the activity has to tell them apart by the
        // view it receives; the debouncing listener drops repeated taps that arrive in quick
        // succession.
        solvedTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View unsolvedTv = Utils.findRequiredView(source, R.id.unsolved_tv, "field 'mUnsolvedTv' and method 'onViewClick'");
        target.mUnsolvedTv = (TextView) Utils.castView(unsolvedTv, R.id.unsolved_tv, "field 'mUnsolvedTv'", TextView.class);
        this.unsolvedView = unsolvedTv;
        unsolvedTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mllServiceItemContainer = Utils.findRequiredView(source, R.id.ll_service_item_container, "field 'mllServiceItemContainer'");
        target.mOnlineServiceLayout = Utils.findRequiredView(source, R.id.online_service_layout, "field 'mOnlineServiceLayout'");
        target.mOnlineServiceIv = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_online_service, "field 'mOnlineServiceIv'", ImageView.class);
        target.mServiceTimeTv = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'mServiceTimeTv'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        QuestionDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind hit the check above instead of
        // nulling fields on an activity that is already detached.
        this.target = null;
        target.mScrollView = null;
        target.mQuestionTv = null;
        target.mAnswerWeb = null;
        target.mLineLeft = null;
        target.mDashLine = null;
        target.mLineRight = null;
        target.mCommentTitleTv = null;
        target.mSolvedTv = null;
        target.mUnsolvedTv = null;
        target.mllServiceItemContainer = null;
        target.mOnlineServiceLayout = null;
        target.mOnlineServiceIv = null;
        target.mServiceTimeTv = null;
        // The anonymous listeners capture target, so they are removed here; otherwise the activity
        // would stay reachable through these views.
        this.solvedView.setOnClickListener(null);
        this.solvedView = null;
        this.unsolvedView.setOnClickListener(null);
        this.unsolvedView = null;
    }
}
