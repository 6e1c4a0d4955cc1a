/*
 * Detects the soft keyboard by watching height changes of the window's visible frame. The
 * constructor registers a global layout listener on the decor view. Each layout pass compares the
 * visible height with lastHeight and reports a shrink or growth of more than 200 pixels as
 * keyboard shown or hidden, passing the difference. attach builds an instance and sets the
 * listener in one step.
 */
package com.obleto.live.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/***
 *   键盘 显示 隐藏 监听器
 */
public class SoftKeyBoardListener {

    //界面最外层视图
    public View decorView;

    //记录上次界面可视部分的高度
    public int lastHeight;

    /**
     * May be null; each callback checks it before use.
     */
    public OnSoftKeyBoardChangeListener changeListener;

    /***
     * 给 activity 添加 键盘状态 监听事件
     * @param activity
     * @param listener
     */
    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener){
        // attach keeps no reference; the layout listener registered in the constructor keeps the
        // instance reachable.
        SoftKeyBoardListener keyBoardListener = new SoftKeyBoardListener(activity);
        keyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    public SoftKeyBoardListener(Activity activity) {
        //Activity最外层的Layout视图
        decorView = activity.getWindow().getDecorView();

        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect rect = new Rect();
                //获取屏幕的可见区高度（当前界面可视部分）
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();

                // The first layout pass only records a baseline height, so no event fires for it.
                if (lastHeight == 0) {
                    lastHeight = visibleHeight;
                    return;
                }

                //根据 上次高度 和 本次高度 来判断键盘的隐藏 和 显示
                if (lastHeight == visibleHeight) {
                    return;
                }

                // Example: heights of 2000 then 1200 give 800, which is over 200, so
                // onKeyboardShown gets 800. Differences of 200 or less leave lastHeight unchanged,
                // so small changes can add up until they cross the threshold.
                if (lastHeight - visibleHeight > 200) {
                    //键盘显示了
                    if (changeListener != null) {
                        changeListener.onKeyboardShown(lastHeight - visibleHeight);
                    }
                    lastHeight = visibleHeight;
                    return;
                }

                if (visibleHeight - lastHeight > 200) {
                    //键盘隐藏了
                    if(changeListener != null) {
                        changeListener.onKeyboardHidden(visibleHeight - lastHeight);
                    }
                    lastHeight = visibleHeight;
                }

            }
        });
    }

    /***
     * 设置 键盘状态变化监听
     * @param listener
     */
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.changeListener = listener;
    }


    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardHidden(int keyboardHeight);

        void onKeyboardShown(int keyboardHeight);
    }
}
