/*
 * A dialog whose Builder holds all the views and state of an after-sale comment form: an upvote or
 * downvote choice, a set of negative options, a free-text comment, a counter and a submit button.
 * Listener classes in this package read and write the Builder's public fields directly, and the
 * option, downvote and text listeners call updateSubmitButton, which restyles the submit button
 * from the selected options and the trimmed text. joinSelectedOptions turns the option map into
 * comma-separated ids and names for the callback. An EventBus event with a flag switches the
 * editor and scroll area between a compact and a tall layout, and dismiss unregisters the dialog
 * from the default EventBus.
 */
package com.obleto.prirarix.order.activity.aftersale.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.MultiLineEditText;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.item.AfterComKeyEventBo;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterCommentDialog extends BaseDialog {

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    protected AfterCommentDialog() {
        super(null);
    }

    /**
     * Holds the form's views and state. Its fields are public so the separate listener classes can
     * change them without going through methods.
     */
    public static class Builder {
        public Context context;
        public OnAfterComCallBack callback;
        public DialogInterface.OnClickListener negativeListener;
        public ImageView upvoteView, downvoteView;
        public TextView submitButton, upvoteHint, countText;
        public LinearLayout optionsLayout;
        public MultiLineEditText commentEdit;
        public ScrollView scrollView;

        /**
         * Selected negative options, keyed by option id as a string with the option title as the
         * value. The option listener fills and empties it, and any entry is enough to make the
         * submit button active.
         */
        public HashMap<String, String> selectedOptions;

        /**
         * Last measured height of the scroll view, stored by the scroll view's layout listener.
         * The flag event compares it with 146dp and 289dp to choose between a fixed height and
         * WRAP_CONTENT.
         */
        public int editorHeight;

        /**
         * At most one editor layout listener is held at a time: adjustEditorHeight replaces it,
         * and a true-flag event removes it and clears the field.
         */
        private ViewTreeObserver.OnGlobalLayoutListener editorLayoutListener;

        /**
         * Comma-separated option ids and titles built by joinSelectedOptions. Because the join
         * appends to them, they must be reset to empty before each join.
         */
        public String selectedIds, selectedNames;

        /**
         * Stays 0 until a vote is picked, becomes 1 after the upvote click and 2 after the
         * downvote click; the accept consumer acts only on 1 or 2.
         */
        public int voteType;

        /**
         * Static pass-throughs to the builder's fields; each setter returns the value it stored.
         */
        public static String getSelectedIds(Builder builder) {
            return builder.selectedIds;
        }

        public static String setSelectedIds(Builder builder, String selectedIds) {
            builder.selectedIds = selectedIds;
            return selectedIds;
        }

        public static String getSelectedNames(Builder builder) {
            return builder.selectedNames;
        }

        public static TextView getSubmitButton(Builder builder) {
            return builder.submitButton;
        }

        public static String setSelectedNames(Builder builder, String selectedNames) {
            builder.selectedNames = selectedNames;
            return selectedNames;
        }

        public static TextView getUpvoteHint(Builder builder) {
            return builder.upvoteHint;
        }

        public static LinearLayout getOptionsLayout(Builder builder) {
            return builder.optionsLayout;
        }

        /**
         * Delegates to updateSubmitButton, so selectedOptions, submitButton and commentEdit must
         * already be set.
         */
        public static void refreshSubmitButton(Builder builder) {
            builder.updateSubmitButton();
        }

        public static HashMap getSelectedOptions(Builder builder) {
            return builder.selectedOptions;
        }

        public static ScrollView getScrollView(Builder builder) {
            return builder.scrollView;
        }

        public static int setEditorHeight(Builder builder, int editorHeight) {
            builder.editorHeight = editorHeight;
            return editorHeight;
        }

        public static TextView getCountText(Builder builder) {
            return builder.countText;
        }

        public static int getVoteType(Builder builder) {
            return builder.voteType;
        }

        public static int setVoteType(Builder builder, int voteType) {
            builder.voteType = voteType;
            return voteType;
        }

        public static OnAfterComCallBack getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * Delegates to joinSelectedOptions, so the same reset-before-join rule applies.
         */
        public static void collectSelectedOptions(Builder builder) {
            builder.joinSelectedOptions();
        }

        public static MultiLineEditText getCommentEdit(Builder builder) {
            return builder.commentEdit;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static DialogInterface.OnClickListener getNegativeListener(Builder builder) {
            return builder.negativeListener;
        }

        public static ImageView getUpvoteView(Builder builder) {
            return builder.upvoteView;
        }

        public static ImageView getDownvoteView(Builder builder) {
            return builder.downvoteView;
        }

        // Resizes the comment editor and the scroll area depending on the event's flag
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageReviced(AfterComKeyEventBo messageEvent) {
            // A null event is ignored.
            if (messageEvent == null)
                return;
            // A true flag gives the compact layout: counter shown, editor fixed at 85dp and scroll
            // area capped at 146dp. A false flag gives the tall layout: counter hidden, adaptive
            // editor and a 289dp cap.
            if (messageEvent.getFlag()) {
                countText.setVisibility(View.VISIBLE);
                // The adaptive editor listener is dropped first; otherwise its next layout pass
                // could reset the editor to WRAP_CONTENT and undo the fixed 85dp height.
                if (editorLayoutListener != null) {
                    commentEdit.getViewTreeObserver().removeGlobalOnLayoutListener(editorLayoutListener);
                    editorLayoutListener = null;
                }
                LinearLayout.LayoutParams commentEditLayoutParams = (LinearLayout.LayoutParams) commentEdit.getLayoutParams();
                commentEditLayoutParams.height = PhoneUtils.dpToPx(context, 85.0F);
                commentEdit.setLayoutParams(commentEditLayoutParams);

                // Example: if the recorded scroll view height is 200dp, it is above 146dp, so the
                // scroll view is fixed at 146dp; at 120dp it is left to wrap.
                if (editorHeight > PhoneUtils.dpToPx(context, 146.0F)) {
                    LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLayoutParams.height = PhoneUtils.dpToPx(context, 146.0F);
                    scrollView.setLayoutParams(scrollViewLayoutParams);
                } else {
                    // Builds new params from the current ones instead of editing them in place,
                    // unlike the capped branch.
                    LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    scrollViewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    scrollView.setLayoutParams(scrollViewLayoutParams);
                }
            } else {
                countText.setVisibility(View.GONE);
                adjustEditorHeight();

                if (editorHeight > PhoneUtils.dpToPx(context, 289.0F)) {
                    LinearLayout.LayoutParams scrollViewLayoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                    scrollViewLayoutParams.height = PhoneUtils.dpToPx(context, 289.0F);
                    scrollView.setLayoutParams(scrollViewLayoutParams);
                } else {
                    LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(scrollView.getLayoutParams());
                    scrollViewLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    scrollView.setLayoutParams(scrollViewLayoutParams);
                }
            }
        }

        public final void updateSubmitButton() {
            // Any selected option activates the button, whatever the text.
            if (selectedOptions.size() > 0) {
                submitButton.setBackgroundResource(R.drawable.round_border_f10d3b);
            } else {
                String content = "";
                // Text is trimmed before it is counted. For example, "  good item  " counts as 9
                // characters and gets the inactive style, because at least 10 are needed after
                // trimming.
                if (!TextUtils.isEmpty(commentEdit.getText())) {
                    content = commentEdit.getText().toString().trim();
                }
                if (!StringUtils.isNullOrEmpty(content) && content.length() >= 10) {
                    submitButton.setBackgroundResource(R.drawable.round_border_f10d3b);
                } else {
                    submitButton.setBackgroundResource(R.drawable.round_black_border_white_fill_c8c8c8);
                }
            }
        }

        // Appends the selected option ids and titles as comma-separated lists
        public final void joinSelectedOptions() {
            // An empty map leaves selectedIds and selectedNames unchanged.
            if (selectedOptions.size() > 0) {
                Iterator<String> iterator = selectedOptions.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each entry adds a leading comma, and the comma is stripped once after the
                    // loop. Entries 3 and 7 on an empty start give ",3,7" and then "3,7", in
                    // HashMap iteration order rather than the order in which they were checked.
                    selectedIds += "," + key;
                    selectedNames += "," + selectedOptions.get(key);
                }
                if (selectedIds.startsWith(",")) {
                    selectedIds = selectedIds.substring(1, selectedIds.length());
                }
                if (selectedNames.startsWith(",")) {
                    selectedNames = selectedNames.substring(1, selectedNames.length());
                }
            }
        }

        /**
         * Each call replaces the previous layout listener. The listener is removed once the editor is
         * taller than 85dp, and then the editor is clamped to 85dp. While the editor is shorter,
         * the listener stays and resets its height to WRAP_CONTENT on every layout pass, until a
         * flag event removes it.
         */
        public final void adjustEditorHeight() {
            if (editorLayoutListener != null) {
                commentEdit.getViewTreeObserver().removeGlobalOnLayoutListener(editorLayoutListener);
            }
            editorLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int height = commentEdit.getHeight();
                    // Example: an editor measured at 100dp is over 85dp, so the listener detaches
                    // and the editor is fixed at 85dp. At 60dp the editor stays WRAP_CONTENT and
                    // the listener keeps watching.
                    if (height > PhoneUtils.dpToPx(context, 85.0F)) {
                        commentEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (height > PhoneUtils.dpToPx(context, 85.0F)) {
                        LinearLayout.LayoutParams commentEditLayoutParams = (LinearLayout.LayoutParams) commentEdit.getLayoutParams();
                        commentEditLayoutParams.height = PhoneUtils.dpToPx(context, 85.0F);
                        commentEdit.setLayoutParams(commentEditLayoutParams);
                    } else {
                        LinearLayout.LayoutParams commentEditLayoutParams = (LinearLayout.LayoutParams) commentEdit.getLayoutParams();
                        commentEditLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        commentEdit.setLayoutParams(commentEditLayoutParams);
                    }
                }
            };
            commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(editorLayoutListener);
        }
    }
}
