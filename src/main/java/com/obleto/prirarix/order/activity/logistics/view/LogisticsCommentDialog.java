/*
 * Builds a bottom-anchored feedback dialog with two yes/no questions, each a pair of check boxes
 * that act as a single choice. Builder.create inflates the layout, wires the boxes and buttons,
 * and registers the builder on the default EventBus. A posted LogisticsComdialogEventBo can then
 * switch between two layout sections while the dialog is open, and dismiss unregisters the builder
 * again. The builder holds each answer as an int: 1 for yes, 0 for no and 2 for unanswered. It
 * hands both answers to the listener when commit is tapped with at least one box checked.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.eventbus.LogisticsComdialogEventBo;
import com.obleto.prirarix.order.activity.logistics.listener.OnLogisticsComClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogisticsCommentDialog extends BaseDialog {

    /**
     * Set by Builder.create so that dismiss can unregister that builder from EventBus.
     */
    private Builder builder;

    public LogisticsCommentDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // A dialog made with the constructor instead of create has no builder to unregister.
        // Nulling the field after unregistering makes a second dismiss skip the unregister call.
        if (builder != null) {
            EventBus.getDefault().unregister(builder);
            builder = null;
        }
    }

    /**
     * The view fields are filled in by create and read by the check listeners, the event handler
     * and refreshCommitColor, so none of those can run before create.
     */
    public static class Builder {
        public OnLogisticsComClickListener listener;
        public DialogInterface.OnClickListener closeListener;
        public Context context;
        public int bgResId = R.drawable.main_bg;
        public int colorValue = Color.WHITE;
        /**
         * Passed to setCancelable in create. It is false by default, so the back key does not
         * cancel the dialog.
         */
        public Boolean cancelable = false;
        public LinearLayout styleOneLayout;
        public LinearLayout styleTwoLayout;
        public TextView contactText;
        public TextView commitText;
        public CheckBox serviceYesBox;
        public CheckBox serviceNoBox;
        /**
         * 1 after Yes, 0 after No, 2 when neither box of the service pair is checked;
         * questionChoice uses the same codes for the second pair.
         */
        public int serviceChoice = 2;
        public CheckBox questionYesBox;
        public CheckBox questionNoBox;
        public int questionChoice = 2;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnLogisticsComClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        /**
         * Call setListener and setCloseListener before this, because click handlers are attached
         * only for listeners already set at this point. The builder is registered before any view
         * exists, so an event that arrives early would find the section layouts still null.
         */
        public LogisticsCommentDialog create() {
            EventBus.getDefault().register(this);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LogisticsCommentDialog dialog = new LogisticsCommentDialog(context, R.style.dialog);
            dialog.builder = this;
            View layout = inflater.inflate(R.layout.yj_order_logistics_comment_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            styleOneLayout = (LinearLayout)layout.findViewById(R.id.logistice_comment_style_one);
            styleTwoLayout = (LinearLayout)layout.findViewById(R.id.logistice_comment_style_two);
            contactText = (TextView)layout.findViewById(R.id.contact_servises_tv);
            TextView closeTextView = (TextView)layout.findViewById(R.id.contact_servises_close_tv);
            RelativeLayout close = (RelativeLayout) layout.findViewById(R.id.order_comment_close_ly);
            commitText = (TextView)layout.findViewById(R.id.comment_commit_tv);

            serviceYesBox = (CheckBox)layout.findViewById(R.id.service_yes);
            serviceNoBox = (CheckBox)layout.findViewById(R.id.service_no);
            questionYesBox = (CheckBox)layout.findViewById(R.id.question_yes);
            questionNoBox = (CheckBox)layout.findViewById(R.id.question_no);

            bindCheckListeners();

            // Without a listener, commit and contact get no click handler at all. Commit reports
            // only if at least one of the four boxes is checked, and passes 2 for an unanswered
            // pair: service Yes alone yields (1, 2).
            if (listener != null) {
                com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(commitText, 3, o -> {
                    if (serviceYesBox.isChecked() || serviceNoBox.isChecked()
                            || questionYesBox.isChecked() || questionNoBox.isChecked()) {
                        listener.onItemLongClick(serviceChoice, questionChoice);
                    }
                });
                com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(contactText, 3, o -> {
                    listener.onViewClick(contactText);
                });
            }
            // Both close views are bound only when a close listener is set. The close area reports
            // the current service choice with a fixed 3 through onItemClick, while the close text
            // forwards to the close listener as the negative button.
            if (closeListener != null) {
                com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(close, 3, o -> {
                    if (listener != null) {
                        listener.onItemClick(serviceChoice, 3);
                    }
                });
                com.prirarix.yunjicore.utils.CommonTools.setClickListenerWithId(closeTextView, 3, o -> {
                    closeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                });
            }
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // getWindow can return null, so gravity is applied only when a window exists; BOTTOM
            // pins the dialog to the lower edge.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            return dialog;
        }

        /**
         * EventBus delivers this on the main thread, so it can change views directly. Type 0 shows
         * the second section and hides the first, and type 1 does the reverse. Any other type, or
         * a null event, leaves visibility unchanged.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageReviced(LogisticsComdialogEventBo comdialogEventBo) {
            if (comdialogEventBo != null) {
                if (comdialogEventBo.getType() == 0) {
                    styleOneLayout.setVisibility(View.GONE);
                    styleTwoLayout.setVisibility(View.VISIBLE);
                } else if (comdialogEventBo.getType() == 1) {
                    styleOneLayout.setVisibility(View.VISIBLE);
                    styleTwoLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Checking one box of a pair unchecks its partner, and the order of steps decides the
         * final value. Example: service No is checked (choice 0) and the user taps Yes. Yes
         * unchecks No, whose callback sets the choice to 2. Only then does the Yes callback set it
         * to 1, so the final value is 1.
         */
        public final void bindCheckListeners() {
            serviceYesBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // A checked box gets the red border and text. An unchecked box goes back to
                    // grey and sets the pair's choice to 2, which the partner's callback then
                    // overwrites when a swap is in progress.
                    if (b) {
                        compoundButton.setBackgroundResource(R.drawable.round_border_f10d3b_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                        if (serviceNoBox.isChecked()) {
                            serviceNoBox.setChecked(false);
                        }
                        serviceChoice = 1;
                    } else {
                        compoundButton.setBackgroundResource(R.drawable.round_border_666666_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_666666));
                        serviceChoice = 2;
                    }

                    refreshCommitColor();
                }
            });
            serviceNoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        compoundButton.setBackgroundResource(R.drawable.round_border_f10d3b_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                        if (serviceYesBox.isChecked()) {
                            serviceYesBox.setChecked(false);
                        }
                        serviceChoice = 0;
                    } else {
                        compoundButton.setBackgroundResource(R.drawable.round_border_666666_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_666666));
                        serviceChoice = 2;
                    }

                    refreshCommitColor();
                }
            });
            questionYesBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        compoundButton.setBackgroundResource(R.drawable.round_border_f10d3b_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                        if (questionNoBox.isChecked()) {
                            questionNoBox.setChecked(false);
                        }
                        questionChoice = 1;
                    } else {
                        compoundButton.setBackgroundResource(R.drawable.round_border_666666_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_666666));
                        questionChoice = 2;
                    }

                    refreshCommitColor();
                }
            });
            questionNoBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        compoundButton.setBackgroundResource(R.drawable.round_border_f10d3b_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                        if (questionYesBox.isChecked()) {
                            questionYesBox.setChecked(false);
                        }
                        questionChoice = 0;
                    } else {
                        compoundButton.setBackgroundResource(R.drawable.round_border_666666_fill_ffffff);
                        compoundButton.setTextColor(context.getResources().getColor(R.color.text_666666));
                        questionChoice = 2;
                    }

                    refreshCommitColor();
                }
            });
        }

        /**
         * The commit text turns dark once any box is checked and grey when all four are clear.
         * This follows the same condition the commit handler tests before it reports.
         */
        public final void refreshCommitColor() {
            if (!serviceYesBox.isChecked() && !serviceNoBox.isChecked()
                    && !questionYesBox.isChecked() && !questionNoBox.isChecked()) {
                commitText.setTextColor(context.getResources().getColor(R.color.text_dbdbdb));
            } else {
                commitText.setTextColor(context.getResources().getColor(R.color.text_212121));
            }
        }
    }
}
