/*
 * Non-cancelable notice dialog with a message and a single button. initViews, run from the
 * constructor, sets the layout and finds both text views. showLimitMessage fills in the message
 * and installs the button handler, the only way shown here to close the dialog. Showing still goes
 * through BaseDialog.show and the dialog queue.
 */
package com.prirarix.yunjicore.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class YJLimitDialog extends BaseDialog {
    public Context context;

    public interface OnIKnowClickListener {
        void onIKnowClick();
    }

    public YJLimitDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        this.context = context;
        initViews();
    }

    public TextView tvLimit;
    public TextView tvButton;
    public OnIKnowClickListener iKnowClickListener;

    public final void initViews() {
        setContentView(R.layout.load_limit_dialog);
        // Neither the back key nor an outside touch closes it, so the button handler is the only
        // way out.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        tvLimit = (TextView) findViewById(R.id.tv_limit);
        tvButton = (TextView) findViewById(R.id.tv_button);
    }

    public void showLimitMessage(String str) {
        if (tvLimit != null) {
            // A value that StringUtils.isNotEmptyObject rejects leaves the layout's existing text
            // in place.
            if (StringUtils.isNotEmptyObject(str)) {
                tvLimit.setText(str);
            }
        }
        // The handler calls the listener when one is set, and then dismisses.
        CommonTools.setClickListener(tvButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (iKnowClickListener != null) {
                    iKnowClickListener.onIKnowClick();
                }
                // Goes through BaseDialog.dismiss, so a dialog that never appeared is only
                // dequeued.
                dismiss();
            }
        });
    }

    public void setOnIKnowClickLisener(OnIKnowClickListener iKnowClickLisener) {
        // Replaces any earlier listener. It is read at click time, so it may be set before or
        // after showLimitMessage.
        this.iKnowClickListener = iKnowClickLisener;
    }
}
