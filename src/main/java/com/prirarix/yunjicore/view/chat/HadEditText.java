/*
 * An EditText that passes every text change, after the base class has handled it, on to at most
 * one listener that callers register at run time.
 */
package com.prirarix.yunjicore.view.chat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class HadEditText extends AppCompatEditText {
    public Context context;

    public HadEditText(Context context) {
        super(context);
        this.context = context;
    }

    public HadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HadEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The field is read once, so the null check and the call use the same reference. While no
        // listener is set, changes are handled only by the base class.
        OnTextChangedInterface textChangedListener = this.textChangedListener;
        if (textChangedListener != null) {
            textChangedListener.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }



    public interface OnTextChangedInterface {
        void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter);
    }

    public OnTextChangedInterface textChangedListener;
    /**
     * Replaces any listener set earlier. Passing null stops the forwarding.
     */
    public void setOnTextChangedInterface(OnTextChangedInterface textChangedListener) {
        this.textChangedListener = textChangedListener;
    }
}
