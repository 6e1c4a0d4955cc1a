/*
 * Detects the soft keyboard by comparing a view's bottom with the window's visible frame. It
 * watches for changes through a single global-layout listener held in a static field.
 * addKeyboardListener registers that listener on the root view and reports visibility on each
 * layout pass. The listener unregisters itself once the keyboard is seen hidden or the root
 * detaches. fetchTextWhenKeyboardHidden builds on this to hand back the trimmed EditText text at
 * that moment. While a listener is registered, further registrations are ignored.
 */
package com.obleto.prirarix.item.utils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import io.reactivex.rxjava3.functions.Consumer;

public class InputDialogUtil {

    /**
     * 键盘是否显示的监听
     */
    public static ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public static boolean isSoftKeyboardShowing(View view) {
        return checkKeyboardShowing(view);
    }

    public static void removeLayoutListener(View view){
        removeGlobalLayoutListener(view);
    }


    /**
     * 可见区域底部比该view的底部高出200dp以上时认为键盘已显示
     */
    public static boolean checkKeyboardShowing(View view){
        if(view == null){
            return false;
        }
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        int dp = 200;
        // The threshold is in pixels: at density 3.0, 200dp is 600px, so the keyboard counts as
        // shown only when the visible frame ends more than 600px above the view's bottom.
        return view.getBottom() - rect.bottom > dp * dm.density;
    }

    public static void removeGlobalLayoutListener(View view) {
        if(view == null || layoutListener == null){
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        // Nulling the field lets the next addKeyboardListener call register a new listener.
        layoutListener = null;
    }

    public static void fetchTextWhenKeyboardHidden(EditText editText,
                                                    Consumer<String> callback){
        addKeyboardListener(editText, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean showing) throws Throwable {
                // Text is read only on a hidden report; if reading fails, the callback receives an
                // empty string.
                if(!showing){
                    String content = "";
                    try {
                        content = editText.getText().toString().trim();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(callback != null){
                        callback.accept(content);
                    }
                }
            }
        });
    }

    public static void addKeyboardListener(View editText, Consumer<Boolean> callback) {
        if(editText == null){
            return;
        }
        View rootView = editText.getRootView();
        if(rootView == null){
            return;
        }

        // A non-null field means a listener is already active, and the new callback is then
        // dropped.
        if(layoutListener == null){
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

                @Override
                public void onGlobalLayout() {
                    boolean isShow = isSoftKeyboardShowing(rootView);
                    if(callback!= null){
                        try {
                            callback.accept(isShow);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    // The first layout pass that finds the keyboard hidden ends the watch, even if
                    // the keyboard never showed.
                    if(!isShow){
                        removeLayoutListener(rootView);
                    }
                }
            };
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // Captured so the detach handler removes only the listener it registered, never one
            // added later.
            final ViewTreeObserver.OnGlobalLayoutListener registered = layoutListener;
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if(layoutListener == registered){
                        removeGlobalLayoutListener(v);
                    }
                }
            });
        }

    }

}
