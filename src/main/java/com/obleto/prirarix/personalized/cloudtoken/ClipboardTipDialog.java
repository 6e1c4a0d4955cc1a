/*
 * A YJDialog with title, content and confirm text, shared through one lazily created static
 * instance.
 */
package com.obleto.prirarix.personalized.cloudtoken;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.dialog.YJDialog;

public class ClipboardTipDialog extends YJDialog {

    public ClipboardTipDialog(@NonNull Activity activity, @NonNull CharSequence title, @NonNull CharSequence content, @NonNull CharSequence confirm) {
        super(activity, title, content, confirm);
    }


    /**
     * Volatile so the unsynchronized first check in obtain sees a fully constructed dialog.
     * Because the field is public, other code can set it back to null so the next obtain builds a
     * new dialog.
     */
    public static volatile ClipboardTipDialog instance;

    /**
     * Double-checked locking: only the first call builds the dialog. Later calls return that same
     * object and ignore their activity and text arguments.
     */
    public static ClipboardTipDialog obtain(@NonNull Activity activity, @NonNull CharSequence title, @NonNull CharSequence content, @NonNull CharSequence confirm){
        if(instance==null){
            synchronized (ClipboardTipDialog.class){
                if(instance==null){
                    instance = new ClipboardTipDialog(activity,title,content,confirm);
                }
            }
        }
        return instance;
    }
}
