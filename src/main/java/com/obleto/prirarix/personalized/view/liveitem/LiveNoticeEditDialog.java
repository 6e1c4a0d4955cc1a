/*
 * Centered, wrap-content dialog with one text field, built the same way as the item description
 * dialog: inflate, look up views, configure the window, then wire the buttons. Unlike that dialog,
 * OK never closes it and gives no feedback for empty input. Only the listener sees non-empty text,
 * and the dialog closes through cancel, an outside touch or back.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.personalized.R;
import com.obleto.xaop.annotation.CatchException;

public class LiveNoticeEditDialog extends BaseDialog {

    public TextInputListener inputListener;
    public EditText descInput;
    public TextView cancelView, okView;

    public LiveNoticeEditDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        // getLayoutId is overridable and runs from this constructor, before subclass fields are
        // initialized.
        View inflate = View.inflate(context, getLayoutId(), null);
        setContentView(inflate);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(inflate);
        configureWindow();
        initListeners();
    }

    public final void initView(View inflate) {
        descInput = inflate.findViewById(R.id.edt_input_desc);
        cancelView = inflate.findViewById(R.id.tv_cancel);
        okView = inflate.findViewById(R.id.tv_ok);
    }

    public void setInputListener(TextInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public final void initListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: the dialog stays open after the listener is called, and with no
                // listener set, OK does nothing.
                if (inputListener != null) {
                    // Empty text is ignored silently, with no toast and no dismissal.
                    if (TextUtils.isEmpty(descInput.getText().toString())) {
                        return;
                    }
                    inputListener.onTextInput(descInput.getText().toString());
                }
            }
        });
    }

    /**
     * Writes centered gravity and wrap-content size into the window's layout params; nothing is
     * written if the window is null.
     */
    public final void configureWindow() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCancelable(true);
    }

    public int getLayoutId() {
        return R.layout.yj_found_layout_edit_announce_dialog;
    }

    @Override
    @CatchException
    public void show() {
        // A second show while visible dismisses the dialog instead, so repeated calls toggle it.
        if (!isShowing()) {
            super.show();
        } else {
            dismiss();
        }
    }

    public interface TextInputListener {
        void onTextInput(String desc);
    }
}
