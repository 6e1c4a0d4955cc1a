/*
 * Collects a free-text reason of up to 200 characters. Emoji are rejected with a toast, and a
 * label shows how many characters remain. Cancel just closes the dialog. Confirm closes it and
 * passes the entered text to the supplied Consumer. An error thrown by the Consumer is reported to
 * TryCatchAspect and printed, not propagated.
 */
package com.obleto.prirarix.order.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.listener.EmojiFilter;
import com.prirarix.yunjicore.utils.CommonTools;

import io.reactivex.rxjava3.functions.Consumer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InputReasonDialog extends BaseDialog implements TextWatcher {

    private EditText inputEdit;
    private TextView wordCountText;
    private TextView cancelText;
    private TextView confirmText;

    public InputReasonDialog(@NonNull Context context, Consumer<String> onConfirm) {
        super(context,R.style.yj_dialog);
        setContentView(com.obleto.prirarix.order.R.layout.yj_order_input_reason_dialog);

        inputEdit = findViewById(com.obleto.prirarix.order.R.id.input_reason_et);
        wordCountText = findViewById(com.obleto.prirarix.order.R.id.word_count_tv);
        cancelText = findViewById(com.obleto.prirarix.order.R.id.cancel_tv);
        confirmText = findViewById(com.obleto.prirarix.order.R.id.confirm_tv);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so it closes even if the callback
                // throws.
                dismiss();
                if(onConfirm != null){
                    // Consumer.accept from RxJava declares Throwable, so the catch has to be this
                    // wide.
                    try {
                        onConfirm.accept(inputEdit.getText().toString());
                    } catch (Throwable e) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionPoint,this, null, e));
                        e.printStackTrace();
                    }
                }
            }
        });

        inputEdit.addTextChangedListener(this);
        // The emoji filter runs before the 200-character length filter.
        inputEdit.setFilters(new InputFilter[]{new EmojiFilter(){
            @Override
            public void onEmojiFiltered() {
                CommonTools.showToastMessage(context,context.getString(com.obleto.prirarix.order.R.string.yj_order_unsupport_emoji));
            }
        }, new InputFilter.LengthFilter(200)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the remaining count, so 180 characters typed gives "20/200".
        if(s.length() <= 200){
            wordCountText.setText((200 - s.length()) + "/" + 200);
        } else {
            CommonTools.showToastNow(getContext(), String.format("已输入%s字，不能继续输入！", 200));
        }
    }


    /*--------------------------AOP Section Start-----------------------*/

    private static JoinPoint.StaticPart exceptionPoint;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("InputReasonDialog.java", InputReasonDialog.class);
        // Descriptor for the catch block in the confirm handler, used when reporting to
        // TryCatchAspect.
        exceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.dialog.InputReasonDialog$2", "java.lang.Throwable", "e"), 60);
    }

/*--------------------------AOP Section End-----------------------*/
}
