/*
 * Dialog base that routes show() through DialogManager. Dialogs with a priority wait in a queue
 * per activity and appear one at a time, while priority -1 dialogs show at once. realShow does the
 * actual display. The no-argument setOnDismissListener, called from enqueueDialog, installs a
 * listener that reports each dismissal back to the manager so the next queued dialog can appear. A
 * listener passed to the overriding setter is only stored and is called from that internal
 * listener. Failures while showing or dismissing are caught and passed to TryCatchAspect with a
 * prebuilt join point.
 */
package com.prirarix.yunjicore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.aop.TryCatchAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseDialog extends Dialog {


    /**
     * The client listener runs only after the internal listener has been installed, which happens
     * when show() is called.
     */
    private OnDismissListener mListener;
    /**
     * -1 shows immediately without queuing; higher values show earlier. enqueueDialog reads and
     * sorts on it, so set it before show().
     */
    int priority = -1;
    /**
     * Matched by DialogManager.dismissByTag to close or dequeue dialogs.
     */
    String tag;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        // Only stored: the platform listener slot belongs to the internal listener, which forwards
        // to this one.
        this.mListener = listener;
    }

    @Override
    public void show() {
        final DialogManager manager = DialogManager.getInstance();
        // The dialog may not appear yet. A queued one waits until dialogs ahead of it are
        // dismissed or its activity resumes.
        manager.enqueueDialog(this);
    }

    /**
     * 真正显示Dialog
     */
    public void realShow() {
        // A failure to show is reported rather than rethrown, so the caller continues.
        try {
            super.show();
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(realShowExceptionPoint,this,null,e));
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // A showing dialog is dismissed normally and its listener removes it from the queue.
            // One that never appeared is only dropped from the queue, so it will not pop up later.
            if (isShowing()) {
                super.dismiss();
            } else {
                DialogManager manager = DialogManager.getInstance();
                manager.removeDialog(this);
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(dismissExceptionPoint,this,null,e));
            e.printStackTrace();
        }
    }

    /**
     * Installs the internal dismiss listener. Called by {@link DialogManager}
     * when a dialog is enqueued. Client code should NOT call this.
     */
    public void setOnDismissListener() {
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss(dialog);
                }
                // Runs after the client listener, so the manager dequeues this dialog and may show
                // the next.
                DialogManager.getInstance().onDialogDismissed(BaseDialog.this);
            }
        });
    }

    /**
     * 设置Dialog优先级
     * @param priority
     */
    public final void setPriority(int priority){
        this.priority = priority;
    }

    /**
     * 设置Dialog标识
     * @param tag
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }

    private static JoinPoint.StaticPart realShowExceptionPoint;
    private static JoinPoint.StaticPart dismissExceptionPoint;

    private static void initExceptionPoints() {
        Factory factory = new Factory("BaseDialog.java", BaseDialog.class);
        realShowExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.dialog.BaseDialog", "java.lang.Exception", "e"), 58);
        dismissExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.dialog.BaseDialog", "java.lang.Exception", "e"), 92);
    }

    static {
        // Runs once at class load, so both join points exist before realShow or dismiss can catch
        // anything.
        initExceptionPoints();
    }
}
