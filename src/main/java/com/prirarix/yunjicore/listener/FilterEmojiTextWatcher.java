/*
 * Undoes edits that leave the field holding disallowed characters: beforeTextChanged snapshots the
 * text, and afterTextChanged tests the trimmed result and, on failure, calls showMessage and
 * writes the snapshot back with the caret at the end. Subclasses supply the EditText and the way
 * the message is shown. Exceptions in either check go to TryCatchAspect with a static join point
 * and are then printed.
 */
package com.prirarix.yunjicore.listener;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.prirarix.obleto.aop.TryCatchAspect;

import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 过滤输入框的表情和非法字符, 本类仅作过滤用, 不适用于计算字数等逻辑
 *
 */

public abstract class FilterEmojiTextWatcher implements TextWatcher {

    /**
     * Whole text as it stood before the latest edit; null until the first change, and the value
     * restoreText writes back.
     */
    public String textBeforeChange;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textBeforeChange = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // The pattern needs at least one character, so without this return an empty or null
            // editable would count as illegal and clearing the field would be undone.
            if (TextUtils.isEmpty(editable)) {
                return;
            }
        }catch (Exception e){
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(emptyCheckErrorPoint, this, null, e));
            e.printStackTrace();
            return;
        }
        try {
            // Trimming lets leading and trailing spaces pass, e.g. " ab " is accepted, while "a b"
            // fails because a space is not in the allowed class, and "   " trims to empty and
            // fails too.
            String content = editable.toString().trim();
            if (containsIllegalChar(content)) {
                showMessage("非法字符");
                restoreText();
                return;
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(filterErrorPoint, this, null, e));
            e.printStackTrace();
        }
    }

    /**
     * True unless the whole input is made of \w characters, the escaped code points listed, or
     * ideographs U+4E00 to U+9FA5; the pattern is compiled on every call.
     */
    public final boolean containsIllegalChar(String input) {
        Pattern emoji = Pattern.compile("[\\w\\u00B7\\u0387\\u05BC\\u2022\\u2027\\u2219\\u22C5\\u30FB\\uFF0E\\uFF65\\u4e00-\\u9fa5]+");
        return !emoji.matcher(input).matches();
    }

    public final void restoreText() {
        getEditText().setText(textBeforeChange);
        Editable editable = getEditText().getText();
        if (editable != null) {
            Selection.setSelection(editable, editable.length());
        }
    }

    @NonNull
    public abstract EditText getEditText();

    public abstract void showMessage(String message);

    static {
        initJoinPoints();
    }

    // join points of the exception handlers in afterTextChanged
    public static JoinPoint.StaticPart filterErrorPoint;
    public static JoinPoint.StaticPart emptyCheckErrorPoint;

    public static void initJoinPoints() {
        Factory factory = new Factory("FilterEmojiTextWatcher.java", FilterEmojiTextWatcher.class);
        filterErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.listener.FilterEmojiTextWatcher","java.lang.Exception","e"), 49);
        emptyCheckErrorPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.listener.FilterEmojiTextWatcher","java.lang.Exception","e"), 49);

    }
}
