/*
 * Bottom-anchored dialog for editing an item description. The constructor inflates the layout,
 * looks up the input and buttons, configures the window and then wires the buttons, in that order,
 * because the listeners need the views. Callers set a listener, optionally prefill text, then
 * show. OK hands non-empty text to the listener, while cancel or a touch outside just closes the
 * dialog.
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

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.personalized.R;
import com.obleto.xaop.annotation.CatchException;

public class EditItemDescDialog extends BaseDialog {

    public TextInputListener inputListener;
    public EditText descInput;
    public TextView cancelView, okView;
    public String desc;

    public EditItemDescDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        View inflate = View.inflate(context, getLayoutId(), null);
        setContentView(inflate);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView(inflate);
        configureWindow();
        initListeners();
    }

    /**
     * Called from the constructor before any subclass fields are set, so an override must return a
     * constant layout id.
     */
    public int getLayoutId() {
        return R.layout.yj_found_layout_edit_item_desc;
    }

    public final void initView(View inflate) {
        descInput = inflate.findViewById(R.id.edt_input_desc);
        cancelView = inflate.findViewById(R.id.tv_cancel);
        okView = inflate.findViewById(R.id.tv_ok);
    }

    public void setInputListener(TextInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Needs the views built in the constructor; the text replaces whatever the input currently
     * holds.
     */
    public void setDesc(String desc) {
        this.desc = desc;
        descInput.setText(desc);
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
                // The dialog closes before validation, so empty input also closes it; the
                // empty-input toast appears only when a listener is set.
                dismiss();
                if (inputListener != null) {
                    // Empty input only shows a toast and is not passed to the listener.
                    if (TextUtils.isEmpty(descInput.getText().toString())) {
                        CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_found_str_item_desc_empty));
                        return;
                    }
                    inputListener.onTextInput(descInput.getText().toString());
                }
            }
        });
    }

    /**
     * Writes bottom gravity and full width and height into the window's layout params; a null
     * window leaves them untouched.
     */
    public final void configureWindow() {
        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setCancelable(true);
    }

    @Override
    @CatchException
    public void show() {
        // Works as a toggle: calling show while already visible dismisses the dialog instead.
        if (!isShowing()) {
            super.show();
        } else {
            dismiss();
        }
    }

    /**
     * Receives the entered text, which is never empty.
     */
    public interface TextInputListener {
        void onTextInput(String desc);
    }
}
