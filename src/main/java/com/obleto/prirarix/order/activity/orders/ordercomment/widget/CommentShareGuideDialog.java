/*
 * Builds a centered guide dialog with a title, content text, a confirm button and a close icon.
 * The Builder collects the title and content, and build() inflates the layout, fills in the text
 * and wires the two clicks. Both clicks dismiss the dialog and save the
 * "comment_share_dialog_show" preference as true, and only the confirm button also sends a report
 * event.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 评价完成分享引导弹框
 */
public class CommentShareGuideDialog extends BaseDialog {

    public CommentShareGuideDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The view fields are assigned only inside build(), so they are null until build() has run.
     * Each build() call reassigns them.
     */
    public static class Builder {
        public TextView titleView;
        public TextView contentView;
        public TextView knownButton;
        public ImageView closeIcon;

        public Context context;
        public String title;
        public String content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public CommentShareGuideDialog build() {
            // The dialog is created first so the click handlers below can capture it and dismiss
            // it.
            final CommentShareGuideDialog dialog = new CommentShareGuideDialog(context, R.style.dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the XML root's layout_ parameters are not applied
            // by the inflater.
            View layout = inflater.inflate(R.layout.yj_order_comment_share_guide_dialog, null);

            dialog.setContentView(layout);

            titleView = (TextView) layout.findViewById(R.id.tv_title);
            contentView = (TextView) layout.findViewById(R.id.tv_content);
            knownButton = (TextView) layout.findViewById(R.id.tv_known);
            closeIcon = (ImageView) layout.findViewById(R.id.iv_close);

            titleView.setText(title);
            contentView.setText(content);

            // Confirm and close both write the same true flag, so code that reads the flag cannot
            // tell which one closed the dialog.
            CommonTools.setClickListenerWithId(knownButton, 3, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    dialog.dismiss();
                    YJPersonalizedPreference.getInstance().saveBoolean("comment_share_dialog_show",true);
                    YjReportEvent.others().withPageId("80145").withPointId("23988").send();
                }
            });
            CommonTools.setClickListenerWithId(closeIcon, 3, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    dialog.dismiss();
                    YJPersonalizedPreference.getInstance().saveBoolean("comment_share_dialog_show",true);
                }
            });

            Window window = dialog.getWindow();
            // getWindow can return null, and in that case the default gravity is kept.
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            return dialog;
        }

    }
}
